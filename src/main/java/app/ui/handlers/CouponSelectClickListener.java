/*
 * Sends the chosen coupon's code and discount value back to the calling screen as the activity
 * result, then closes the coupon list.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.DiscountCouponCodeActivity;

/**
 * Listener for selecting a coupon.
 */
public class CouponSelectClickListener implements View.OnClickListener {
    private final DiscountCouponCodeActivity.CouponAdapter adapter;
    private final int position;

    public CouponSelectClickListener(DiscountCouponCodeActivity.CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // codes and discountValues are read at the same index, so they must stay parallel. The
        // position is fixed at construction, so a row rebound to another position needs a new
        // listener.
        intent.putExtra("Sent", adapter.activity.codes.get(position));
        intent.putExtra("SentAmount", adapter.activity.discountValues.get(position));
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
