/*
 * Reacts to a tap on one ID type chip by filling its background gray and turning its label white.
 * It then saves the label's trimmed display text, such as "Passport", under "id_type" and asks the
 * host ScreenAppointmentNew to navigate past the fragment.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class IdTypeItemClickListener implements View.OnClickListener {
    public final IdTypeFragment fragment;
    public final LinearLayout layout;
    public final TextView label;

    public IdTypeItemClickListener(IdTypeFragment fragment, LinearLayout layout, TextView label) {
        this.fragment = fragment;
        this.layout = layout;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        layout.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
        CommonMethods.putActivityValue(fragment.getActivity(), "id_type", label.getText().toString().trim());
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
    }
}
