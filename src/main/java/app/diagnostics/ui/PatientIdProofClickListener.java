/*
 * Gathers the path of every non-null image in PatientIdProofFragment into a JSON array, stores its
 * string form under "patient_id_proof" in activity storage, then advances the diagnostics flow.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import org.json.JSONArray;

public class PatientIdProofClickListener implements View.OnClickListener {
    public final PatientIdProofFragment fragment;

    public PatientIdProofClickListener(PatientIdProofFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Built fresh on each tap, so the stored value matches the current list, and an empty list
        // stores "[]".
        JSONArray array = new JSONArray();

        for(int i=0;i < fragment.images.size();i++){
            PatientIdProofFragment.ImageItem item = fragment.images.get(i);
            if(item!=null){
                array.put(item.path);
            }
        }

        // Stored before goToNextStep so the next step can read it.
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_id_proof", array.toString());
        ((ScreenDiagnosticsActivity)fragment.getActivity()).goToNextStep(fragment, "false");

    }
}
