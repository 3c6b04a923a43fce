/*
 * Handles a tap on SpecialistSearchFragment's clear button by hiding the keyword suggestion list
 * and then emptying the search input.
 */
package app.consult.specialist;

import android.view.View;

public class ClearSearchClickListener implements View.OnClickListener {
    public final SpecialistSearchFragment fragment;

    public ClearSearchClickListener(SpecialistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.suggestionList.setVisibility(View.GONE);
        // Emptying the box triggers SpecialistSearchTextWatcher, which hides the clear button.
        this.fragment.searchInput.setText("");
    }
}
