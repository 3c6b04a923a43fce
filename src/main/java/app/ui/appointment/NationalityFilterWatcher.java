/*
 * Refilters CountrySearchFragment's nationality list on every text change and asks it to redraw
 * through showCountries.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.core.model.CityList;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.ArrayList;

public class NationalityFilterWatcher implements TextWatcher {
    public final CountrySearchFragment owner;

    public NationalityFilterWatcher(CountrySearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search text is read from the owner's field and trimmed, so surrounding spaces
        // neither block matches nor count as input.
        String searchKey = CommonUtils.trimmedText(owner.searchKey);
        // owner.countries is replaced with a new list on each change, and
        // NationalityListItemClickListener indexes into this same list.
        owner.countries = new CityList();
        Boolean isReset = Boolean.TRUE;
        if (!CommonMethods.isValidString(searchKey)) {
            owner.countries = CommonMethods.toItemList(Constants.NATIONALITIES);
        } else {
            ArrayList countriesRaw = CommonMethods.toItemList(Constants.NATIONALITIES);
            for (int i = 0; i < countriesRaw.size(); i++) {
                // Matching is a case-insensitive substring test, so a key of "an" keeps every
                // entry whose lowercased text contains "an" anywhere in it.
                if (((String) countriesRaw.get(i)).toLowerCase().contains(searchKey.toLowerCase())) {
                    owner.countries.add((String) countriesRaw.get(i));
                }
            }
            isReset = Boolean.TRUE;
        }
        owner.showCountries(isReset);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
