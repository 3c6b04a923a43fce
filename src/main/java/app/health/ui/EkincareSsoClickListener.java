/*
 * Builds the partner request from the member picked on the screen and sends it. A cancelable
 * loading dialog stays up until EkincareProfileCallback handles the reply. The activity owns the
 * member list, the selected index, the dialog and the call, and this listener only reads and
 * replaces them.
 */
package app.health.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit of the Ekincare screen: asks the partner page for the chosen member and opens it in the
 * screen's web view (the answer comes back through EkincareProfileCallback).
 */
public class EkincareSsoClickListener implements View.OnClickListener {
    public final EkincareActivity activity;

    public EkincareSsoClickListener(EkincareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedMemberIndex must be a valid index into members; an out-of-range value throws
        // here, before any request is made.
        MemberModel member = activity.members.get(activity.selectedMemberIndex);
        JSONObject params = new JSONObject();
        try {
            params.put("name", member.name);
            params.put("gender", member.gender);
            params.put("dob", member.dob);
            params.put("email", member.email);
            params.put("relation", member.relation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears from before every request, so a value left by an earlier flow is not kept for
        // this one.
        activity.from = "";
        // The current dialog is handed in and the returned one is stored back, so the activity
        // holds the dialog the helper returns.
        activity.loadingDialog = CommonMethods.showCancelableLoadingDialog(activity.loadingDialog, activity, false);
        // The call is kept on the activity as well as enqueued, so the activity can reach the
        // pending request.
        activity.call = activity.apiInterface.postAPI("https://api.healthapp.example:7744//api/hospital-app/claims/opd/encryption/partner/", params.toString());
        activity.call.enqueue(new EkincareProfileCallback(activity));
    }
}
