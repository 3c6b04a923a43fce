/*
 * Both constructors call init, which applies the light face from Constants with the ITALIC style
 * flag. In the layout editor's preview isInEditMode is true, so this is skipped and the default
 * face is kept.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * TextView drawn with the app's Lato light typeface in italics.
 */
public class LatoItalicLightText extends TextView {
    public LatoItalicLightText(Context context) {
        super(context);
        init();
    }

    public LatoItalicLightText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(Constants.getLatoLightTypeface(), Typeface.ITALIC);
        }
    }
}
