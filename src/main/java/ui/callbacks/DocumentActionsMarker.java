package ui.callbacks;

import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;

/**
 * Receives the hospital a user picked from the network hospital list.
 */
public interface DocumentActionsMarker {
    void onHospitalSelected(AffliatedHospitalModel hospitalModel);
}
