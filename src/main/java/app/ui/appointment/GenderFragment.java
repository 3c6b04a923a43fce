/*
 * Builds the gender step as a row of tappable choices. It inflates the generic single-field
 * selector and sets its title. For each of Male, Female and Other it inflates a choice item into
 * the FlowLayout and attaches a GenderClickListener that holds that item's parent layout and text
 * view. It hides the keyboard before and after building the choices, and hides the activity's
 * refresh-location layout.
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

public class GenderFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public String className = this.getClass().getName();
    public TextView titleView;
    public FlowLayout choiceFlowLayout;
    public LayoutInflater layoutInflater;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);

        // The static refresh-location layout is hidden on this step. Any exception is printed and
        // ignored.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        View v = rootView;

        layoutInflater = getActivity().getLayoutInflater();
        CommonMethods.hideKeyboard(getActivity());

        choiceFlowLayout = (FlowLayout) v.findViewById(R.id.flow_layout);

        titleView = (TextView) v.findViewById(R.id.title_tv);
        titleView.setText("Gender");

        // The array order is the on-screen order of the choices.
        String[] choices = new String[]{"Male", "Female", "Other"};
        for (int i = 0; i < choices.length; i++) {

            // The item is inflated against the FlowLayout but not attached, so it gets FlowLayout
            // layout params, and addView below attaches it exactly once.
            View choiceItemView = layoutInflater.inflate(R.layout.el_list_choiceitem, choiceFlowLayout, false);
            LinearLayout parentLayout = (LinearLayout) choiceItemView.findViewById(R.id.choice_item_parent_ly);

            TextView choiceTextView = (TextView) choiceItemView.findViewById(R.id.choice_item_tv);
            choiceTextView.setText(choices[i]);

         // Each listener is built with this item's own parent layout and text view, so each of the
         // three items has its own separate handler.
         choiceItemView.setOnClickListener(new GenderClickListener(this, parentLayout, choiceTextView));

            choiceFlowLayout.addView(choiceItemView);
        }

        CommonMethods.hideKeyboard(getActivity());


    return  rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
    }
}
