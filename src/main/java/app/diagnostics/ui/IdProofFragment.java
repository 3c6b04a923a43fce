/*
 * Shows a single-choice list of four ID document types as tappable chips in a flow layout under a
 * fixed title. Each chip gets an IdTypeClickListener, which records the choice and moves the
 * diagnostics flow on. The activity's static location bar is hidden while this step is shown, and
 * the keyboard is closed.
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

public class IdProofFragment extends Fragment {
    public String className = getClass().getName();
    public View rootView;
    public LayoutInflater layoutInflater;
    public FlowLayout flowLayout;
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        // A failure to hide the activity's static location bar is logged and does not stop the
        // screen from being built.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = rootView;
        layoutInflater = getActivity().getLayoutInflater();

        flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
        titleView = (TextView) view.findViewById(R.id.title_tv);

        CommonMethods.hideKeyboard(getActivity());

        titleView.setText("Details of your ID Proof");

        String[] typesOfIds = {"Driving License", "Passport", "Voters ID", "Aadhaar Card"};
        // The loop bound 4 matches the length of typesOfIds, so adding a type means changing both.
        for (int i = 0; i < 4; i++) {
            // Inflating with flowLayout as the parent but without attaching gives each item the
            // flow layout's layout params; addView attaches it below.
            View choiceItem = layoutInflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            final LinearLayout linearLayout = (LinearLayout) choiceItem.findViewById(R.id.choice_item_parent_ly);
            final TextView textView = (TextView) choiceItem.findViewById(R.id.choice_item_tv);
            textView.setText(typesOfIds[i]);
            choiceItem.setOnClickListener(new IdTypeClickListener(this, linearLayout, textView));
            flowLayout.addView(choiceItem);
        }

        CommonMethods.hideKeyboard(getActivity());


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
