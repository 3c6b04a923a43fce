/*
 * Click handler that builds and shows a popup listing the host's enrolment entries, one row per
 * distinct description. The host's isLoaded flag is the guard: it is set before building, so
 * further clicks open nothing while the popup exists. The item, back-key and cancel listeners
 * attached here each lead to isLoaded being cleared, directly or through cancelling the dialog.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import app.tpa.adapter.PolicyTypeAdapter;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class NewEcardPolicyPopupClickListener implements View.OnClickListener {

    public final NewEcardActivity activity;

    public NewEcardPolicyPopupClickListener(NewEcardActivity newEcardActivity) {
        this.activity = newEcardActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.isLoaded) {
            this.activity.isLoaded = true;
            new ArrayList();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View inflate = this.activity.getLayoutInflater().inflate(R.layout.policy_types_popup_tpa, null);
            builder.setView(inflate);
            AlertDialog create = builder.create();
            ListView listView = (ListView) inflate.findViewById(R.id.list_policy_types);
            // A null or empty list resets isLoaded at once, so this click shows nothing and the
            // next click tries again.
            if (this.activity.enrollIdList != null && this.activity.enrollIdList.size() != 0) {
                ArrayList<EnrollIdListModel> arrayList = new ArrayList<>();
                HashSet hashSet = new HashSet();
                Iterator<EnrollIdListModel> it = this.activity.enrollIdList.iterator();
                while (it.hasNext()) {
                    EnrollIdListModel next = it.next();
                    // HashSet.add returns false for a description already seen, so only the first
                    // entry for each description is kept, in list order. For example, descriptions
                    // A, B, A give two rows: A, then B.
                    if (hashSet.add(next.getDescription())) {
                        arrayList.add(next);
                    }
                }
                listView.setAdapter(new PolicyTypeAdapter(this.activity, arrayList));
                listView.setOnItemClickListener(new PolicyPopupItemClickListener(this.activity, create));
                WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
                // Anchor the popup at the top-left corner
                attributes.gravity = Gravity.TOP | Gravity.LEFT;
                // These are pixel offsets from that top-left anchor.
                attributes.x = 60;
                attributes.y = 220;
                create.show();
                create.setOnKeyListener(new NewEcardPopupKeyListener(this.activity, create));
                create.setOnCancelListener(new NewEcardPopupCancelListener(this.activity));
            } else {
                this.activity.isLoaded = false;
            }
        }
    }
}
