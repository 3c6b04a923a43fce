/*
 * A click listener whose clicks do nothing; the activity passed to the constructor is not kept.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;

public class PremiumCalcNoOpClickListener implements View.OnClickListener {
    public PremiumCalcNoOpClickListener(PremiumCalcActivityTPA premiumCalcActivity) {
    }

    @Override
    public void onClick(View view) {
        return;
    }
}
