/*
 * Starts the possible conditions screen from the general questions screen when the attached view
 * is clicked, passing no extras with the intent.
 */
package app.renbetor.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.GeneralQuestionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.PossibleConditionsActivity;

public class ToPossibleConditionsListener implements View.OnClickListener{
    public final GeneralQuestionsActivity activity;

    public ToPossibleConditionsListener(GeneralQuestionsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PossibleConditionsActivity.class);
        activity.startActivity(intent);
    }
}
