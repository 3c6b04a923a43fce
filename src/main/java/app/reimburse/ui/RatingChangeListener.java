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

    /**
     * Runs on every rating change, including ones not made by the user, because fromUser is not
     * checked.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Intent test = new Intent(parent.activity, RateUsActivity.class);
        test.putExtra("title", "How was your experience on\n  Claim Submission?");
        test.putExtra("serviceName", "claims");
        // The claim number identifies the rating. Without one, the group name is sent instead. The
        // chosen value also stays in the adapter's filterText.
        if (parent.claims.get(position).getClaimNo() != null && !parent.claims.get(position).getClaimNo().equalsIgnoreCase("")) {
            parent.filterText = parent.claims.get(position).getClaimNo();
        } else {
            parent.filterText = parent.claims.get(position).getGroupName();
        }
        test.putExtra("claim_number", parent.filterText);
        test.putExtra("ratingVal", ratingBar.getRating());
        // The result returns to the activity's onActivityResult with request code 401.
        parent.activity.startActivityForResult(test, 401);
    }
}
