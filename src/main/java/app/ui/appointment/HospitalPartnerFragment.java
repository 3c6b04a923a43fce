/*
 * Asks whether the user works with a hospital partner organisation, using a generic single-field
 * selector filled with Yes and No items. Each item is inflated from el_list_choiceitem into the
 * flow layout. Each gets a YesNoChoiceClickListener holding its text and parent layout, and that
 * listener records the answer and moves the host screen on.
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

public class HospitalPartnerFragment extends Fragment {
    public FlowLayout flowLayout;
    public View rootView;
    public LayoutInflater inflater;
    public TextView titleTv;
    public String className = this.getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity's inflater is kept in a field for the choice items. Each item is inflated
        // with attachToRoot false and then added to the flow layout explicitly.
        this.inflater = getActivity().getLayoutInflater();
        flowLayout = rootView.findViewById(R.id.flow_layout);
        titleTv = rootView.findViewById(R.id.title_tv);
        titleTv.setText("Are you working with a Hospital Partner Organisation?");
        CommonMethods.hideKeyboard(getActivity());
        String[] choices = new String[]{"Yes", "No"};
        // Loops over both entries of choices; the bound of 2 has to change if choices does.
        for (int i = 0; i < 2; i++) {
            View view = this.inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            LinearLayout layout = view.findViewById(R.id.choice_item_parent_ly);
            TextView textView = view.findViewById(R.id.choice_item_tv);
            textView.setText(choices[i]);
            view.setOnClickListener(new YesNoChoiceClickListener(HospitalPartnerFragment.this, textView, layout));
            flowLayout.addView(view);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);
    }
}
