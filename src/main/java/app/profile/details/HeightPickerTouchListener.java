/*
 * Opens a feet-and-inches height picker dialog when a touch on the height field ends. The feet and
 * inches pickers of the shared EditProfileDetails are filled from the static defaultScale.
 * Listeners keep the preview text in step with both pickers, and the confirm button goes to
 * HeightConfirmListener, which writes the chosen height back. The picker texts and defaultScale
 * are shared state that all of these listeners read and change.
 */
package app.profile.details;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;
import com.peltezo.vidalhealth.R;

import app.call.session.SpecialistUtils;

import java.util.StringTokenizer;

public class HeightPickerTouchListener implements View.OnTouchListener {
    public final EditProfileDetails details;

    public HeightPickerTouchListener(EditProfileDetails details) {
        this.details = details;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP builds the dialog, so a tap opens a single dialog rather than one for
        // each down or move event.
        if( event.getAction() == MotionEvent.ACTION_UP) {
            EditText input = details.feetEdit;
            final Dialog dialog = new Dialog(details);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_my_scale);
            details.heightFeetPicker = (NumberPicker) dialog.findViewById(R.id.my_scale);
            // Feet range from 4 to 8 and inches from 0 to 11; the values of 5 and 5 set here are
            // replaced below by the stored height.
            details.heightFeetPicker.setMinValue(4);
            details.heightFeetPicker.setMaxValue(8);
            details.heightFeetPicker.setValue(5);
            details.heightInchesPicker = (NumberPicker) dialog.findViewById(R.id.my_scale_inches);
            details.heightInchesPicker.setMinValue(0);
            details.heightInchesPicker.setMaxValue(11);
            details.heightInchesPicker.setValue(5);
            TextView text = (TextView) dialog.findViewById(R.id.selectedValTxt);
            Button continueButton = (Button) dialog.findViewById(R.id.continueBtn);
            SpecialistUtils.unitSuffix = " feet";
            text.setText(details.heightFeetText + "'" + details.heightInchesText + "\"");
            // A float's text always contains a dot, so 5.7 splits into feet "5" and inches "7";
            // the inches' digits are stored reversed, so 5.01 gives inches "10".
            StringTokenizer tokens = new StringTokenizer(EditProfileDetails.defaultScale + "", ".");
            details.heightFeetText = tokens.nextToken();
            details.heightInchesText = new StringBuilder(tokens.nextToken()).reverse().toString();
            details.heightInchesPicker.setValue(Integer.parseInt(details.heightInchesText));
            details.heightFeetPicker.setValue(Integer.parseInt(details.heightFeetText));
            // Both listeners get the same preview TextView, so moving either picker rewrites the
            // whole feet'inches text.
            details.heightFeetPicker.setOnValueChangedListener(new HeightPickerListener(details, text));
            details.heightInchesPicker.setOnValueChangedListener(new InchesChangeListener(details, text));
            // Set again now that heightFeetText and heightInchesText hold the stored height. The
            // earlier text used their previous values.
            text.setText(details.heightFeetText + "'" + details.heightInchesText + "\"");
            // The confirm listener receives feetEdit as the field to fill, the preview text to
            // parse and the dialog to cancel.
            continueButton.setOnClickListener(new HeightConfirmListener(details, input, text, dialog));
            dialog.show();
        }
        // Return false so that the calling View can handle the touch event as usual
        return false;
    }
}
