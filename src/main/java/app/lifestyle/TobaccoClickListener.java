/*
 * Click handler that opens the tobacco-use screen. It carries the stored tobacco usage answer from
 * the fragment's response under the tobacco key.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.TobaccoUseActivity;

public class TobaccoClickListener implements View.OnClickListener {

    private final LifestyleTabFragment fragment;

    public TobaccoClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), TobaccoUseActivity.class);
        // NextSectionClickListener never checks or opens the tobacco section, so this card is how
        // the section is reached from the tab.
        intent.putExtra("tobacco", fragment.response.getTobacco_usage().getTobaccoUsage());
        fragment.startActivity(intent);
    }
}
