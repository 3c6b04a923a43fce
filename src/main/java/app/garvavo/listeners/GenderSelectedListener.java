/*
 * Maps the gender spinner's selection onto update.selectedGender and shows or hides the gender
 * hint. Position 0 is the unselected prompt: it hides the hint, colours the item text with
 * secondary_text_color and leaves selectedGender as it was. Positions 1 and 2 map to "M" and "F",
 * and every later position maps to "O".
 */
package app.garvavo.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

/**
 * Listener for gender spinner selection
 */
public class GenderSelectedListener implements AdapterView.OnItemSelectedListener {
    public final InfoUpdate update;

    public GenderSelectedListener(InfoUpdate update) {
        this.update = update;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden on every selection, including the first one a spinner reports
        // when it is laid out.
        InfoUpdate.hideKeyboard(update);
        if(position != 0) {
            update.genderHint.setVisibility(View.VISIBLE);
            // Any failure while padding the selected item's text is logged and ignored, so the
            // gender is still recorded.
            try {
                ((LatoRegularText)view.findViewById(R.id.gender_spinnertext)).setPadding(0, 4, 10,10);
            } catch(Exception e) { e.printStackTrace();}
            if(position == 1) {
                update.selectedGender = "M";
            } else if(position == 2) {
                update.selectedGender = "F";
            } else {
                update.selectedGender = "O";
            }
        } else {
            update.genderHint.setVisibility(View.GONE);
            // Only Resources.NotFoundException is caught here, as from a missing colour resource.
            try {
                LatoRegularText textView =  (LatoRegularText)view.findViewById(R.id.gender_spinnertext);
                textView.setTextColor(update.getResources().getColor(R.color.secondary_text_color));
                textView.setPadding(0, 4, 10, 10);
            } catch (Resources.NotFoundException e) { e.printStackTrace(); }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
