/*
 * Opens a gender picker dialog over the profile-update screen, listing Constants.GENDER_OPTIONS
 * through StringListAdapter under a "Gender" title. The activity's isSearchClicked flag blocks a
 * second dialog. Item taps go to GenderItemClickListener, key presses to RequiredUpdateKeyListener
 * and cancellation to RequiredUpdateCancelListener. Each of these gets the activity, and the first
 * two also get the dialog.
 */
package app.login.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.profile.StringListAdapter;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;
import com.peltezo.vidalhealth.R;

/**
 * click listener for gender picker in update profile.
 */
public class GenderPickerClickListener implements View.OnClickListener {
    public final RequiredUpdateProfileActivity activity;

    public GenderPickerClickListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isSearchClicked stops a second picker opening while one is up. It is set here and never
        // cleared by this listener, so the picker reopens only after other code resets it.
        if (!activity.isSearchClicked) {
            activity.isSearchClicked = Boolean.TRUE;
            androidx.appcompat.app.AlertDialog.Builder genderPickerDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            View genderPickerDialogView = activity.getLayoutInflater().inflate(R.layout.secondary_card_dialog, null);
            genderPickerDialogBuilder.setView(genderPickerDialogView);
            // The dialog is created before the list is wired so that the item listener can be
            // handed this dialog instance.
            androidx.appcompat.app.AlertDialog genderPickerDialog = genderPickerDialogBuilder.create();
            ListView genderListView = (ListView) genderPickerDialogView.findViewById(R.id.common_list_lv);
            TextView genderTitleView = (TextView) genderPickerDialogView.findViewById(R.id.title_tv);
            genderTitleView.setText("Gender");
            StringListAdapter listRecyclerAdapter = new StringListAdapter(activity, Constants.GENDER_OPTIONS);
            genderListView.setAdapter(listRecyclerAdapter);
            genderListView.setOnItemClickListener(new GenderItemClickListener(activity, genderPickerDialog));
            // Cancelable, so the back key can cancel the dialog and reach the cancel listener
            // attached below.
            genderPickerDialog.setCancelable(true);
            genderPickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            genderPickerDialog.show();
            // The window size is set after show(): a fixed width of 320 dp converted to pixels,
            // and a height that wraps the list.
            genderPickerDialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            genderPickerDialog.setOnKeyListener(new RequiredUpdateKeyListener(activity, genderPickerDialog));
            genderPickerDialog.setOnCancelListener(new RequiredUpdateCancelListener(activity));
        }
    }
}
