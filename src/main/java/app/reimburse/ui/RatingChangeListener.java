/*
 * Opens the rate-us screen when a claim row's rating bar changes. It passes a fixed title and
 * service name, the current rating and a claim label. The label is first stored in the adapter's
 * shared filterText, then sent as claim_number.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.widget.RatingBar;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;

/**
 * Listens for rating bar changes and opens RateUsActivity.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final ClaimHistoryAdapter parent;
    private final int position;

    public RatingChangeListener(ClaimHistoryAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Intent rateIntent = new Intent(parent.activity, RateUsActivity.class);
        rateIntent.putExtra("title", "How was your experience on\n  Claim Submission?");
        rateIntent.putExtra("serviceName", "claims");
        // The claim number is preferred, and a null or empty one falls back to the group name.
        if (parent.claims.get(position).getClaimNo() != null && !parent.claims.get(position).getClaimNo().equalsIgnoreCase("")) {
            parent.filterText = parent.claims.get(position).getClaimNo();
        } else {
            parent.filterText = parent.claims.get(position).getGroupName();
        }
        rateIntent.putExtra("claim_number", parent.filterText);
        rateIntent.putExtra("ratingVal", ratingBar.getRating());
        // Request code 401 lets the hosting activity tell this result apart in onActivityResult.
        parent.activity.startActivityForResult(rateIntent, 401);
    }
}
