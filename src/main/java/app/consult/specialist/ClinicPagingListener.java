/*
 * Drives paging for a SpecialistFragment list: the base scroll listener asks this class whether a
 * load is running or the last page was reached, and both answers come from the fragment's shared
 * fields.
 */
package app.consult.specialist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.call.session.PaginationScrollListener;

public class ClinicPagingListener extends PaginationScrollListener {

    public final SpecialistFragment parent;

    public ClinicPagingListener(SpecialistFragment parent, LinearLayoutManager layoutManager, String s) {
        super(layoutManager, s);
        this.parent = parent;
    }

    @Override
    public boolean isLastPage() {
        return parent.reachedEnd;
    }

    @Override
    public boolean isLoading() {
        return parent.loading;
    }

    // requests the following page when the list is scrolled to its end
    @Override
    public void loadMoreItems() {
        parent.loading = true;
        // Pre-increment advances currentPage before the call, so after page 1 the request is for
        // page 2; loading is set first so further scrolling starts no duplicate request.
        parent.loadSpecialists(++parent.currentPage, "Next");
    }
}
