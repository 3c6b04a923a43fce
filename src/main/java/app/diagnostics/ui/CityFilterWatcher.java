/*
 * Filters the country list of a CountrySearchFragment as the user types. On each text change it
 * rebuilds fragment.countries from Constants.countries. It keeps entries that contain the trimmed
 * search text, ignoring case, or every entry when the text fails isValidString. Then it calls
 * showCountries.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import app.core.model.CityList;
import app.text.CommonUtils;

public class CityFilterWatcher implements TextWatcher {
    public final CountrySearchFragment fragment;

    public CityFilterWatcher(CountrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence inputString, int arg1, int arg2, int arg3) {
        String text;
        text = CommonUtils.trimmedText(fragment.searchField);
        Boolean notifyChanges;
        // A new list is built on every change, so matches never pile up across keystrokes.
        fragment.countries = new CityList();
        // notifyChanges is true on every path, so showCountries always receives true.
        notifyChanges = true;
        if (!CommonMethods.isValidString(text)) {
            notifyChanges = true;
            fragment.countries = CommonMethods.toItemList(Constants.countries);
        } else {
            for (String key : CommonMethods.toItemList(Constants.countries)) {
                // This is a substring match, so "ind" keeps both "India" and "Indonesia".
                if (key.toLowerCase().contains(text.toLowerCase())) {
                    fragment.countries.add(key);
                    notifyChanges = true;
                }
            }
        }
        fragment.showCountries(notifyChanges);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
