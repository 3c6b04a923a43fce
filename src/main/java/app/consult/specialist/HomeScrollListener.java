/*
 * Watches the home list as it scrolls. When the top item is visible, or position 3 is the last one
 * visible, it turns off change animations on the HomeFragment's RecyclerView and signals an item
 * change to its adapter.
 */
package app.consult.specialist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFragment homeFragment;

    public HomeScrollListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager gridLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        // Despite its name, this holds the last visible adapter position, so the second branch
        // fires when position 3 is the last one on screen.
        int visibleItemCount = gridLayoutManager.findLastVisibleItemPosition();


        if (firstVisibleItem == 0) {
            ((androidx.recyclerview.widget.SimpleItemAnimator)
                    homeFragment.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            homeFragment.adapter.notifyItemChanged(-1);
        }else  if (visibleItemCount == 3) {
            ((androidx.recyclerview.widget.SimpleItemAnimator)
                    homeFragment.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            homeFragment.adapter.notifyItemChanged(-1);
        }

    }
}
