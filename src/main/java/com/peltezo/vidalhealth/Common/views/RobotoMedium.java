/*
 * Both constructors call init, which sets the medium face from Constants; during the layout
 * editor's preview isInEditMode is true and the default face is kept.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * TextView drawn with the app's Roboto medium typeface.
 */
public class RobotoMedium extends TextView {
    public RobotoMedium(Context context) {
        super(context);
        init();
    }

    public RobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(Constants.getRobotoMediumTypeface());
        }
    }
}
