/*
 * Click handler for BookNowFragment's center-visit chip: it sets the filter to "center_visit",
 * gives that chip the active dark card and white title, resets the other two chips to the pale
 * style, and rebuilds the package adapter from the loaded list so the filter applies without
 * refetching.
 */
package healthcheck.booking.ui;

import android.graphics.Color;
import android.view.View;

public class FilterCenterVisitListener implements View.OnClickListener{
    public final BookNowFragment fragment;

    public FilterCenterVisitListener(BookNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filter = "center_visit";
        fragment.centerVisitCard.setCardBackgroundColor(Color.parseColor("#357C5A"));
        fragment.centerVisitTitle.setTextColor(Color.parseColor("#ffffff"));

        fragment.allCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.allTitle.setTextColor(Color.parseColor("#357C5A"));

        fragment.homeCollectionCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.homeCollectionTitle.setTextColor(Color.parseColor("#357C5A"));
        BookNowFragment.setPackageAdapter(fragment, fragment.packages);
    }
}
