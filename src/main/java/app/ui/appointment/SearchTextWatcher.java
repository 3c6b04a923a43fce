/*
 * Reloads NearbyHospitalFragment's hospital list as the search text changes, and shows the clear
 * button only while the field has text.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Objects;

import org.json.JSONArray;

public class SearchTextWatcher implements TextWatcher {
    public final NearbyHospitalFragment owner;

    public SearchTextWatcher(NearbyHospitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A search starts only at three or more characters or when the field is emptied. Typing
        // "a" and then "ab" does nothing, "abc" starts a search, and clearing the field starts one
        // too.
        if (s.length() >= 3 || s.length() == 0) {

            NearbyHospitalFragment fr = owner;

            Objects.requireNonNull(fr);

            new JSONArray();
            // Paging restarts at page 1, with no known total and 100 records per page, before the
            // task is launched.
            fr.page = 1;
            fr.totalBranchRecords = 0;
            fr.recordsPerPage = 100;

            if (CommonMethods.isNetworkConnected(fr.getActivity())) {
                fr.new NearbyHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                CommonMethods.showAlertDialog(fr.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }

        if (CommonMethods.isValidString(owner.searchField.getText().toString())) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            // An empty field also hides the keyboard, and INVISIBLE keeps the button's space in
            // the layout.
            CommonMethods.hideKeyboard(owner.getActivity());
            owner.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
