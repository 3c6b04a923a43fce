/*
 * Asks whether the user works with a hospital partner organisation and offers "Yes" and "No" as
 * tappable choice items laid out in a FlowLayout. Each item gets its own
 * PartnerOrgChoiceClickListener holding this fragment, the item's text view and its parent layout,
 * so the listener can act on the tapped choice. The host's static refresh-location row is hidden
 * first.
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

public class PartnerOrgSelectorFragment extends Fragment {
    public String className =  this.getClass().getName();

    public View rootView;
    public TextView titleText;
    public LayoutInflater inflater;
    public FlowLayout flowLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        // If refreshLocationLayout is not set, only a stack trace is printed and the question is
        // still built.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // this. selects the field over the onCreateView parameter of the same name; the items
        // below are inflated with the activity's inflater.
        this.inflater = getActivity().getLayoutInflater();
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        titleText.setText("Are you working with a Hospital Partner Organisation?");
        CommonMethods.hideKeyboard(getActivity());
        // The array order sets the display order.
        String[] answers = { "Yes", "No" };
        for (int i = 0; i < answers.length; i++) {
            // attachToRoot is false, so flowLayout only supplies layout params; addView below
            // attaches each item once, in array order.
            final View flowView = this.inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            flowView.setFilterTouchesWhenObscured(true);
            final LinearLayout parentLayout = (LinearLayout) flowView.findViewById(R.id.choice_item_parent_ly);
            final TextView choiceTV = (TextView) flowView.findViewById(R.id.choice_item_tv);
            choiceTV.setText(answers[i]);

            flowView.setOnClickListener(new PartnerOrgChoiceClickListener(this, choiceTV, parentLayout));
            flowLayout.addView(flowView);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
