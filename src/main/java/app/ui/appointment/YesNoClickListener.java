/*
 * Records a yes or no answer on FirstVisitFragment. The tapped option is highlighted with a gray
 * filled box and white text, the answer is stored and the flow advances.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class YesNoClickListener implements View.OnClickListener {
    public final FirstVisitFragment fragment;
    public final TextView label;
    public final LinearLayout container;

    public YesNoClickListener(FirstVisitFragment fragment, TextView label, LinearLayout container) {
        this.fragment = fragment;
        this.label = label;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        String item = label.getText().toString().trim();
        container.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        label.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
        // The trimmed label must equal "Yes" exactly to store "true"; any other text, including
        // "yes", stores "false". The value goes under the activity key "true".
        CommonMethods.putActivityValue(fragment.getActivity(), "true", (label.getText().toString().trim().equals("Yes")) ? "true" : "false");
        CommonMethods.putActivityValue(fragment.getActivity(), "true", (label.getText().toString().trim().equals("Yes")) ? "true" : "false");
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
    }
}
