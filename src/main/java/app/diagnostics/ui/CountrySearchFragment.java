/*
 * Country picker screen. It inflates the generic search layout, loads the full country list from
 * Constants.countryList and shows it with a result count. Typing goes to CityFilterWatcher and row
 * taps go to NationalityItemClickListener, and both get this fragment. That gives them access to
 * the countries field and to showCountries, which redraws the list.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.model.CityList;
import app.diagnostics.adapters.SearchResultAdapter;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

/**
 * Fragment for searching and selecting a country from a list.
 *
 */
public class CountrySearchFragment extends Fragment {
    public EditText searchField;
    public TextView titleText, countryCountView;
    public ListView countriesList;
    public View rootView;
    public String className = getClass().getName();
    public SearchResultAdapter countryAdapter;
    public CityList countries;


    /**
     * Shows the list of countries and the number of countries found
     *
     * @param showCount If true, displays the count of countries
     */
    public void showCountries(Boolean showCount) {

        // The count text is set first and replaced when the list is empty: 12 entries give "12
        // Countries Found", and 0 entries give "Result Not Found".
        countryCountView.setText(CommonUtils.newBuilderWithString("").append(countries.size()).append(" Countries Found").toString());
        if (countries.size() == 0) {
            countryCountView.setText("Result Not Found");
        }
        // INVISIBLE, not GONE, keeps the space of the count line, so the list does not shift when
        // the count is hidden.
        if (showCount) {
            countryCountView.setVisibility(View.VISIBLE);
        } else {
            countryCountView.setVisibility(View.INVISIBLE);
        }

        // A new adapter is built from the current countries on each call, so the list view shows
        // whatever list was assigned to countries before the call.
        countryAdapter = new SearchResultAdapter(getActivity(), countries);
        countriesList.setAdapter(countryAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_search,
                container, false);

        inflater = LayoutInflater.from(getActivity());
        searchField = (EditText) rootView.findViewById(R.id.search_key_et);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        ImageView searchIcon = (ImageView) rootView.findViewById(R.id.search_iv);
        countryCountView = (TextView) rootView.findViewById(R.id.search_result_count);
        countriesList = (ListView) rootView.findViewById(R.id.search_list_lv);


        titleText.setText("Select Your Country");
        searchField.setHint("Type your country name");

        CommonMethods.focusAndShowKeyboard(searchField, getActivity());

        countries = new CityList();
        countries = CommonMethods.toItemList(Constants.countryList);


        showCountries(true);

        searchField.addTextChangedListener(new CityFilterWatcher(CountrySearchFragment.this));

        countriesList.setOnItemClickListener(new NationalityItemClickListener(CountrySearchFragment.this));


        // refreshLocationLayout is a static field of the activity. Any exception from hiding it is
        // printed and ignored, so the view is still returned.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
