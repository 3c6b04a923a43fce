/*
 * Opens a height picker dialog on tap and seeds two wheels, feet and inches, from the shared
 * InfoUpdate.defaultHeight. The wheels' change listeners rebuild a feet'inches" label from the
 * activity fields selectedFeet and selectedInches. Continue copies that label into the activity's
 * height field, parses it back into defaultHeight, and closes the dialog. The height is stored as
 * a float whose fraction holds the inches with digits reversed, so every read and write here
 * reverses the inch digits.
 */
package app.garvavo.listeners;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

import app.text.CommonUtils;
import app.call.session.SpecialistUtils;

import java.util.StringTokenizer;

public class InfoHeightPickerTouchListener implements View.OnTouchListener {
    public final InfoUpdate activity;

    public InfoHeightPickerTouchListener(InfoUpdate activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Acts only when the finger lifts, so one tap opens one dialog instead of one per down or
        // move event.
        if (event.getAction() == MotionEvent.ACTION_UP){
            // Splits the float at its decimal point: 5.7 gives inchPart "7" and feetPart "5", and
            // 5.01 gives inchPart "01", which parses to 1.
            String toParse = String.valueOf(InfoUpdate.defaultHeight);
            String inchPart = toParse.substring(toParse.indexOf("."));
            String feetPart = toParse.replace(inchPart, "");
            inchPart = inchPart.replace(".","");
            try{
                feetPart = feetPart.replace(".","");
            }catch(Exception ex){
                ex.printStackTrace();
            }
            try{
                inchPart = inchPart.replace(".", "");
            }catch (Exception ex){
                ex.printStackTrace();
            }
            final Dialog dialog= new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_my_scale);
            activity.heightFeetPicker = (NumberPicker)dialog.findViewById(R.id.my_scale);
            // The wheels allow only 3 to 8 feet and 0 to 11 inches, so any pair they can form is a
            // valid height.
            activity.heightFeetPicker.setMinValue(3);
            activity.heightFeetPicker.setMaxValue(8);
            activity.heightFeetPicker.setValue(Integer.parseInt(feetPart));

            activity.heightInchPicker = (NumberPicker)dialog.findViewById(R.id.my_scale_inches);
            activity.heightInchPicker.setMinValue(0);
            activity.heightInchPicker.setMaxValue(11);
            activity.heightInchPicker.setValue(Integer.parseInt(inchPart));
            final TextView valueText = (TextView)dialog.findViewById(R.id.selectedValTxt);
            final Button continueBtn = (Button)dialog.findViewById(R.id.continueBtn);
            SpecialistUtils.toggleButtonOnKeyboard(continueBtn);

            // The unit suffix " feet" goes into the shared SpecialistUtils.unitSuffix.
            SpecialistUtils.unitSuffix = " feet";

            // selectedFeet holds the feet and selectedInches the inches; both change listeners rebuild
            // the label from them, for example 5'7". The inches' digits are stored reversed, so
            // 5.01 gives inches "10".
            StringTokenizer st = new StringTokenizer(String.valueOf(InfoUpdate.defaultHeight), ".");
            activity.selectedFeet = st.nextToken();
            activity.selectedInches = new StringBuilder(st.nextToken()).reverse().toString();
            valueText.setText(activity.selectedFeet +"'"+activity.selectedInches+"\"");
            // These calls replace the wheel values set above with the tokenizer's values, so for
            // 5.01 the inch wheel shows 10, matching the label.
            activity.heightInchPicker.setValue(Integer.parseInt(activity.selectedInches));
            activity.heightFeetPicker.setValue(Integer.parseInt(activity.selectedFeet));
            activity.heightFeetPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    activity.selectedFeet = CommonUtils.concatStringInt("",newVal);
                    valueText.setText(activity.selectedFeet +"'"+activity.selectedInches+"\"");

                }
            });
            activity.heightInchPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    activity.selectedInches = CommonUtils.concatStringInt("",newVal);
                    valueText.setText(activity.selectedFeet +"'"+activity.selectedInches+"\"");

                }
            });

            valueText.setText(activity.selectedFeet +"'"+activity.selectedInches+"\"");

            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The form field takes the label text first, so it shows exactly the text that
                    // is then parsed and saved.
                    activity.heightField.setText(valueText.getText());
                    valueText.getText().toString();
                    // The label is split at ' and then at ", so "5'7\"" gives savedFeet "5" and
                    // savedInches "7", and defaultHeight becomes 5.7; 5'10" gives 5.01, as a float
                    // would drop the 0 of 5.10 and read back 1 inch.
                    StringTokenizer st = new StringTokenizer(valueText.getText().toString(),"'");
                    activity.savedFeet = st.nextToken();
                    st = new StringTokenizer(st.nextToken(),"\"");
                    activity.savedInches = st.nextToken();
                    InfoUpdate.defaultHeight = Float.parseFloat(activity.savedFeet+"."+new StringBuilder(activity.savedInches).reverse());
                    dialog.cancel();
                }
            });
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.show();
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling after the dialog opens.
        return false;
    }
}
