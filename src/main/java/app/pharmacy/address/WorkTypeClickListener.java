/*
 * Marks resetWithMobileButton as the chosen address type on AddAddressActivity. It sets that
 * button to catbg with white text and puts resetWithEmailButton and resetWithUserIdButton back to
 * catbg2 with login_text_color. HomeTypeClickListener and OtherTypeClickListener change the same
 * three buttons, so the most recent of these clicks decides which one appears selected.
 */
package app.pharmacy.address;

import android.graphics.Color;
import android.view.View;


import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;
import com.peltezo.vidalhealth.R;

import androidx.core.content.ContextCompat;
public class WorkTypeClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public WorkTypeClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetWithMobileButton.setBackgroundResource(R.drawable.catbg);
        activity.resetWithMobileButton.setTextColor(Color.WHITE);
        activity.resetWithEmailButton.setBackgroundResource(R.drawable.catbg2);
        activity.resetWithEmailButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
        activity.resetWithUserIdButton.setBackgroundResource(R.drawable.catbg2);
        activity.resetWithUserIdButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
