/*
 * Click handler that opens the depression questionnaire. It copies the five stored depression
 * answers from the fragment's response into extras so that the screen receives them.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;

public class DepressionClickListener implements View.OnClickListener {
    private final LifestyleTabFragment fragment;

    public DepressionClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), DepressionActivity.class);
        // The keys are depQuestion1 to depQuestion5. They carry a dep prefix, so they never clash
        // with the stress screen's plain question1 to question5 keys.
        intent.putExtra("depQuestion1", fragment.response.getDepression().getQuestion1());
        intent.putExtra("depQuestion2", fragment.response.getDepression().getQuestion2());
        intent.putExtra("depQuestion3", fragment.response.getDepression().getQuestion3());
        intent.putExtra("depQuestion4", fragment.response.getDepression().getQuestion4());
        intent.putExtra("depQuestion5", fragment.response.getDepression().getQuestion5());
        fragment.startActivity(intent);
    }
}
