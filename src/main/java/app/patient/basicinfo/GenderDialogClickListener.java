/*
 * Opens a gender picker for a BasicInfoFragment when the bound view is clicked. The fragment's
 * isReady flag is a shared open guard, so repeated taps build at most one dialog until other code
 * sets it back to false. The dialog lists Constants.GENDER_OPTIONS. A picked row goes to
 * GenderItemClickListener, and key presses and cancellation go to AgeDialogKeyListener and
 * AgeDialogCancelListener, each built with the same fragment.
 */
package app.patient.basicinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.profile.StringListAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import androidx.appcompat.app.AlertDialog;
public class GenderDialogClickListener implements View.OnClickListener {
    public final BasicInfoFragment fragment;

    public GenderDialogClickListener(BasicInfoFragment context) {
        this.fragment = context;
    }

    @Override
    public void onClick(View view) {
        // show the gender dialog only if it is not already shown
        if (!fragment.isReady) {
            // Set before the dialog is built, so a second click that arrives meanwhile finds the
            // flag true and returns. Nothing in this method clears it again.
            fragment.isReady = true;
            AlertDialog.Builder dlg = new AlertDialog.Builder(fragment.getActivity());
            LayoutInflater inflater =
                    fragment.getActivity().getLayoutInflater();
            View convertView = inflater.inflate(
                    R.layout.secondary_card_dialog, null);
            dlg.setView(convertView);
            final AlertDialog dialog = dlg.create();
            final ListView commonList = (ListView) convertView
                    .findViewById(R.id.common_list_lv);
            TextView titleText = (TextView) convertView
                    .findViewById(R.id.title_tv);
            titleText.setText("Gender");
            StringListAdapter stringListAdapter = new StringListAdapter(
                    fragment.getContext(), Constants.GENDER_OPTIONS);

            commonList.setAdapter(stringListAdapter);
            // The item listener is given both the fragment and this dialog instance.
            commonList
                    .setOnItemClickListener(new GenderItemClickListener(fragment,dialog));

            dialog.setCancelable(true);
            dialog.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            dialog.show();
            // Sized after show(): 320 dp wide, converted to pixels by CommonMethods.dpToPx, with
            // the height following the content.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setOnKeyListener(new AgeDialogKeyListener(fragment,dialog));

            dialog.setOnCancelListener(new AgeDialogCancelListener(fragment));
        }
    }
}
