/*
 * Shows a searchable pick list in an AlertDialog and reports the chosen item. show() builds the
 * dialog with a SpinnerSearchAdapter whose listener is this object, so a row click reaches
 * onItemSelected here, which dismisses the dialog and passes the item on to the listener field.
 * That field must be assigned before a row is clicked, or the click leaves the dialog open and
 * reports nothing.
 */
package app.spinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.SearchableSpinner.SpinnerData;

import java.util.ArrayList;

public class SpinnerDialog implements SpinnerListener {

    public Activity activity;
    public AlertDialog dialog;
    public String title, closeTitle = "Close";

    public SpinnerListener listener;
    public ArrayList<SpinnerData> items;

    public SpinnerDialog(Activity activity, ArrayList<SpinnerData> items, String title, String closeTitle) {
        this.items = items;
        this.activity = activity;
        this.title = title;
        // The constructor always replaces the default close label, even with null.
        this.closeTitle = closeTitle;
    }

    @Override
    public void onItemSelected(SpinnerData item) {
        // Both checks matter: dialog stays null until show() runs, and without a listener there is
        // nobody to notify.
        if (dialog != null && listener != null) {
            dialog.dismiss();
            listener.onItemSelected(item);
        }
    }


    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customView = activity.getLayoutInflater().inflate(R.layout.custom_pop_up_spinner, null);

        TextView txtClose = (TextView) customView.findViewById(R.id.close);
        TextView txtTittle = (TextView) customView.findViewById(R.id.spinerTitle);
        txtClose.setText(closeTitle);
        txtTittle.setText(title);

        RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.rv_search_spinner);

        final EditText searchBox = (EditText) customView.findViewById(R.id.searchBox);
        // An empty keyword makes the adapter show titles and the filter match on titles.
        final SpinnerSearchAdapter adapter = new SpinnerSearchAdapter(items, this, "");
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        builder.setView(customView);

        // Each show() call builds a new dialog and adapter, and the dialog field keeps only the
        // latest.
        dialog = builder.create();
        WindowManager.LayoutParams winAttributes = dialog.getWindow().getAttributes();
        // Zero clears the window animation so the dialog appears without a transition.
        winAttributes.windowAnimations = 0;
        dialog.setCancelable(true);

        LinearLayout ll_pop_up_spinner_search_option = (LinearLayout) customView.findViewById(R.id.ll_pop_up_spinner_search_option);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the full item list again, so deleting text widens the results.
                adapter.getFilter().filter(searchBox.getText().toString());
            }
        });


        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
