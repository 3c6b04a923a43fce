/*
 * Holds the possible conditions activity, so that ConditionClickListener, after casting to this
 * type, can build and start its intent from that activity.
 */
package app.renbetor.listeners;

import app.renbetor.ConditionSelectListener;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.PossibleConditionsActivity;

public class ConditionSelectionHandler implements ConditionSelectListener {
    public final PossibleConditionsActivity activity;

    public ConditionSelectionHandler(PossibleConditionsActivity activity){
        this.activity = activity;
    }

}
