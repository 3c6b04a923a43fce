/*
 * Click handler for BookNowFragment's "all" chip: it sets the fragment's filter to "all", styles
 * that chip as active and the other two as inactive, then rebuilds the package adapter from the
 * already loaded list, so the new filter applies without another request.
 */
package healthcheck.booking.ui;

import android.graphics.Color;
import android.view.View;

public class FilterAllListener implements View.OnClickListener {
    public final BookNowFragment fragment;

    public FilterAllListener(BookNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filter = "all";
        fragment.allCard.setCardBackgroundColor(Color.parseColor("#357C5A"));
        fragment.allTitle.setTextColor(Color.parseColor("#ffffff"));

        fragment.homeCollectionCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.homeCollectionTitle.setTextColor(Color.parseColor("#357C5A"));

        fragment.centerVisitCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.centerVisitTitle.setTextColor(Color.parseColor("#357C5A"));
        BookNowFragment.setPackageAdapter(fragment, fragment.packages);
    }
}
