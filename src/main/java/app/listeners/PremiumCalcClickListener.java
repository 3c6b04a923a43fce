/*
 * Opens PremiumCalcDisplyActivityTPA on every click, starting it from the calculator activity with
 * an empty intent, so no values travel with it; the calculator is not finished and stays beneath
 * it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.PremiumCalcDisplyActivityTPA;

public class PremiumCalcClickListener implements View.OnClickListener {
    public final PremiumCalcActivityTPA premiumCalcActivity;

    public PremiumCalcClickListener(PremiumCalcActivityTPA premiumCalcActivity) {
        this.premiumCalcActivity = premiumCalcActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(premiumCalcActivity, PremiumCalcDisplyActivityTPA.class);
        premiumCalcActivity.startActivity(intent);
    }
}
