/*
 * Handles a tap on one gender option. It fills the option gray with white text, turns its label
 * into a one-letter code, stores that code under gender in the activity and moves the flow to the
 * next step.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.Objects;

public class GenderOptionClickListener implements View.OnClickListener {
        public final GenderFragment fragment;
        public final LinearLayout optionLayout;
        public final TextView optionText;

        public GenderOptionClickListener(GenderFragment genderFragment, LinearLayout linearLayout, TextView textView) {
            this.fragment = genderFragment;
            this.optionLayout = linearLayout;
            this.optionText = textView;
        }

        @Override
        public void onClick(View v) {
            optionLayout.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
            optionText.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            String selectedGender = "";
            try {
                // If reading the label throws, the code stays the empty string set above.
                selectedGender = optionText.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Objects.requireNonNull(fragment);
            // Labels compare case-insensitively: Male gives M, Female gives F, and any other
            // non-empty label, such as Other, gives O. An empty label is stored as the empty
            // string.
            if (selectedGender != null && !selectedGender.equalsIgnoreCase("")) {
                if (selectedGender.equalsIgnoreCase("Male")) {
                    selectedGender = "M";
                } else if (selectedGender.equalsIgnoreCase("Female")) {
                    selectedGender = "F";
                } else {
                    selectedGender = "O";
                }
            }
            CommonMethods.putActivityValue(fragment.getActivity(), "gender", selectedGender);
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        }
    }
