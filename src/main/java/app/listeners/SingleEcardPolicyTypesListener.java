/*
 * Click handler that opens a popup listing the member's policy types, keeping the first enroll ID
 * entry for each distinct description. It shows them in a list placed near the top-left of the
 * screen and wires item clicks, key presses and cancel to other listeners. The activity's
 * isInitialized flag is set on entry, so repeat clicks do nothing while it stays true.
 */
package app.listeners;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.tpa.adapter.PolicyTypeAdapter;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SingleEcardPolicyTypesListener implements View.OnClickListener {
    public final SingleEcardActivity activity;
    public SingleEcardPolicyTypesListener(SingleEcardActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) {
        // The flag is set before anything else, so a second tap is ignored; the dialog and its
        // list view are built before the list is checked.
        if (!activity.isInitialized) { activity.isInitialized = true; new ArrayList<>(); androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity); LayoutInflater inflater = activity.getLayoutInflater(); View dialogView = inflater.inflate(R.layout.policy_types_popup_tpa, null); builder.setView(dialogView); final androidx.appcompat.app.AlertDialog dialog = builder.create(); ListView listview = (ListView) dialogView.findViewById(R.id.list_policy_types);
            ArrayList<EnrollIdListModel> policyTypes;
            // A null or empty list shows no popup and clears isInitialized again.
            if (activity.enrollIdList != null && activity.enrollIdList.size() != 0) {
                policyTypes = new ArrayList<>();
                // HashSet.add returns false for a description already seen, so for descriptions A,
                // B, A only the first A and B are kept, in list order.
                Set<String> descList = new HashSet<>();
                for (EnrollIdListModel pModel : activity.enrollIdList) { if (descList.add(pModel.getDescription())) { policyTypes.add(pModel); } }
                PolicyTypeAdapter policyTypeAdapter = new PolicyTypeAdapter(activity, policyTypes);
                listview.setAdapter(policyTypeAdapter);
                listview.setOnItemClickListener(new app.listeners.EcardDialogItemClickListener(activity, dialog));
                // With gravity top-left, x=60 and y=220 are pixel offsets from that corner.
                Window window = dialog.getWindow(); WindowManager.LayoutParams wlp = window.getAttributes(); wlp.gravity = Gravity.TOP | Gravity.LEFT; wlp.x = 60; wlp.y = 220; dialog.show();
                // The key and cancel listeners get the activity and the dialog, so they can act on
                // both when the popup closes.
                dialog.setOnKeyListener(new SingleEcardKeyListener(activity, dialog));
                dialog.setOnCancelListener(new SingleEcardCancelListener(activity));
            } else {
                activity.isInitialized = false;
            }
        }
    }
}
