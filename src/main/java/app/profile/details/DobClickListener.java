/*
 * On click, opens the fragment's date picker for the "dob" field; a ParseException raised while
 * preparing it is printed and the click is otherwise dropped.
 */
package app.profile.details;

import android.view.View;

import java.text.ParseException;

public class DobClickListener implements View.OnClickListener {

    public final ProfileDetailsFragment fragment;
    public DobClickListener(ProfileDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.showDatePicker("dob");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
