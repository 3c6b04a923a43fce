package app.login.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Item click listener for each gender option in the list */
public class GenderItemClickListener implements AdapterView.OnItemClickListener {
    public final RequiredUpdateProfileActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public GenderItemClickListener(RequiredUpdateProfileActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes Constants.GENDER_OPTIONS directly, so the shown list must hold the same
        // entries in the same order.
        activity.genderField.setText(Constants.GENDER_OPTIONS.get(position));

        CommonMethods.putActivityValue(activity, "patient_gender", Constants.GENDER_OPTIONS.get(position));

        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
