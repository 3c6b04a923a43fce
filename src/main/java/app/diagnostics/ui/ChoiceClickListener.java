/*
 * Click handler for one Yes/No choice row. It marks the tapped row as selected, records the answer
 * in the activity's values and moves the diagnostics flow to the next step.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class ChoiceClickListener implements View.OnClickListener {

    public final HospitalVisitFragment fragment;
    public final TextView textView;
    public final LinearLayout container;

    public ChoiceClickListener(HospitalVisitFragment fragment, TextView textView, LinearLayout ll) {
        this.fragment=fragment;
        this.textView=textView;
        this.container = ll;
    }

    @Override
    public void onClick(View v) {
        // The trimmed label decides the stored answer: exactly "Yes" stores "true", and any other
        // label, such as "No", stores "false".
        String choice=textView.getText().toString().trim();
        // A gray fill with white text marks this row as picked before the flow moves on.
        container.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        textView.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
        CommonMethods.putActivityValue(fragment.getActivity(),"true",choice.equals("Yes")?"true":"false");
        CommonMethods.putActivityValue(fragment.getActivity(),"true",choice.equals("Yes")?"true":"false");

        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment,"false");
    }
}
