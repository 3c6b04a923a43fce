/*
 * Marks the tapped ID-type chip as chosen by giving it a grey filled background and white text. It
 * then stores the chip's trimmed label in the activity under id_type and advances the diagnostics
 * flow from the owning fragment.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class IdTypeClickListener implements View.OnClickListener {
    public final IdProofFragment owner;
    public final LinearLayout layoutContainer;
    public final TextView label;

    public IdTypeClickListener(IdProofFragment fragment, LinearLayout layout, TextView textView) {
        owner = fragment;
        layoutContainer = layout;
        label = textView;
    }

    @Override
    public void onClick(View view) {
        layoutContainer.setBackground(owner.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        label.setTextColor(owner.getActivity().getResources().getColor(R.color.white));
        // The saved value is the chip's visible text, for example Passport, not its position in
        // the list.
        CommonMethods.putActivityValue(owner.getActivity(), "id_type", label.getText().toString().trim());
        ((ScreenDiagnosticsActivity) owner.getActivity()).goToNextStep(owner, "false");
    }
}
