/*
 * Click handler for BookNowFragment's home-collection chip: it sets the filter to
 * "home_collection", marks that chip active with the dark card and white title, returns the other
 * two chips to the pale style, and rebuilds the package adapter over the loaded list without a new
 * request.
 */
package healthcheck.booking.ui;

import android.graphics.Color;
import android.view.View;

public class FilterHomeCollectionListener implements View.OnClickListener {
    public final BookNowFragment fragment;

    public FilterHomeCollectionListener(BookNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filter = "home_collection";
        fragment.homeCollectionCard.setCardBackgroundColor(Color.parseColor("#357C5A"));
        fragment.homeCollectionTitle.setTextColor(Color.parseColor("#ffffff"));

        fragment.allCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.allTitle.setTextColor(Color.parseColor("#357C5A"));

        fragment.centerVisitCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        fragment.centerVisitTitle.setTextColor(Color.parseColor("#357C5A"));
        BookNowFragment.setPackageAdapter(fragment, fragment.packages);
    }
}
