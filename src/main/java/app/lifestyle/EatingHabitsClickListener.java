/*
 * Click handler that opens the eating-habits screen. It passes the fruit and vegetable serving
 * answers from the fragment's response as extras.
 */
package app.lifestyle;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.EatingHabitsActivity;

public class EatingHabitsClickListener implements View.OnClickListener {

    private final LifestyleTabFragment fragment;

    public EatingHabitsClickListener(LifestyleTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), EatingHabitsActivity.class);
        // The response's eating_fruit value travels as fruitServing and its eating_veg value as
        // vegServing, so the key names differ from the response's field names.
        intent.putExtra("fruitServing", fragment.response.getHealthy_eating().getEating_fruit());
        intent.putExtra("vegServing", fragment.response.getHealthy_eating().getEating_veg());
        fragment.startActivity(intent);
    }
}
