package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.Constants;

/**
 * Class to set custom fonts for text views.
 */
public class HeaderFont extends TextView {
    /**
     * Instantiates a new Header font.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HeaderFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContext();
        // The typeface is loaded from assets once and cached in a shared static field that later
        // instances reuse. It is loaded with the app context, not this view's context.
        if (Constants.headerFontTypeface == null) {
            Constants.headerFontTypeface = Typeface.createFromAsset(App.appContext.getAssets(), "header_font.ttf");
        }
        setTypeface(Constants.headerFontTypeface);
    }
}
