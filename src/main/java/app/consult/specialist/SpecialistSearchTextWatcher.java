/*
 * Watches SpecialistSearchFragment's input. After each edit, text that differs from lastQuery is
 * acted on. Non-empty text starts a KeywordSearchTask, or an offline alert, and shows the clear
 * button. Empty text hides the clear button and the suggestion list.
 */
package app.consult.specialist;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import app.text.CommonUtils;

public class SpecialistSearchTextWatcher implements TextWatcher {
    public final SpecialistSearchFragment fragment;

    public SpecialistSearchTextWatcher(SpecialistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchInput.getText().toString();
        // Repeated text is skipped; for example, clearing an already empty box starts nothing.
        if (!this.fragment.lastQuery.equals(this.fragment.searchInput.getText().toString())) {

            int textLength = CommonUtils.textLength(this.fragment.searchInput);
            if (textLength > 0) {
                if (CommonMethods.isNetworkConnected(this.fragment.activity)) {
                    this.fragment.new KeywordSearchTask(this.fragment.searchInput.getText().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(this.fragment.activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

                this.fragment.clearButton.setVisibility(View.VISIBLE);
            } else {
                this.fragment.clearButton.setVisibility(View.GONE);
                this.fragment.suggestionList.setVisibility(View.GONE);
            }
        }
        // Updated on every call, including unchanged ones, so the next edit is always compared
        // with the current text.
        this.fragment.lastQuery = this.fragment.searchInput.getText().toString();
    }
}
