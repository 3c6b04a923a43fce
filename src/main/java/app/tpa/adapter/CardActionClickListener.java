/*
 * Handles taps on a privilege card's action button by picking a screen from the model's
 * content_type, compared ignoring case, and starting it from the adapter's activity reached
 * through the holder. Pharmacy opens the web screen with from=order_medicines, Online Consultation
 * opens the home screen, Health Checks opens the health-check web screen with from=zeena, and any
 * other value falls through to the appointment screen.
 */
package app.tpa.adapter;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.TPA.model.CardPrevilageModel;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;

public class CardActionClickListener implements View.OnClickListener {
    public final CardPrivilegeAdapter.CardPrivilegeViewHolder holder;
    public final CardPrevilageModel model;

    public CardActionClickListener(CardPrivilegeAdapter.CardPrivilegeViewHolder holder, CardPrevilageModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // content_type must not be null here. The adapter only attaches this listener when the
        // type is non-empty.
        if (model.content_type.equalsIgnoreCase("Pharmacy")) {
            Intent i = new Intent(holder.adapter.activity, HraWebActivity.class);
            i.putExtra("from", "order_medicines");
            holder.adapter.activity.startActivity(i);
        } else if (model.content_type.equalsIgnoreCase("Online Consultation")) {
            Intent i = new Intent(holder.adapter.activity, HomeGarvavoActivity.class);
            holder.adapter.activity.startActivity(i);
        } else if (model.content_type.equalsIgnoreCase("Health Checks")) {
            Intent i = new Intent(holder.adapter.activity, HealthCheckWebActivity.class);
            i.putExtra("from", "zeena");
            holder.adapter.activity.startActivity(i);
        } else {
            Intent i = new Intent(holder.adapter.activity, ScreenAppointmentNew.class);
            holder.adapter.activity.startActivity(i);
        }
    }
}
