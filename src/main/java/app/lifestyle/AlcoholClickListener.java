/*
 * Click handler that opens the alcohol screen from the lifestyle tab, passing along the alcohol
 * answer held in the fragment's response.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.AlcoholActivity;

public class AlcoholClickListener implements View.OnClickListener {

    private final LifestyleTabFragment fragment;

    public AlcoholClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), AlcoholActivity.class);
        // fragment.response is read when the card is clicked, not when the listener is built, so
        // the extra reflects the answers loaded at that moment.
        intent.putExtra("alcohol", fragment.response.getAlcohol().getAlcohol());
        fragment.startActivity(intent);
    }
}
