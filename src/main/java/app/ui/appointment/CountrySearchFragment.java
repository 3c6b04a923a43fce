/*
 * Shows a searchable country picker. The view is inflated, titled and given a hint, the keyboard
 * is raised on the search field, and the full list from Constants.COUNTRIES is turned into a
 * CityList and shown with its count. Typing is routed to a NationalityFilterWatcher and taps to a
 * NationalityListItemClickListener, and both are given this fragment. showCountries redraws the
 * list from whatever the countries field holds when it is called.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapter.SearchResultAdapter;
import app.core.model.CityList;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class CountrySearchFragment extends Fragment {
    public String className = getClass().getName();
    public View rootView;
    public EditText searchKey;
    public TextView titleView;
    public ListView listView;
    public TextView resultCountView;
    public SearchResultAdapter countryAdapter;
    public CityList countries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_search, container, false);
        // Touches are dropped while another visible window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        LayoutInflater.from(getActivity());
        View root = rootView;
        searchKey = (EditText) root.findViewById(R.id.search_key_et);
        titleView = (TextView) root.findViewById(R.id.title_tv);
        ImageView searchIcon = (ImageView) root.findViewById(R.id.search_iv);
        resultCountView = (TextView) root.findViewById(R.id.search_result_count);
        listView = (ListView) root.findViewById(R.id.search_list_lv);
        titleView.setText("Select Your Country");
        searchKey.setHint("Type your country name");
        CommonMethods.focusAndShowKeyboard(searchKey, getActivity());
        countries = new CityList();
        countries = CommonMethods.toItemList(Constants.COUNTRIES);
        showCountries(Boolean.valueOf(true));
        searchKey.addTextChangedListener(new NationalityFilterWatcher(this));
        listView.setOnItemClickListener(new NationalityListItemClickListener(this));
        // Hides the activity's static refresh-location view; if that view is not set, the
        // exception is printed and the screen still loads.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Example: 12 entries give "12 Countries Found", while an empty list replaces that with
     * "Result Not Found". A false argument hides the count with INVISIBLE, so the row keeps its
     * space. Each call builds a new adapter over the current countries, so replacing the list and
     * calling this again refreshes what is shown.
     */
    public void showCountries(Boolean showCount) {
        resultCountView.setText(countries.size() + " Countries Found");
        if (countries.size() == 0) {
            resultCountView.setText("Result Not Found");
        }
        if (showCount.booleanValue()) {
            resultCountView.setVisibility(View.VISIBLE);
        } else {
            resultCountView.setVisibility(View.INVISIBLE);
        }
        countryAdapter = new SearchResultAdapter(getActivity(), countries);
        listView.setAdapter(countryAdapter);
    }
}
