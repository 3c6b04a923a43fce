/*
 * Styles a text view as a header: the header typeface from Constants, small text size, text shown
 * in capitals, dp padding, and the shared text and hint colors.
 */
package com.peltezo.vidalhealth.Common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

public class HeaderDefault extends TextView {
    public HeaderDefault(Context context, AttributeSet attrs) {
        // There is no isInEditMode guard here, so this styling also runs in the layout editor
        // preview.
        super(context, attrs);
        getContext();
        setTypeface(Constants.getHeaderTypeface());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small));
        // Text is displayed upper-cased while getText still returns the original text.
        setAllCaps(true);
        setPadding(CommonMethods.dipToPx(0), CommonMethods.dipToPx(5),
                CommonMethods.dipToPx(5), CommonMethods.dipToPx(5));
        setTextColor(getResources().getColor(R.color.et_text_color));
        setHintTextColor(getResources().getColor(R.color.et_hint_color));
    }
}
