/*
 * Starts the add symptom screen from the start screen when the attached view is clicked, passing
 * no extras.
 */
package app.renbetor.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.AddSymptomActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.StartActivity;

public class ToAddSymptomListener implements View.OnClickListener{
    public final StartActivity activity;

    public ToAddSymptomListener(StartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddSymptomActivity.class);
        activity.startActivity(intent);
    }
}
