package app.tpa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.text.CommonUtils;

import java.io.PrintStream;

/**
 * Sends the chosen hospital back to the calling screen with result code 2, then closes that
 * screen.
 */
public class HospitalSelectClickListener implements View.OnClickListener {
    public final SearchHospitalAdapter parent;
    public final int position;

    public HospitalSelectClickListener(SearchHospitalAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // parent.context must be an Activity. Otherwise the cast below throws, the catch only
            // logs it, and the screen stays open.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("pinCode", parent.query);
            // The search screen fills the fields in reply key order, so pinCode holds hospitalName,
            // state the city, city the address, hospital the state, address the phoneNumber and
            // phoneNumber the hospSeqId. Falls back to the stateName value (held in remarks) when
            // the state is null or empty. The city extra below follows the same rule with the
            // cityName value (additionalDetails).
            returnIntent.putExtra("state",
                    null != parent.filteredItems.get(position).hospital && !parent.filteredItems.get(position).hospital.isEmpty() ? parent.filteredItems.get(position).hospital
                            : parent.filteredItems.get(position).remarks);
            returnIntent.putExtra("city",
                    null != parent.filteredItems.get(position).state && !parent.filteredItems.get(position).state.isEmpty()
                            ? parent.filteredItems.get(position).state : parent.filteredItems.get(position).additionalDetails);
            returnIntent.putExtra("hospital", parent.filteredItems.get(position).pinCode);
            returnIntent.putExtra("address", parent.filteredItems.get(position).city);
            returnIntent.putExtra("phnNumber", parent.filteredItems.get(position).address);
            returnIntent.putExtra("hospSeqId", parent.filteredItems.get(position).phoneNumber);
            ((Activity) parent.context).setResult(2, returnIntent);
            ((Activity) parent.context).finish();
        } catch (Exception ex) {
            // Any failure, such as a stale position, is only printed, and no result is set.
            ex.printStackTrace();
            PrintStream out = System.out;
            CommonUtils.logThrowableMessage(ex, CommonUtils.newBuilderWithString("exre "), out);
        }
    }
}
