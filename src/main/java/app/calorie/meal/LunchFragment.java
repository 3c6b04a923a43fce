/*
 * Shows the lunch page of the meal tabs using the layout shared by all four meal pages. The view
 * inflated in onCreateView is kept in rootView, and onViewCreated looks up the list inside it, so
 * the two callbacks must run in that order. The list is set up with a vertical linear layout and
 * starts with a new, empty foodItems list.
 */
package app.calorie.meal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.FoodItemModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Common.MovableFloatingActionButton;

import java.util.ArrayList;

public class LunchFragment extends Fragment {
    public ArrayList<FoodItemModel> foodItems;
    public RecyclerView recyclerView;
    public View rootView;
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_breakfast, parent, false);
        // Touches are discarded while another visible window covers this page.
        view.setFilterTouchesWhenObscured(true);
        rootView = view;
        return view;
    }
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_breafast);
        MovableFloatingActionButton addFoodButton = (MovableFloatingActionButton) rootView.findViewById(R.id.fab);
        foodItems = new ArrayList<>();
        // The list's own size is treated as fixed, so content changes in its adapter do not
        // trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (foodItems != null) {
            foodItems.size();
        }
    }
}
