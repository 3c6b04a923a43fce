/*
 * Marks resetWithEmailButton as the chosen address type on AddAddressActivity. That button gets
 * the catbg background with white text, and resetWithMobileButton and resetWithUserIdButton get
 * catbg2 with login_text_color. WorkTypeClickListener and OtherTypeClickListener restyle the same
 * three buttons the other way round, so the last of them clicked decides which button looks
 * highlighted.
 */
package app.pharmacy.address;

import android.graphics.Color;
import android.view.View;


import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;
import com.peltezo.vidalhealth.R;

import androidx.core.content.ContextCompat;
public class HomeTypeClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public HomeTypeClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetWithEmailButton.setBackgroundResource(R.drawable.catbg);
        activity.resetWithEmailButton.setTextColor(Color.WHITE);
        activity.resetWithMobileButton.setBackgroundResource(R.drawable.catbg2);
        activity.resetWithMobileButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
        activity.resetWithUserIdButton.setBackgroundResource(R.drawable.catbg2);
        activity.resetWithUserIdButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.login_text_color));
    }
}
