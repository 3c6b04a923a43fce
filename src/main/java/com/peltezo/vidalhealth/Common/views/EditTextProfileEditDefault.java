/*
 * Applies a fixed edit-text style at runtime: the regular Lato typeface from Constants, medium
 * text size, the shared text and hint colors, a white background, and padding converted from dp.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

public class EditTextProfileEditDefault extends EditText {
    public EditTextProfileEditDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styling is skipped in the layout editor preview, which shows plain EditText defaults.
        if (!isInEditMode()) {
            getContext();
            setTypeface(Constants.getLatoRegularTypeface());
            // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size being scaled
            // a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            setTextColor(getResources().getColor(R.color.et_text_color));
            setHintTextColor(getResources().getColor(R.color.et_hint_color));
            setBackgroundColor(getResources().getColor(R.color.white));
            // Padding is 0 on the left and 5 dp on the top, right and bottom.
            setPadding(CommonMethods.dipToPx(0), CommonMethods.dipToPx(5),
                    CommonMethods.dipToPx(5), CommonMethods.dipToPx(5));
        }
    }
}
