/*
 * Click handler that opens the physical activity screen. It passes the stored physical activity
 * answer from the fragment's response under the physicalActivity key.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.PhysicalActivity;

public class PhysicalActivityClickListener implements View.OnClickListener {

    private final LifestyleTabFragment fragment;

    public PhysicalActivityClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), PhysicalActivity.class);
        // The answer is read at click time, so it is whatever response the fragment holds when the
        // card is tapped.
        intent.putExtra("physicalActivity", fragment.response.getPhysical_activity().getPhysicalActivity());
        fragment.startActivity(intent);
    }
}
