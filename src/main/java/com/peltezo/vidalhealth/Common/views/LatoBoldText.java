/*
 * Both constructors call init, which sets the bold face from Constants except when isInEditMode
 * reports the layout editor's preview; there the shared typeface is skipped.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * TextView drawn with the app's Lato bold typeface.
 */
public class LatoBoldText extends TextView {
    public LatoBoldText(Context context) {
        super(context);
        init();
    }

    public LatoBoldText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(Constants.getLatoBoldTypeface());
        }
    }
}
