/*
 * Submit handler for the photo picker. It saves the chosen photo paths as a JSON array string
 * under "patient_profile_photo" and advances the flow.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import org.json.JSONArray;

public class PhotoSubmitClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;

    public PhotoSubmitClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < fragment.photos.size(); i++) {
            PhotoPickerFragment.PhotoItem it=fragment.photos.get(i);

            // Null slots are skipped, so the array lists only filled photos. When there are none,
            // the stored value is "[]".
            if(it!=null) {
                array.put(it.path);
            }
        }
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_profile_photo", array.toString());
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
