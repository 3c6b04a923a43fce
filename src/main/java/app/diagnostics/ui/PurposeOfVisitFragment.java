/*
 * Shows a flow layout of purpose-of-visit choices for the speciality type held in the host
 * activity's flowValues. onCreateView inflates the layout, hides the refresh-location bar, keeps
 * the activity's inflater and calls populateChoices with "". As a result, nothing starts
 * highlighted unless a choice is itself empty. Tapping a choice rebuilds the list with that choice
 * highlighted, stores it as purpose_of_visit and moves the activity to the next step.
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

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class PurposeOfVisitFragment extends Fragment
{

    public String className = getClass().getName();
    public View rootView;
    public FlowLayout choiceContainer;
    public TextView titleView;
    /**
     * Set in onCreateView from the activity; populateChoices inflates every item with it, so it
     * must be set before the first populateChoices call.
     */
    public LayoutInflater inflater;

    public void populateChoices(final String checkstring)
    {
        // The choices are looked up again on each call from the activity's current
        // appointment_speciality_type value.
        ArrayList<String> choiceList = CommonMethods.getSpecialistList(((ScreenDiagnosticsActivity)getActivity()).flowValues.get("appointment_speciality_type"));
        // Clearing first stops repeated calls from stacking duplicate rows, because each call
        // rebuilds every item.
        choiceContainer.removeAllViews();
        for (int i =0; i < choiceList.size(); i++)
        {
            View choiceItem = inflater.inflate(R.layout.el_list_choiceitem, choiceContainer, false);
            LinearLayout choiceParent = (LinearLayout) choiceItem.findViewById(R.id.choice_item_parent_ly);
            TextView choiceTv = (TextView) choiceItem.findViewById(R.id.choice_item_tv);
            final String choice = choiceList.get(i);
            choiceTv.setText(choice);
            // This is an exact, case-sensitive match. The matching item gets a gray filled
            // background and white text, while the others keep the item layout's own look.
            if (checkstring.equals(choice))
            {
                choiceParent.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
                choiceTv.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            choiceItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Rebuilding before the value is stored and the step changes shows the tapped
                    // item as selected.
                    populateChoices(choice);
                    CommonMethods.putActivityValue(getActivity(), "purpose_of_visit", choice);
                    ((ScreenDiagnosticsActivity)getActivity()).goToNextStep(PurposeOfVisitFragment.this,"false");
                }
            });
            choiceContainer.addView(choiceItem);
        }
    }

    public PurposeOfVisitFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_purpose_of_visit, container, false);
        try
        {
            // refreshLocationLayout is a static view on the activity; any exception from hiding it
            // is printed and ignored, so the screen still builds.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        View root = rootView;
        this.inflater = getActivity().getLayoutInflater();
        choiceContainer = (FlowLayout) root.findViewById(R.id.flow_layout);
        titleView = (TextView) root.findViewById(R.id.title_tv);
        titleView.setText("Purpose of Visit");
        CommonMethods.hideKeyboard(getActivity());
        // An empty selection string means no item is highlighted on first display.
        populateChoices("");
        CommonMethods.hideKeyboard(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

}
