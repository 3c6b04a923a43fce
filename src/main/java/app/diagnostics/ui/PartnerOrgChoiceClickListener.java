/*
 * Handles a tap on one choice row of PartnerOrgSelectorFragment. It restyles that row, records
 * whether its text reads Yes, and moves the activity to the next step. The owner, text view and
 * layout are fixed at construction, so each listener serves a single row.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class PartnerOrgChoiceClickListener implements View.OnClickListener {
    public final PartnerOrgSelectorFragment owner;

    /**
     * The row's label, whose trimmed text decides the recorded value.
     */
    public final TextView textView;
    public final LinearLayout layout;

    public PartnerOrgChoiceClickListener(PartnerOrgSelectorFragment owner, TextView textView, LinearLayout layout) {
        this.owner = owner;
        this.textView = textView;
        this.layout = layout;
    }

    /**
     * Highlights the tapped choice and advances immediately.
     */
    @Override
    public void onClick(View view) {
        String choice = textView.getText().toString().trim();
        // The tapped row gets a gray fill and white text; other rows are not reset here, since the
        // flow advances right after.
        layout.setBackground(owner.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        textView.setTextColor(owner.getActivity().getResources().getColor(R.color.white));
        // Stored under the key "true"; the value is "true" only for the exact trimmed text "Yes",
        // otherwise "false".
        CommonMethods.putActivityValue(owner.getActivity(), "true", textView.getText().toString().trim().equals("Yes") ? "true" : "false");

        ((ScreenDiagnosticsActivity) owner.getActivity()).goToNextStep(owner, "false");
    }
}
