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

/**
 * Opens a list dialog of Constants.ACTIVITY_LEVELS when the activity level field is touched; the
 * picked entry is handled by SuggestionItemClickListener with activityInput.
 */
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
            // Raised before the dialog is built, so the further touch events of the same gesture
            // (down, move, up each call onTouch) open no second dialog.
            CalculateBMRActivity.activityDialogOpen = true;
            AlertDialog.Builder createAlertDialog = new AlertDialog.Builder(this.activity);
            View inflate = layoutInflater.inflate(R.layout.enroll_dropdown_popup_tpa, null);
            createAlertDialog.setView(inflate);
            final AlertDialog create = createAlertDialog.create();
            ((LinearLayout) inflate.findViewById(R.id.linear_title)).setVisibility(View.GONE);
            ListView listView = (ListView) inflate.findViewById(R.id.common_list_lv);
            TextView textView = (TextView) inflate.findViewById(R.id.title_tv);
            textView.setText("Activity Level");
            StringListAdapter stringListAdapter = new StringListAdapter(this.activity, Constants.ACTIVITY_LEVELS);
            listView.setAdapter(stringListAdapter);
            listView.setOnItemClickListener(
                    new SuggestionItemClickListener(editText, create)
            );
            create.setCancelable(true);
            create.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            create.show();
            // Sized after show() so the 320 dp width applies to the window actually shown; the
            // height follows the list.
            create.getWindow().setLayout(CommonMethods.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
            create.setOnKeyListener(new DialogBackKeyListener(create));
            create.setOnCancelListener(new DialogCancelListener());
        }
        // Returning false leaves the touch unconsumed, so the field still gets its normal touch
        // handling.
        return false;
    }
}
