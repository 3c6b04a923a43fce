/*
 * On tap, builds and shows a dialog listing the fragment's enroll entries, one per distinct
 * description. State lives on the fragment: isReady stops a second dialog from opening while one
 * is up, and dialog and listView hold the current popup. isReady is cleared again when there is
 * nothing to show, or when the dialog is cancelled by the back key, by an item pick or through the
 * cancel listener.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import app.tpa.adapter.PolicyTypeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Shows the policy-types popup. Deduplicates by description before showing.
 */
public class PolicyTypesPopupListener implements View.OnClickListener {
    private final ClaimTabsFragment fragment;

    public PolicyTypesPopupListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap while isReady is true does nothing, so repeated taps cannot stack dialogs.
        if (!fragment.isReady) {
            fragment.isReady = true;
            ArrayList<EnrollIdListModel> selectList = new ArrayList();
            fragment.dialog = new Dialog(fragment.getActivity());
            // Feature id 1 is Window.FEATURE_NO_TITLE.
            fragment.dialog.requestWindowFeature(1);
            fragment.dialog.setContentView(R.layout.policy_types_popup_tpa);
            fragment.dialog.setCancelable(true);
            fragment.listView = (ListView) fragment.dialog.findViewById(R.id.list_policy_types);
            // With no enroll list, this clears isReady and returns without showing the dialog,
            // so a later click can try again.
            if (fragment.enrollList == null || fragment.enrollList.size() == 0) {
                fragment.isReady = false;
                return;
            }
            ArrayList<EnrollIdListModel> preSelectObjects = new ArrayList();
            HashSet<String> descriptions = new HashSet();
            Iterator<EnrollIdListModel> iterator = fragment.enrollList.iterator();
            while (iterator.hasNext()) {
                EnrollIdListModel objectsItem = iterator.next();
                // HashSet.add returns false for a description already seen, so the first entry
                // with each description is kept and list order is preserved. For example, A, B, A
                // gives A, B. A null description also counts only once.
                if (descriptions.add(objectsItem.getDescription())) {
                    preSelectObjects.add(objectsItem);
                }
            }
            PolicyTypeAdapter adapter = new PolicyTypeAdapter(fragment.getContext(), preSelectObjects);
            fragment.listView.setAdapter(adapter);
            fragment.listView.setOnItemClickListener(new PolicyTypeItemClickListener(fragment));
            WindowManager.LayoutParams params = fragment.dialog.getWindow().getAttributes();
            // Places the dialog near the top-left, offset 60 by 220, by editing the window
            // attributes before show.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 60;
            params.y = 220;
            fragment.dialog.show();
            // The listeners are attached after show. Both reset isReady so the next tap can reopen
            // the popup.
            fragment.dialog.setOnKeyListener(new PopupKeyListener(fragment));
            fragment.dialog.setOnCancelListener(new PopupCancelListener(fragment));
        }
    }
}
