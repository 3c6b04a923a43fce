/*
 * Connects PaginationScrollListener to the talk-now activity. isLastPage and isLoading are read
 * from the activity's fields, and each request for more items loads the following page.
 */
package app.garvavo.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.call.session.PaginationScrollListener;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;

public class TalkNowPaginationListener extends PaginationScrollListener {
    public final TalkNowReasonActivity talkNowActivity;

    public TalkNowPaginationListener(TalkNowReasonActivity activity, LinearLayoutManager layoutManager, String doctorListInApp) {
        super(layoutManager, doctorListInApp);
        this.talkNowActivity = activity;
    }

    @Override
    public boolean isLastPage() {
        return talkNowActivity.isLastPage;
    }

    @Override
    public boolean isLoading() {
        return talkNowActivity.isLoading;
    }

    @Override
    public void loadMoreItems() {
        // isLoading is set before the request, so isLoading() reports true while the page is
        // fetched. For example, currentPage 1 becomes 2, and page 2 is requested with "Next".
        talkNowActivity.isLoading = true;
        talkNowActivity.currentPage += 1;
        talkNowActivity.loadSpecialists(talkNowActivity.currentPage, "Next");
    }
}
