/*
 * Triggers paging for a RecyclerView. After each scroll it checks whether the end of the loaded
 * items is in view and, unless a load is running or the last page was reached, calls
 * loadMoreItems. Subclasses supply the three abstract hooks, and the layout manager and layout
 * type are passed in at construction.
 */
package app.call.session;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;
    public String layoutType="";
    public PaginationScrollListener(LinearLayoutManager layoutManager, String type){
        this.layoutManager = layoutManager;
        layoutType=type;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int pastVisibleItems;
        int visibleItemCount = layoutManager.getChildCount();
        if(layoutType!=null&& !layoutType.equalsIgnoreCase("") && layoutType.equalsIgnoreCase("Grid"))
        {
            // For "Grid" the visible count is tripled; for example, 4 laid-out children count as
            // 12, so loading starts earlier.
            visibleItemCount=3 * visibleItemCount;
        }
        int totalItemCount = layoutManager.getItemCount();
        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();


        if (!isLoading() && !isLastPage()) {
            // Example: with 10 items, first visible position 6 and 4 visible, 6 + 4 >= 10, so more
            // items load. findFirstVisibleItemPosition gives -1 when nothing is visible, which the
            // second check rules out.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                    && pastVisibleItems >= 0) {
                loadMoreItems();
            }
        }
    }

    public abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
