package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.Constants;

/**
 * Class to set custom font for edit text.
 */
public class EditTextLatoLight extends EditText {
    /**
     * Instantiates a new Edit text lato light.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public EditTextLatoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, so the preview keeps the default font instead of
        // the Constants typeface.
        if (!isInEditMode()){
            getContext();
            setTypeface(Constants.getLatoLightTypeface());
        }
    }
}
