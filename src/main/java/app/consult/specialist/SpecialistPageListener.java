/*
 * Extends PaginationScrollListener for a HospitalSearchFragment. It answers the base class's
 * isLoading and isLastPage queries from the fragment's fields. When more items are needed, it
 * marks the fragment as loading and requests the next page.
 */
package app.consult.specialist;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.call.session.PaginationScrollListener;

public class SpecialistPageListener
        extends PaginationScrollListener {

    public final HospitalSearchFragment fragment;

    public SpecialistPageListener(HospitalSearchFragment hospitalClinicSearchFragment, LinearLayoutManager router, String string) {
         super(router, string);
        fragment = hospitalClinicSearchFragment;
    }

    @Override
    public boolean isLoading() {
            return fragment.lastPage;
    }

    // check for last page for pagination
    @Override
    public boolean isLastPage() {
            return fragment.isLoading;
    }

    @Override
    public void loadMoreItems() {
        fragment.isLoading = true;
        // The page is advanced before loading, so a CURRENT_PAGE of 1 requests page 2 with action
        // "Next".
        fragment.CURRENT_PAGE++;
        fragment.loadPage(fragment.CURRENT_PAGE, "Next");
    }
}
