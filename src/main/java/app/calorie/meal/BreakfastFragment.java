/*
 * Shows the breakfast page of the meal tabs. onCreateView inflates the page and stores it in
 * rootView, and onViewCreated later looks up the list and the add button inside that stored view,
 * so it depends on onCreateView having run first. The list gets a vertical linear layout, and each
 * tap on the add button goes through FoodItemsLauncher to open the food items screen.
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

public class BreakfastFragment extends Fragment {
    public ArrayList<FoodItemModel> foodItems;
    public RecyclerView recyclerView;
    public View rootView;
    public MovableFloatingActionButton addFoodButton;
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_breakfast, parent, false);
        // Touches are discarded while another visible window covers this view.
        view.setFilterTouchesWhenObscured(true);
        rootView = view;
        return view;
    }
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_breafast);
        this.addFoodButton = (MovableFloatingActionButton) this.rootView.findViewById(R.id.fab);
        try {
            // foodItems is replaced by a new empty list each time the view is created; an
            // exception anywhere in this block is only printed, and setup carries on below.
            this.foodItems = new ArrayList<>();
            getActivity().getIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.foodItems != null) {
            this.foodItems.size();
        }
        // The launcher keeps a reference to this fragment so it can start the activity from the
        // fragment's host.
        this.addFoodButton.setOnClickListener(new FoodItemsLauncher(this));
    }
}
