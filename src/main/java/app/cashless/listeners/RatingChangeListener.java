/*
 * Opens the rating screen for one history card when its rating bar changes, passing the new rating
 * and the card's claim number. The result returns to the adapter's activity under request code
 * 401.
 */
package app.cashless.listeners;

import android.content.Intent;
import android.widget.RatingBar;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;

public class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    public final int  position;
    public final CashlessHistoryAdapter adapter;

    public RatingChangeListener(CashlessHistoryAdapter cashlessHistoryAdapter, int position)
    {
        this.adapter = cashlessHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onRatingChanged(RatingBar rating, float ratingValue, boolean fromUser) {
        Intent homeIntent = new Intent(adapter.activity, RateUsActivity.class);
        homeIntent.putExtra("title", "How was your experience on\n Cashless?");
        homeIntent.putExtra("serviceName", "cashless");
        // Uses the same fallback as onBindViewHolder, the group name when the preauth number is
        // null or empty, so the saved rating later matches its card. The value is also left in
        // adapter.claimNumber.
        if (adapter.statuses.get(position).getPreauthNumber() != null && !adapter.statuses.get(position).getPreauthNumber().equalsIgnoreCase(""))
        {
            adapter.claimNumber = adapter.statuses.get(position).getPreauthNumber();
        }
        else
        {
            adapter.claimNumber = adapter.statuses.get(position).getGroupName();
        }

        homeIntent.putExtra("claim_number", adapter.claimNumber);
        // rating.getRating() gives the same value as ratingValue, the bar's new rating.
        homeIntent.putExtra("ratingVal", rating.getRating());
        adapter.activity.startActivityForResult(homeIntent, 401);
    }
}
