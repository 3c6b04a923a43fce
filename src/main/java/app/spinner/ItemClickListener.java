/*
 * Click handler for one spinner row that passes the row's item to the adapter's listener, which in
 * SpinnerDialog closes the dialog and forwards the choice.
 */
package app.spinner;

import android.view.View;

import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;

public class ItemClickListener implements View.OnClickListener {
        public final SpinnerSearchAdapter adapter;
        public final SpinnerData item;

        public ItemClickListener(final SpinnerSearchAdapter AssuranceItem,final SpinnerData model) {
            adapter = AssuranceItem;
            item = model;
        }

        @Override
        public void onClick(final View v) {
            adapter.listener.onItemSelected(item);
        }
    }
