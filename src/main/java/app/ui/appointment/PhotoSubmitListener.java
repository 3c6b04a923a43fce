/*
 * Collects the paths of the owner's non-null photos into a JSON array and stores its text as the
 * patient_profile_photo activity value. It then asks the activity to move past the fragment.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import org.json.JSONArray;

public class PhotoSubmitListener implements View.OnClickListener {
    public final CameraFragment owner;

    public PhotoSubmitListener(CameraFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        JSONArray photosJsonArray = new JSONArray();
        for (int i = 0; i < this.owner.photos.size(); i++) {
            CameraFragment.Photo p = this.owner.photos.get(i);
            // Null slots are skipped, so the array can be shorter than the list; an all-null or
            // empty list stores "[]".
            if (p != null) {
                photosJsonArray.put(p.path);
            }
        }
        CommonMethods.putActivityValue(this.owner.getActivity(), "patient_profile_photo", photosJsonArray.toString());
        ((ScreenAppointmentNew) this.owner.getActivity()).navigateAfterFragment(this.owner, "false");
    }
}
