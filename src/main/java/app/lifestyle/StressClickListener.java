/*
 * Click handler that opens the stress questionnaire. It copies the five stored stress answers from
 * the fragment's response, each under its own extra key.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;

public class StressClickListener implements View.OnClickListener {

    private final LifestyleTabFragment fragment;

    public StressClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), StressActivity.class);
        // The keys question1 to question5 carry no section prefix, unlike the depression screen's
        // depQuestion keys, so the two screens never share key names.
        intent.putExtra("question1", fragment.response.getStress().getQuestion1());
        intent.putExtra("question2", fragment.response.getStress().getQuestion2());
        intent.putExtra("question3", fragment.response.getStress().getQuestion3());
        intent.putExtra("question4", fragment.response.getStress().getQuestion4());
        intent.putExtra("question5", fragment.response.getStress().getQuestion5());
        fragment.startActivity(intent);
    }
}
