/*
 * Opens a dialog that lists Constants.ACTIVITY_LEVELS when the activity-level field is touched,
 * and hands a picked item to SuggestionItemClickListener along with the input field and the
 * dialog. The static CalculateBMRActivity.activityDialogOpen flag gates the dialog. It is set here
 * and never cleared in this file, so a later touch opens a dialog only after other code resets the
 * flag.
 */
package app.calorie.listeners;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.profile.StringListAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;
import com.peltezo.vidalhealth.R;

public class ActivityLevelTouchListener implements View.OnTouchListener {
    public final CalculateBMRActivity activity;

    public ActivityLevelTouchListener(CalculateBMRActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        LayoutInflater layoutInflater = this.activity.inflater;
        EditText editText = this.activity.activityInput;
        // Only one activity level dialog at a time
        if (!CalculateBMRActivity.activityDialogOpen) {
            // Set before building, so later events of the same gesture, such as the up that
            // follows a down, skip this branch.
            CalculateBMRActivity.activityDialogOpen = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // Inflated without a parent, since the dialog supplies its own window.
            View dialogView = layoutInflater.inflate(R.layout.enroll_dropdown_popup_tpa, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            ((LinearLayout) dialogView.findViewById(R.id.linear_title)).setVisibility(View.GONE);
            ListView listView = (ListView) dialogView.findViewById(R.id.common_list_lv);
            TextView textView = (TextView) dialogView.findViewById(R.id.title_tv);
            textView.setText("Activity Level");
            StringListAdapter stringListAdapter = new StringListAdapter(this.activity, Constants.ACTIVITY_LEVELS);
            listView.setAdapter(stringListAdapter);
            listView.setOnItemClickListener(
                    new SuggestionItemClickListener(editText, dialog)
            );
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // Sized after show(), to 320 dp converted to pixels wide, with the height wrapping the
            // list.
            dialog.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnKeyListener(new DialogBackKeyListener(dialog));
            dialog.setOnCancelListener(new DialogCancelListener());
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
