/*
 * Pagination hook for HospitalFragment. isLoading reports the host's lastPageReached flag and
 * isLastPage reports its loading flag. loadMoreItems marks the host as loading, advances
 * currentPage by one and requests that page in "Next" mode.
 */
package app.consult.specialist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.call.session.PaginationScrollListener;

public class HospitalPageScrollListener extends PaginationScrollListener {
    public final HospitalFragment host;

    public HospitalPageScrollListener(HospitalFragment host, LinearLayoutManager layoutManager, String from){
        super(layoutManager,from);
        this.host = host;
    }
    @Override
    public boolean isLoading() {
        return host.lastPageReached;
    }

    @Override
    public boolean isLastPage() {
        return host.loading;
    }

    @Override
    public void loadMoreItems() {
        host.loading = true;
        host.currentPage += 1;
        host.loadPage(host.currentPage, "Next");
    }
}
