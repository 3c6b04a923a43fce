package app.listeners;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.claims.upload.CoverageDashboardHelper;

import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;
import com.peltezo.vidalhealth.TPA.model.EnrollRelationshipModel;

import java.util.ArrayList;

/**
 * Opens the relationship popup for the premium calculator's relationship field when the finger
 * lifts. The screen loads no relationship list of its own.
 */
public class PremiumCalcInfoTouchListener implements View.OnTouchListener {
    public final PremiumCalcActivityTPA activity;
    public final LayoutInflater layoutInflater;

    public PremiumCalcInfoTouchListener(PremiumCalcActivityTPA activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            CoverageDashboardHelper.showRelationshipPopup(activity, layoutInflater, activity.relationshipEdit,
                    new ArrayList<EnrollRelationshipModel>(), activity.genderEdit);
        }
        return false;
    }
}
