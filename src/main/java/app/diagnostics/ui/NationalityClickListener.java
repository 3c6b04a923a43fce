/*
 * Handles a tap on one nationality choice. It fills the choice's layout with the gray rounded
 * background and turns its text white. It then stores the trimmed label as "patient_nationality"
 * in the activity values and asks ScreenDiagnosticsActivity to move past this fragment.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class NationalityClickListener implements View.OnClickListener {
    public final NationalityFragment fragment;
    public final LinearLayout layout;
    /**
     * The label whose text becomes the stored nationality value.
     */
    public final TextView textView;

    public NationalityClickListener(NationalityFragment fragment, LinearLayout layout, TextView textView) {
        this.fragment = fragment;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The highlight is applied before goToNextStep, so the choice shows as selected while the
        // next step loads.
        layout.setBackground(this.fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        textView.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
        // Trimming removes padding spaces from the label, so the stored value is the bare
        // nationality text.
        CommonMethods.putActivityValue(this.fragment.getActivity(), "patient_nationality", textView.getText().toString().trim());
        ((ScreenDiagnosticsActivity) this.fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
