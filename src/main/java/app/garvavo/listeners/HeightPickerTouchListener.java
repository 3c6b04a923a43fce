/*
 * On a released touch, opens a dialog with feet (3 to 8) and inches (0 to 11) pickers, which are
 * stored on the activity, and presets them from the stored height. The selectedFeet and
 * selectedInches fields keep an F'I" label in selectedValTxt in step with both pickers. The
 * continue button parses that label back into feetPart and inchesPart and copies it to
 * heightField. It also updates the static minDefault, so the next dialog opens from it. onTouch
 * returns false, so the touch is not consumed.
 */
package app.garvavo.listeners;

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
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

import java.util.StringTokenizer;

/**
 * Opens a feet/inches picker preset from minDefault. It writes the result to heightField as F'I"
 * and stores it back in minDefault as the float F.I, with the digits of I reversed (10 as .01).
 */
public class HeightPickerTouchListener implements View.OnTouchListener {
    public final NewConsultationProfileAddGarvavo consultationActivity;

    public HeightPickerTouchListener(NewConsultationProfileAddGarvavo activity) {
        this.consultationActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Dialog heightDialog = new Dialog(consultationActivity);
            heightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            heightDialog.setContentView(com.peltezo.vidalhealth.R.layout.activity_my_scale);
            StringTokenizer strTokenizer;
            final TextView txtSelectFootScale;

            consultationActivity.feetPicker = (NumberPicker) heightDialog.findViewById(com.peltezo.vidalhealth.R.id.my_scale);
            consultationActivity.feetPicker.setMinValue(3);
            consultationActivity.feetPicker.setMaxValue(8);
            // These starting values are overwritten a few lines below by the stored height.
            consultationActivity.feetPicker.setValue(5);
            consultationActivity.inchesPicker = (NumberPicker) heightDialog.findViewById(com.peltezo.vidalhealth.R.id.my_scale_inches);
            consultationActivity.inchesPicker.setMinValue(0);
            consultationActivity.inchesPicker.setMaxValue(11);
            consultationActivity.inchesPicker.setValue(5);
            txtSelectFootScale = (TextView) heightDialog.findViewById(com.peltezo.vidalhealth.R.id.selectedValTxt);
            Button continueBtnWeight = (Button) heightDialog.findViewById(com.peltezo.vidalhealth.R.id.continueBtn);
            // unitSuffix is a static shared with the weight dialog, which sets it to " kg", so
            // whichever dialog opened last decides its value.
            SpecialistUtils.unitSuffix = " feet";
            SpecialistUtils.toggleButtonOnKeyboard(continueBtnWeight);
            // The stored height has the form feet.inches, the inches' digits reversed
            strTokenizer = new StringTokenizer(String.valueOf(NewConsultationProfileAddGarvavo.minDefault), ".");

            // In this dialog selectedFeet holds the feet token and selectedInches the inches token.
            consultationActivity.selectedFeet = strTokenizer.nextToken();
            // For example, minDefault 5.01f prints as "5.01", giving "5" and "01". Reversing "01"
            // gives "10", so the inches picker shows 10. A value of 6.0f gives 6 feet 0 inches.
            consultationActivity.selectedInches = new StringBuilder(strTokenizer.nextToken()).reverse().toString();

            consultationActivity.inchesPicker.setValue(Integer.parseInt(consultationActivity.selectedInches));
            consultationActivity.feetPicker.setValue(Integer.parseInt(consultationActivity.selectedFeet));


            // Each picker listener replaces only its own part and rebuilds the label from both.
            // For example, feet 6 with stored inches "10" shows 6'10".
            consultationActivity.feetPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    consultationActivity.selectedFeet = CommonUtils.concatStringInt("", newVal);
                    txtSelectFootScale.setText(consultationActivity.selectedFeet + "'" + consultationActivity.selectedInches + "\"");
                }
            });

            consultationActivity.inchesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    // Inches are written unpadded, so 3 becomes "3" and the label reads 5'3".
                    consultationActivity.selectedInches = CommonUtils.concatStringInt("", newVal);
                    txtSelectFootScale.setText(consultationActivity.selectedFeet + "'" + consultationActivity.selectedInches + "\"");
                }
            });

            // Shows the preset label before any picker moves, built from the parsed tokens.
            txtSelectFootScale.setText(consultationActivity.selectedFeet + "'" + consultationActivity.selectedInches + "\"");


            continueBtnWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is parsed back into its parts: 5'11" gives feetPart "5" and
                    // inchesPart "11", and minDefault becomes 5.11f; 5'10" gives 5.01f, as a
                    // float would drop the 0 of 5.10 and read back 1 inch.
                    consultationActivity.heightField.setText(txtSelectFootScale.getText());
                    txtSelectFootScale.getText().toString();
                    // Splitting on the apostrophe gives the feet and the rest, so 5'3" splits into
                    // "5" and 3". The second split on the quote mark leaves "3".
                    StringTokenizer strTokenizerFt = new StringTokenizer(txtSelectFootScale.getText().toString(), "'");
                    consultationActivity.feetPart = strTokenizerFt.nextToken();
                    StringTokenizer strTokenizerIn = new StringTokenizer(strTokenizerFt.nextToken(), "\"");
                    consultationActivity.inchesPart = strTokenizerIn.nextToken();
                    // For one-digit inches the reverse changes nothing, so 5'3" stores 5.3f, which
                    // reads back as 3 inches.
                    NewConsultationProfileAddGarvavo.minDefault = Float.parseFloat(consultationActivity.feetPart + "." + new StringBuilder(consultationActivity.inchesPart).reverse());
                    heightDialog.cancel();
                }
            });
            heightDialog.show();
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
