/*
 * Shows a single-choice gender screen. It hides the activity's location bar and the keyboard and
 * titles the form. It then inflates one option view per label from a fixed array of Male, Female
 * and Other into a flow layout. Each option gets its own GenderOptionClickListener, which records
 * the choice and advances the flow, so the screen has no submit button of its own.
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

public class GenderFragment extends Fragment {

    public View rootView;
    public LayoutInflater inflater;
    public FlowLayout choiceFlowLayout;
    public TextView titleTv;

    public String className = this.getClass().getName();
    public static final int defaultChoice = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        // With this set, touches are dropped while another window covers the view.
        rootView.setFilterTouchesWhenObscured(true);
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.inflater = getActivity().getLayoutInflater();


        CommonMethods.hideKeyboard(getActivity());
        choiceFlowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        titleTv = (TextView) rootView.findViewById(R.id.title_tv);

        titleTv.setText("Gender");


        String[] totalTexts = {"Male", "Female", "Other"};

        for (int i = 0; i < totalTexts.length; i++) {

            // Inflating against the flow layout without attaching gives the option that parent's
            // layout params. The option is then added explicitly below.
            View grid = this.inflater.inflate(R.layout.el_list_choiceitem, choiceFlowLayout, false);
            LinearLayout optionLayout = (LinearLayout) grid.findViewById(R.id.choice_item_parent_ly);
            TextView optionTv = (TextView) grid.findViewById(R.id.choice_item_tv);
            optionTv.setText(totalTexts[i]);

            // The listener is given this option's own layout and label, so a tap restyles and
            // reads only the tapped option.
            grid.setOnClickListener(new GenderOptionClickListener(this, optionLayout, optionTv));

            choiceFlowLayout.addView(grid);
        }
        CommonMethods.hideKeyboard(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
