/*
 * Both constructors call init, which sets the regular face from Constants unless isInEditMode is
 * true, as in the layout editor's preview, where the default face stays.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * TextView drawn with the app's Lato regular typeface.
 */
public class LatoRegularText extends TextView {
    public LatoRegularText(Context context) {
        super(context);
        init();
    }

    public LatoRegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(Constants.getLatoRegularTypeface());
        }
    }
}
