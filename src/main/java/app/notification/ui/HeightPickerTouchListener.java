/*
 * On each finger lift over the height field, opens a dialog with a feet picker (3 to 8) and an
 * inches picker (0 to 11), seeds both from the static HospitalIdFragment.heightFeet, and keeps a
 * label such as 5'11" in step with them. Continue copies that label into the fragment's
 * heightInput and re-encodes it into heightFeet. The pickers and the feet and inch texts live in
 * fragment fields, so the picker listeners and the Continue handler all read and write the same
 * state.
 */
package app.notification.ui;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

import java.util.StringTokenizer;

public class HeightPickerTouchListener implements View.OnTouchListener {

    public final HospitalIdFragment fragment;

    public HeightPickerTouchListener(HospitalIdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP gives one dialog per tap; each tap builds a fresh dialog and
        // pickers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Dialog dialog = new Dialog(fragment.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_my_scale);
            fragment.heightFeetPicker = dialog.findViewById(R.id.my_scale);

            fragment.heightFeetPicker.setMinValue(3);
            fragment.heightFeetPicker.setMaxValue(8);
            // These defaults of 5'5" are replaced below once heightFeet has been parsed.
            fragment.heightFeetPicker.setValue(5);

            fragment.heightInchesPicker = dialog.findViewById(R.id.my_scale_inches);

            fragment.heightInchesPicker.setMinValue(0);
            fragment.heightInchesPicker.setMaxValue(11);
            fragment.heightInchesPicker.setValue(5);

            final TextView valueText = dialog.findViewById(R.id.selectedValTxt);
            Button dialog_button = dialog.findViewById(R.id.continueBtn);

            SpecialistUtils.unitSuffix = " feet";

            // On the first open both texts are still null; the label is written again after
            // parsing, before the dialog shows.
            valueText.setText(fragment.heightFeetText + "'" + fragment.heightInchesText + "\"");

            // heightFeet holds feet and inches on either side of the decimal point, the inches'
            // digits reversed. For example, 5.11f prints as "5.11", giving feet "5" and inches
            // "11", 5.1f means 5'1" and 5.01f means 5'10". A string with no '.' leaves no second
            // token, and nextToken then throws NoSuchElementException.
            StringTokenizer tokens = new StringTokenizer(HospitalIdFragment.heightFeet + "", ".");
            fragment.heightFeetText = tokens.nextToken();
            fragment.heightInchesText = new StringBuilder(tokens.nextToken()).reverse().toString();

            // Worked case for the default 4.1f: tokens "4" and "1" set the pickers to 4 feet and 1
            // inch.
            fragment.heightInchesPicker.setValue(Integer.parseInt(fragment.heightInchesText));
            fragment.heightFeetPicker.setValue(Integer.parseInt(fragment.heightFeetText));

            // Each picker rewrites only its own text field and rebuilds the label from both stored
            // texts.
            fragment.heightFeetPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fragment.heightFeetText = CommonUtils.concatStringInt("", newVal);
                    valueText.setText(fragment.heightFeetText + "'" + fragment.heightInchesText + "\"");
                }
            });

            fragment.heightInchesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fragment.heightInchesText = CommonUtils.concatStringInt("", newVal);
                    valueText.setText(fragment.heightFeetText + "'" + fragment.heightInchesText + "\"");

                }
            });
            valueText.setText(fragment.heightFeetText + "'" + fragment.heightInchesText + "\"");

            dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text, e.g. 5'11", is copied verbatim into the height field.
                    fragment.heightInput.setText(valueText.getText());
                    String label = valueText.getText().toString();
                    // Splitting "5'11\"" on the apostrophe gives "5" and "11\"", and splitting the
                    // second part on the double quote leaves "11".
                    StringTokenizer tokens = new StringTokenizer(valueText.getText().toString(), "'");
                    fragment.feetValueText = tokens.nextToken();

                    tokens = new StringTokenizer(tokens.nextToken(), "\"");
                    fragment.inchesValueText = tokens.nextToken();


                    // The parts are joined back as feet.inches, the inches' digits reversed. For
                    // example, "5" and "11" give 5.11f and "5" and "10" give 5.01f (5.10f would
                    // read back as 5'1"), the same encoding that is read when the dialog opens.
                    HospitalIdFragment.heightFeet = Float.parseFloat(fragment.feetValueText + "." + new StringBuilder(fragment.inchesValueText).reverse());
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        // Returning false leaves the touch unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }


}
