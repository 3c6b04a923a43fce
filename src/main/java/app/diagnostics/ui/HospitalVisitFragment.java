/*
 * Yes/No step asking whether the patient has visited the hospital before. The question addresses
 * the user, or the stored "full_name" when the activity's "default_profile" value is "false". Two
 * choice rows are inflated into a FlowLayout, and each gets its own ChoiceClickListener that
 * records the answer and advances the flow.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import org.apmem.tools.layouts.FlowLayout;

public class HospitalVisitFragment extends Fragment {
    public String className = getClass().getName();
    public LayoutInflater inflater;
    public View rootView;
    public FlowLayout flowLayout;
    public TextView titleText;

    public HospitalVisitFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);

        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.inflater = this.getActivity().getLayoutInflater();
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);

        // who starts as "you", so the default wording is "Have you". It changes only for another
        // person's profile.
        String who = "you";

        String defaultProfile = CommonMethods.getActivityValue(getActivity(), "default_profile");
        String questionPrefix = "Have you";
        if (defaultProfile.equals("false")) {
            who = CommonMethods.getActivityValue(getActivity(), "full_name");
            questionPrefix = CommonUtils.concatTwoStrings("Have ", who);
        }
        // When the name of the other profile fails isValidString, the wording falls back to "Has
        // this person".
        if (!CommonMethods.isValidString(who)) {
            questionPrefix = "Has this person";
        }


        // For another profile with a valid name, the title reads "Have <name> been to <hospital
        // name> before ?". The hospital name comes from a string resource.
        String unitTitle = CommonUtils.concatToBuilder2(questionPrefix, " been to ").append(getActivity().getResources().getString(R.string.hospital_name)).append(" before ?").toString();
        titleText.setText(unitTitle);

        CommonMethods.hideKeyboard(getActivity());

        String[] list = {"Yes", "No"};

        for (int i = 0; i < 2; i++) {
            // Each row is inflated with flowLayout as its parent but not attached. It is added
            // only after its listener is set.
            View item = this.inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            LinearLayout input_ll = (LinearLayout) item.findViewById(R.id.choice_item_parent_ly);

            TextView tv = (TextView) item.findViewById(R.id.choice_item_tv);
            tv.setText(list[i]);

            item.setOnClickListener(new ChoiceClickListener(HospitalVisitFragment.this, tv, input_ll));
            flowLayout.addView(item);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
