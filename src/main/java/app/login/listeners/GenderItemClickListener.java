package app.login.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Item click listener for each gender option in the list */
public class GenderItemClickListener implements AdapterView.OnItemClickListener {
    public final RequiredUpdateProfileActivity activity;
    public final b.b.c.h_2 dialog;

    public GenderItemClickListener(RequiredUpdateProfileActivity activity, b.b.c.h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes Constants.genderList directly, so the shown list must hold the same
        // entries in the same order.
        activity.genderField.setText(Constants.genderList.get(position));

        CommonMethods.putActivityValue(activity, "patient_gender", Constants.genderList.get(position));

        // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
