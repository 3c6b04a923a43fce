/*
 * Shows the guardian relationship choices as tappable items and stores the tapped one as the
 * activity value guardian_relationship_with_patient. renderRelationshipOptions rebuilds every item
 * on each tap and highlights the one equal to the stored value. That stored activity value is the
 * only selection state the fragment keeps. The arrow button gets a GuardianNameClickListener bound
 * to this fragment.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Guardian step where the relationship to the patient is chosen from the options in
 * Constants.RELATIONSHIP_LIST.
 */
public class GuardianFragment extends Fragment {

    public View rootView, buttonArrowLayout;

    public String logTag = getClass().getName();

    public EditText valueEditText;

    public TextView titleText, subtitleText;

    public FlowLayout flowLayout;

    public LayoutInflater layoutInflater;


    public ArrayList<String> relationshipOptions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after onCreateView has set flowLayout and layoutInflater. It clears every item and
     * inflates one per list entry. The item whose text equals the stored relationship gets the
     * gray fill and white text. A stored value that fails isValidString is replaced with the empty
     * string before the comparison.
     */
    public void renderRelationshipOptions(){

        relationshipOptions = new ArrayList<String>();


        flowLayout.removeAllViews();

        String relationshipWithPatient = CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient");

        if (!CommonMethods.isValidString(relationshipWithPatient)) relationshipWithPatient = "";

        // Replaces the list created above; relationshipOptions now refers to the
        // Constants.RELATIONSHIP_LIST list itself.
        relationshipOptions = Constants.RELATIONSHIP_LIST;


        for (int index = 0; index < relationshipOptions.size(); index ++) {

            View choiceItemView = layoutInflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);

            choiceItemView.setFilterTouchesWhenObscured(true);

            LinearLayout choiceItemLL = (LinearLayout) choiceItemView.findViewById(R.id.choice_item_parent_ly);
            TextView choiceItemTV = (TextView) choiceItemView.findViewById(R.id.choice_item_tv);

            choiceItemTV.setText(relationshipOptions.get(index));

            if (relationshipOptions.get(index).equals(relationshipWithPatient)) {

                choiceItemLL.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
                choiceItemTV.setTextColor(getActivity().getResources().getColor(R.color.white));

            }

            // The anonymous listener needs a final copy of the loop index to capture.
            final int index2 = index;

            choiceItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Store first, then redraw. The redraw reads the stored value back, which
                    // moves the highlight to this item.
                    CommonMethods.putActivityValue(getActivity(), "guardian_relationship_with_patient", relationshipOptions.get(index2));

                    renderRelationshipOptions();

                }
            });

            flowLayout.addView(choiceItemView);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_register_gurdian, container, false);

        rootView.setFilterTouchesWhenObscured(true);


        valueEditText = (EditText) rootView.findViewById(R.id.value_et);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        subtitleText = (TextView) rootView.findViewById(R.id.title_tv_2);

        flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);

        buttonArrowLayout = rootView.findViewById(R.id.button_arrow_ly);


        // valueEditText gets focus and the keyboard here, and the keyboard is hidden again once
        // the options are rendered.
        CommonMethods.focusAndShowKeyboard(valueEditText, getActivity());

        titleText.setText("Parent  /  Guardian  Details");
        subtitleText.setText("Select Relationship");

        layoutInflater = getActivity().getLayoutInflater();

        ArrayList<String> relationshipList = Constants.RELATIONSHIP_LIST;


        renderRelationshipOptions();

        CommonMethods.hideKeyboard(getActivity());

        buttonArrowLayout.setOnClickListener(new GuardianNameClickListener(this));

        try {
            // The static view on ScreenAppointmentNew is hidden during this step. If it has not
            // been set, the exception is only logged.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);


        } catch (Exception e) {

            e.printStackTrace();
        }


        return rootView;
    }

}
