/*
 * Opens a screen chosen by a slide's position. Position 0 starts HraWebActivity with from set to
 * order_medicines_home, and position 1 starts ReimburseActivity. Any other position does nothing,
 * e.g. a tap on the third slide.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

public class SliderClickListener implements View.OnClickListener{

    public final SliderAdapter adapter;
    public final int position;

    public SliderClickListener(SliderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (position == 0) {
            Intent intent = new Intent(adapter.context, HraWebActivity.class);
            intent.putExtra("from", "order_medicines_home");
            // If the target already runs in the task, the activities above it are closed rather
            // than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
        }
        if (position == 1) {

            Intent intent2 = new Intent(adapter.context, ReimburseActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent2);
        }
    }
    
}
