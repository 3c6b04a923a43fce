package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round profile picture of the lists and profiles: the circle image view with its border.
 */
public class BorderedCircleImageView extends CallReceivingBorderedCircleImageView {
    public BorderedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
