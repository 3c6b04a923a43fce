package app.profile.details;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

import java.util.StringTokenizer;

public class HeightConfirmListener implements View.OnClickListener {
    public final EditProfileDetails details;
    public final EditText input;
    public final TextView display;
    public final Dialog dialog;

    public HeightConfirmListener(EditProfileDetails details, EditText input, TextView display, Dialog d) {
        this.details = details;
        this.input = input;
        this.display = display;
        this.dialog = d;
    }

    /**
     * Parses the shown text, e.g. 5'7": feet 5 go to confirmedFeet and inches 7 go to
     * confirmedInches.
     */
    @Override
    public void onClick(View v) {
        input.setText(display.getText());
        CommonMethods.putActivityValue(details, "patient_height", input.getText().toString());
        display.getText().toString();
        StringTokenizer tokens=new StringTokenizer(display.getText().toString(), "'");
        details.confirmedFeet=tokens.nextToken();// this will contain feet.
        tokens=new StringTokenizer(tokens.nextToken(), "\"");
        details.confirmedInches=tokens.nextToken();//this will contain inches.
        // 5'7" gives defaultScale 5.7, which the picker later splits back at the dot. The inches'
        // digits go in reversed, so 5'10" gives 5.01 (5.10 would read back as 5'1").
        EditProfileDetails.defaultScale=Float.parseFloat(details.confirmedFeet+"."+new StringBuilder(details.confirmedInches).reverse());
        // Total inches for 5'7" are 5*12+7 = 67, so heightCm becomes 67*2.54 = 170.18 cm.
        int ret = ((Integer.parseInt(details.confirmedFeet)*12+Integer.parseInt(details.confirmedInches)));
        details.heightCm=ret*2.54;
        dialog.cancel();
    }
}
