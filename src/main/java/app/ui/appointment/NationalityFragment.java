/*
 * Presents a single-choice nationality picker. It hides the activity's refresh-location view and
 * the keyboard, titles the form, and fills a FlowLayout with one inflated choice row for each
 * entry in a fixed two-item array. Each row gets a NationalityChoiceClickListener that holds this
 * fragment plus that row's parent layout and text view, so the click handler can act on the chosen
 * row.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import org.apmem.tools.layouts.FlowLayout;

public class NationalityFragment extends Fragment {
    public String className = getClass().getName();
    public LayoutInflater inflater;
    public View rootView;
    public TextView titleView;
    public FlowLayout flowLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View root = rootView;
        // The activity's inflater is kept here and used for the choice rows below.
        this.inflater = getActivity().getLayoutInflater();
        flowLayout = (FlowLayout) root.findViewById(R.id.flow_layout);
        titleView = (TextView) root.findViewById(R.id.title_tv);
        CommonMethods.hideKeyboard(getActivity());
        titleView.setText("Nationality");
        String[] nationaltiy = new String[]{"India", "Other"};
        for (int i = 0; i < nationaltiy.length; i++) {
            // Inflating against flowLayout with attachToRoot false gives the row the FlowLayout's
            // layout parameters without adding it; addView below attaches it once its text and
            // listener are set.
            final View itemLayout = this.inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            final LinearLayout parentLayout = (LinearLayout) itemLayout.findViewById(R.id.choice_item_parent_ly);
            final TextView nameView = (TextView) itemLayout.findViewById(R.id.choice_item_tv);
            nameView.setText(nationaltiy[i]);
            itemLayout.setOnClickListener(new NationalityChoiceClickListener(this, parentLayout, nameView));
            flowLayout.addView(itemLayout);
        }
        CommonMethods.hideKeyboard(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
