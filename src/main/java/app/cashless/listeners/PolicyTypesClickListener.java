/*
 * Builds and shows a list dialog of the fragment's enrollment policy types, with one row per
 * distinct description. pendingFlag stops a second dialog from opening while one is pending. It is
 * set on entry and cleared by the dialog's cancel and back-key listeners, or right away when there
 * is nothing to show. The dialog, its list view and the policyTypes list are stored on the
 * fragment, so the other policy listeners reach them through it.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import app.tpa.adapter.PolicyTypeAdapter;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PolicyTypesClickListener implements View.OnClickListener {
    public final CashlessFragment  fragment;

    public PolicyTypesClickListener(CashlessFragment  cashlessFragment){
        fragment = cashlessFragment;
    }

    @Override
    public void onClick(View v) {
        // A click while pendingFlag is true does nothing.
        if (!fragment.pendingFlag) {
            fragment.pendingFlag = true;
            fragment.policyTypes = new ArrayList<>();
            fragment.policyDialog = new Dialog(fragment.getActivity());
            fragment.policyDialog.requestWindowFeature(1);
            fragment.policyDialog.setContentView(R.layout.policy_types_popup_tpa);
            fragment.policyDialog.setCancelable(true);
            fragment.policyListView = (ListView)fragment.policyDialog.findViewById(R.id.list_policy_types);
            // With a null or empty enrollIdList, the dialog is built but not shown, and
            // pendingFlag is cleared again.
            if (fragment.enrollIdList != null && fragment.enrollIdList.size() != 0) {
                // Keep only the first entry for each description
                ArrayList<EnrollIdListModel> uniqueEnrollIdList = new ArrayList();
                Set<String> uniqueDescriptions = new HashSet();
                Iterator iterator = fragment.enrollIdList.iterator();

                EnrollIdListModel enrollIdListModel;
                while(iterator.hasNext()) {
                    enrollIdListModel = (EnrollIdListModel)iterator.next();
                    // HashSet.add returns false for repeats, so descriptions A, B, A give rows A
                    // and B, keeping the first A entry. A null description also counts as one
                    // distinct value.
                    if (uniqueDescriptions.add(enrollIdListModel.getDescription())) {
                        uniqueEnrollIdList.add(enrollIdListModel);
                    }
                }

                PolicyTypeAdapter adapter = new PolicyTypeAdapter(fragment.getContext(), uniqueEnrollIdList);
                fragment.policyListView.setAdapter(adapter);
                fragment.policyListView.setOnItemClickListener(new PolicyItemClickListener(fragment));
                WindowManager.LayoutParams layoutParams = fragment.policyDialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                // These offsets are measured from the top-left corner because of the gravity set
                // just above.
                layoutParams.x = 60;
                layoutParams.y = 220;
                fragment.policyDialog.show();
                // The key and cancel listeners are attached after show; they are what clear
                // pendingFlag later.
                fragment.policyDialog.setOnKeyListener(new PolicyDialogKeyListener(fragment));
                fragment.policyDialog.setOnCancelListener(new PolicyDialogCancelListener(fragment));
            } else {
                fragment.pendingFlag = false;
            }

        }
    }
}
