/*
 * Marks the tapped nationality chip as selected with a gray fill and white text. It then stores
 * the chip's trimmed label text under "patient_nationality" and has the host ScreenAppointmentNew
 * navigate past the NationalityFragment. The stored value is exactly what the chip shows, so
 * changing the chip labels changes what is saved.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class NationalityChoiceClickListener implements View.OnClickListener {
    public final NationalityFragment fragment;
    public final LinearLayout layout;
    public final TextView label;

    public NationalityChoiceClickListener(
            NationalityFragment fragment,
            LinearLayout layout,
            TextView label
    ) {
        this.fragment = fragment;
        this.layout = layout;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        layout.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_nationality", label.getText().toString().trim());
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
    }
}
