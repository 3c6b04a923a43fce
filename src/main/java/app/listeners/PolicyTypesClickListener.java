/*
 * Click handler that reduces the activity's enrolment list to one model per description. It shows
 * those models in an AlertDialog built from policy_types_popup_tpa, and a tap on a row closes the
 * dialog.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.tpa.adapter.PolicyTypeAdapter;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Shows the member's policy types, one row per description, in a popup at the top left. isEnrolled
 * keeps a second popup from opening; the popup's back-key and cancel listeners clear it.
 */
public class PolicyTypesClickListener implements View.OnClickListener {
    public final EcardActivity activity;

    public PolicyTypesClickListener(EcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The null check runs before size(), so a missing list returns quietly instead of
        // throwing. An open popup or an empty list also shows nothing.
        if (activity.isEnrolled || activity.enrollIdList == null || activity.enrollIdList.size() == 0) {
            return;
        }
        // The flag is set before the dialog is built, so a quick second tap is already blocked.
        activity.isEnrolled = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.policy_types_popup_tpa, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        ListView listview = (ListView) dialogView.findViewById(R.id.list_policy_types);
        ArrayList<EnrollIdListModel> policyTypes = new ArrayList<>();
        Set<String> descriptions = new HashSet<>();
        for (EnrollIdListModel model : activity.enrollIdList) {
            // HashSet.add returns false for a description already seen. For example, descriptions
            // A, B, A give two rows, A and B, each holding the first model with that description,
            // in list order.
            if (descriptions.add(model.getDescription())) {
                policyTypes.add(model);
            }
        }
        listview.setAdapter(new PolicyTypeAdapter(activity, policyTypes));
        // A row tap only cancels the dialog, which then runs the cancel listener attached below.
        listview.setOnItemClickListener((parent, item, position, id) -> dialog.cancel());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        // With the top-left gravity set above, x and y are pixel offsets from that corner.
        wlp.x = 60;
        wlp.y = 220;
        dialog.show();
        dialog.setOnKeyListener(new EcardKeyListener(activity, dialog));
        dialog.setOnCancelListener(new EcardCancelListener(activity));
    }
}
