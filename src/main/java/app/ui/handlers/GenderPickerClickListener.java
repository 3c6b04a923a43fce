/*
 * Opens a single-choice gender dialog on click, listing Constants.genderOptions, and writes the
 * pick into the activity through GenderItemClickListener. The activity flag stops a second dialog
 * while one is open. GenderDialogKeyListener and AdditionDataCancelListener reset that flag when
 * the dialog is closed with Back or cancelled.
 */
package app.ui.handlers;

import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import app.ui.profile.StringListAdapter;
import androidx.appcompat.app.AlertDialog;

public class GenderPickerClickListener implements View.OnClickListener {
    public final AdditionDataActivity activity;

    public GenderPickerClickListener(AdditionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the dialog is built, so taps during this call or while the dialog
        // is up do nothing.
        if (!activity.flag) {
            activity.flag = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.secondary_card_dialog, null);
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.create();

            ListView listView = dialogLayout.findViewById(R.id.common_list_lv);

            TextView textViewTitle = dialogLayout.findViewById(R.id.title_tv);
            textViewTitle.setText("Gender");

            // The adapter and the item click listener must use the same list so that positions
            // line up.
            StringListAdapter adapter = new StringListAdapter(activity, Constants.genderOptions);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new GenderItemClickListener(activity, dialog));

            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();

            // 320 dp is converted to pixels for the current screen density. The layout is set
            // after show() so the width applies to the window that is showing.
            int width = CommonMethods.dpToPx(320);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            // These listeners are attached after show(); both clear the flag so the picker can
            // open again.
            dialog.setOnKeyListener(new GenderDialogKeyListener(activity, dialog));
            dialog.setOnCancelListener(new AdditionDataCancelListener(activity));
        }
    }
}
