/*
 * Builds a single-field selector titled "Nationality" with two choices, "India" and "Other". Each
 * choice is inflated from el_list_choiceitem into the flow layout and gets a
 * NationalityClickListener holding this fragment, the item's parent layout and its text view. The
 * keyboard is hidden both before and after the list is built.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import org.apmem.tools.layouts.FlowLayout;

public class NationalityFragment extends Fragment {

    public String tag = getClass().getName();
    public View rootView;
    public LayoutInflater inflater;
    public FlowLayout choicesLayout;
    public TextView titleText;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        // With this flag, Android drops touches on the view while another visible window covers
        // it.
        v.setFilterTouchesWhenObscured(true);
        rootView = v;
        // refreshLocationLayout is static on ScreenDiagnosticsActivity; if hiding it throws, the
        // exception is caught so the selector is still built.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View v1 = rootView;
        // The activity's inflater is kept in a field and used for every choice row below.
        this.inflater = getActivity().getLayoutInflater();
        choicesLayout = (FlowLayout) v1.findViewById(R.id.flow_layout);
        titleText = (TextView) v1.findViewById(
                R.id.title_tv);

        CommonMethods.hideKeyboard(getActivity());
        //setup the contents
        titleText.setText("Nationality");

        // The order of the array is the order in which the choices appear in the layout.
        String[] choices = {"India", "Other"};

        for (int i = 0; i < choices.length; i++) {
            // Inflating with attachToRoot false uses the flow layout's layout params without
            // adding the view; addView at the end of the loop adds each row exactly once.
            View choiceItem = this.inflater.inflate(
                    R.layout.el_list_choiceitem, choicesLayout, false);

            LinearLayout parentLayout = (LinearLayout) choiceItem.findViewById(
                    R.id.choice_item_parent_ly);
            TextView text = (TextView) choiceItem.findViewById(
                    R.id.choice_item_tv);
            text.setText(choices[i]);
            choiceItem.setOnClickListener(new NationalityClickListener(this, parentLayout, text));
            choicesLayout.addView(choiceItem);
        }

        CommonMethods.hideKeyboard(getActivity());

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
