/*
 * Builds a yes/no question asking whether the patient has been to the hospital before, with
 * wording that depends on the selected profile, and renders one tappable choice per option into a
 * flow layout. Each choice gets a YesNoClickListener holding this fragment and that choice's text
 * and container views, and that listener handles the answer.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import org.apmem.tools.layouts.FlowLayout;

public class FirstVisitFragment extends Fragment {
    public String className = getClass().getName();
    public FlowLayout choicesLayout;
    public View rootView;
    public LayoutInflater inflater;
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        // The shared location refresh bar is hidden for this step, and any exception is only
        // printed, so the form still loads.
        try{
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

        this.inflater =getActivity().getLayoutInflater();
        choicesLayout = rootView.findViewById(R.id.flow_layout);
        titleView = rootView.findViewById(R.id.title_tv);

        String name1;
        String name2;
        // For a non-default profile the stored full name is used, giving "Have <full name>";
        // otherwise the question addresses the user directly as "Have you".
        if(CommonMethods.getActivityValue(getActivity(), "default_profile").equals("false")){
            name1 = CommonMethods.getActivityValue(getActivity(), "full_name");
            name2 = CommonUtils.concatTwoStrings("Have ", name1);
        }else{
            name1 = "you";
            name2 = "Have you";
        }

        String patient = "Has this person";
        // If name1 fails the validity check, the neutral wording "Has this person" is used
        // instead.
        if(CommonMethods.isValidString(name1)){
            patient = name2;
        }
        // The result reads "Have you been to <hospital name> before ?", with the hospital name
        // taken from string resources.
        StringBuilder buffer = CommonUtils.concatToBuilder2(patient, " been to ");
        buffer.append(getActivity().getResources().getString(R.string.hospital_name));
        buffer.append(" before ?");
        String text = buffer.toString();
        String title = text;
        titleView.setText(title);


        CommonMethods.hideKeyboard(getActivity());
        String options[] = {"Yes", "No"};

        // Each option is inflated without attaching and then added explicitly, so the flow layout
        // gets exactly two choices, in Yes, No order.
        for(int i = 0; i < options.length; i++){
            View choiceView = this.inflater.inflate(R.layout.el_list_choiceitem, choicesLayout, false);
            LinearLayout choiceParentLy = choiceView.findViewById(R.id.choice_item_parent_ly);
            TextView choiceTv = choiceView.findViewById(R.id.choice_item_tv);

            choiceTv.setText(options[i]);
            choiceView.setOnClickListener(new YesNoClickListener(this, choiceTv, choiceParentLy));

            choicesLayout.addView(choiceView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
