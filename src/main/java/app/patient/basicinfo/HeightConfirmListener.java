package app.patient.basicinfo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.StringTokenizer;

public class HeightConfirmListener implements View.OnClickListener
{
    public final BasicInfoFragment details;
    public final TextView heightText;
    public final Dialog dialog;

    public HeightConfirmListener(BasicInfoFragment details, TextView heightText,
                                 Dialog dialog)
    {
        this.details = details;
        this.heightText = heightText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        details.heightEdit.setText(heightText.getText());
        CommonMethods.putActivityValue(details.getActivity(), "patient_height", details.heightEdit.getText().toString());
        // Expects feet'inches", e.g. 5'7" gives extraText2 "5", extraText1 "7" and defaultHeight
        // 5.7, while 5'11" gives 5.11 and 5'10" gives 5.01 (the inches' digits reversed, as 5.10
        // would read back as 1 inch). Text without both parts makes nextToken throw
        // NoSuchElementException.
        String raw = heightText.getText().toString();
        StringTokenizer st1 = new StringTokenizer(raw, "'");
        details.extraText2 = st1.nextToken();
        StringTokenizer st2 = new StringTokenizer(st1.nextToken(), "\"");
        details.extraText1 = st2.nextToken();
        BasicInfoFragment.defaultHeight = Float.parseFloat(details.extraText2 + "." + new StringBuilder(details.extraText1).reverse());
        dialog.cancel();
    }
}
