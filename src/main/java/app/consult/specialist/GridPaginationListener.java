/*
 * Drives paging of the hospital grid from scroll events. Each request for more items advances the
 * page counter in HospitalGridFragment and fetches that page. The end-of-list and in-flight state
 * are read straight from that fragment's fields.
 */
package app.consult.specialist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.call.session.PaginationScrollListener;

public class GridPaginationListener extends PaginationScrollListener {

    public final HospitalGridFragment hospitalGridFragment;

    public GridPaginationListener(HospitalGridFragment hospitalGridFragment, LinearLayoutManager layoutManager, String adapterType) {
        super(layoutManager, adapterType);
        this.hospitalGridFragment = hospitalGridFragment;
    }

    @Override
    public void loadMoreItems() {
        // Set before the fetch so isLoading reports true until ClinicsFetchTask.onPostExecute
        // clears it.
        hospitalGridFragment.loading = true;
        hospitalGridFragment.currentPage += 1;
        hospitalGridFragment.loadPage(hospitalGridFragment.currentPage, "Next");
    }

    @Override
    public boolean isLastPage() {
        return hospitalGridFragment.reachedEnd;
    }

    @Override
    public boolean isLoading() {
        return hospitalGridFragment.loading;
    }
}
