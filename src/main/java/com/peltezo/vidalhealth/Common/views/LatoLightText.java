/*
 * Both constructors call init, which sets the light face from Constants; in the layout editor's
 * preview isInEditMode is true, so the default face stays.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * TextView drawn with the app's Lato light typeface.
 */
public class LatoLightText extends TextView {
    public LatoLightText(Context context) {
        super(context);
        init();
    }

    public LatoLightText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(Constants.getLatoLightTypeface());
        }
    }
}
