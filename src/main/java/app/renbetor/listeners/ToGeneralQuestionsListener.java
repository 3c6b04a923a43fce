/*
 * Starts the general questions screen from the symptom questions screen when the attached view is
 * clicked, passing no extras with the intent.
 */
package app.renbetor.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.GeneralQuestionsActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SymptomQuestionsActivity;

public class ToGeneralQuestionsListener implements View.OnClickListener{
    public final SymptomQuestionsActivity activity;

    public ToGeneralQuestionsListener(SymptomQuestionsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GeneralQuestionsActivity.class);
        activity.startActivity(intent);
    }
}
