/*
 * Collects the paths of the owner's non-null PhotoUploadFragment items into a JSON array and
 * stores its text as the patient_id_proof activity value. It then asks the activity to move past
 * the fragment.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import org.json.JSONArray;

public class ProofSubmitListener implements View.OnClickListener {
    public final PhotoUploadFragment owner;

    public ProofSubmitListener(PhotoUploadFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        JSONArray photosJsonArray = new JSONArray();
        for (int i = 0; i < this.owner.photos.size(); i++) {
            PhotoUploadFragment.PhotoItem p = this.owner.photos.get(i);
            // Null entries are dropped, so an empty or all-null list stores "[]".
            if (p != null) {
                photosJsonArray.put(p.path);
            }
        }
        CommonMethods.putActivityValue(this.owner.getActivity(), "patient_id_proof", photosJsonArray.toString());
        ((ScreenAppointmentNew) this.owner.getActivity()).navigateAfterFragment(this.owner, "false");
    }
}
