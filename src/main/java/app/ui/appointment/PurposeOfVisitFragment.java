/*
 * Shows the speciality list for the current flow as tappable chips and records the tapped one as
 * the purpose of visit. populateChoices rebuilds every chip from the activity's
 * appointment_speciality_type value and highlights the one equal to selectedValue. A tap redraws
 * the chips with that choice highlighted, stores it under purpose_of_visit and asks the activity
 * to move on past this fragment.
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

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class PurposeOfVisitFragment extends Fragment {
    public String tag = getClass().getName();
    public View rootView;
    public FlowLayout flowLayout;
    public TextView titleView;
    public LayoutInflater inflater;

    public PurposeOfVisitFragment() {
    }

    /**
     * Clears flowLayout before adding chips, so repeated calls replace the chips rather than
     * stacking them. It needs inflater and flowLayout to be set, which onCreateView does before
     * its first call.
     */
    public void populateChoices(String selectedValue) {
        ArrayList<String> specialistsModels = CommonMethods.getSpecialistList(((ScreenAppointmentNew) this.getActivity()).flowValues.get("appointment_speciality_type"));

        flowLayout.removeAllViews();
        for (int i = 0; i < specialistsModels.size(); i++) {
            // Inflated with flowLayout as the parent but not attached, so layout params come from
            // the container; the chip is added at the end of the loop.
            View view = inflater.inflate(R.layout. el_list_choiceitem, flowLayout, false);
            view.setFilterTouchesWhenObscured(true);
            LinearLayout linearLayout = view.findViewById(R.id.choice_item_parent_ly);
            TextView choiceTv = view.findViewById(R.id.choice_item_tv);
            String choice = specialistsModels.get(i);
            choiceTv.setText(choice);
            // Only the matching chip gets the filled background and white text; the others keep
            // the layout's default look.
            if (selectedValue.equals(choice)) {
                linearLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
                choiceTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redrawing first shows the tapped chip as selected, then the value is saved
                    // and navigation follows.
                    populateChoices(choice);
                    CommonMethods.putActivityValue(getActivity(), "purpose_of_visit", choice);
                    ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(PurposeOfVisitFragment.this,"false");
                }
            });
            flowLayout.addView(view);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_purpose_of_visit, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        try{
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }

        this.inflater = getActivity().getLayoutInflater();
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText("Purpose of Visit");
        CommonMethods.hideKeyboard(getActivity());
        // The initial call passes an empty selection.
        populateChoices("");
        CommonMethods.hideKeyboard(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
