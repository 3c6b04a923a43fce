package app.ui.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Objects;

/**
 * Saves the tapped gender choice as a one-letter code and moves the appointment flow on.
 */
public class GenderClickListener implements View.OnClickListener {
    // Instance variables to hold references to views and fragment
    public final GenderFragment fragment;
    public final LinearLayout choiceLayout;
    public final TextView choiceText;

    // Constructor to initialize the listener with views and fragment context
    public GenderClickListener(GenderFragment fragment, LinearLayout choiceLayout, TextView choiceText) {
        this.fragment = fragment;
        this.choiceLayout = choiceLayout;
        this.choiceText = choiceText;
    }

    @Override
    public void onClick(View view) {
        // Update background and text color of the choice layout
        choiceLayout.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
        choiceText.setTextColor(fragment.getActivity().getResources().getColor(R.color.white));

        // Extract text from the choice text view
        String choiceValue = "";
        try {
            choiceValue = choiceText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Map the choice text to a gender code
        GenderFragment fragment = this.fragment;
        int DEFAULT_MALE = GenderFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        String genderCode = choiceValue;
        // The mapping ignores case: "Male" gives "M", "Female" gives "F", and any other non-empty
        // text gives "O". Empty text is stored as "".
        if (genderCode != null && !genderCode.equalsIgnoreCase("")) {
            if (genderCode.equalsIgnoreCase("Male")) {
                genderCode = "M";
            } else if (genderCode.equalsIgnoreCase("Female")) {
                genderCode = "F";
            } else {
                genderCode = "O";
            }
        }

        // Save gender code in the app's activity
        CommonMethods.putActivityValue(fragment.getActivity(), "gender", genderCode);

        // Call the next method in the main activity after selection
        ScreenAppointmentNew activity = (ScreenAppointmentNew) fragment.getActivity();
        activity.navigateAfterFragment(fragment, "false");
    }
}
