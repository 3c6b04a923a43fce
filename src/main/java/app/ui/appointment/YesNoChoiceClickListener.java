/*
 * Records a Yes or No answer from a choice item and advances the host screen. On a tap it
 * highlights the item with a gray fill and white text. It stores "true" when the trimmed text
 * equals Yes exactly and "false" otherwise, then passes the fragment to navigateAfterFragment.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class YesNoChoiceClickListener implements View.OnClickListener {
        public final HospitalPartnerFragment fragment;
        public final TextView choiceText;
        public final LinearLayout choiceLayout;

        // Constructor
        public YesNoChoiceClickListener(HospitalPartnerFragment fragment, TextView choiceText, LinearLayout choiceLayout) {
            this.fragment = fragment;
            this.choiceText = choiceText;
            this.choiceLayout = choiceLayout;
        }

        @Override
        public void onClick(View view) {
            String choiceValue = choiceText.getText().toString().trim();
            choiceLayout.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
            choiceText.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            boolean isHospitalPartner = choiceText.getText().toString().trim().equals("Yes");
            // The answer is stored under the activity key "true". The match is case-sensitive, so
            // text reading yes would be saved as false.
            CommonMethods.putActivityValue(fragment.getActivity(), "true", isHospitalPartner ? "true" : "false");
            ScreenAppointmentNew screenActivity = (ScreenAppointmentNew) fragment.getActivity();
            screenActivity.navigateAfterFragment(fragment, "false");
        }
    }
