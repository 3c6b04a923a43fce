/*
 * Presents the ID proof step as tappable chips in a FlowLayout, one for each of a fixed list of
 * four document types. Each chip gets its own IdTypeItemClickListener holding that chip's
 * background layout and label. That listener highlights the tapped chip and records its text as
 * the chosen ID type. The keyboard is hidden so it does not stay over the chips.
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

public class IdTypeFragment extends Fragment {
    public View rootView;
    public FlowLayout flowLayout;
    public TextView titleView;
    public LayoutInflater layoutInflater;
    public String className = this.getClass().getName();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.generic_form_single_field_selector, container, false);

        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutInflater = getActivity().getLayoutInflater();

        flowLayout = rootView.findViewById(R.id.flow_layout);
        titleView = rootView.findViewById(R.id.title_tv);

        View choiceItem;
        TextView choiceTitle;
        CommonMethods.hideKeyboard(getActivity());

        titleView.setText("Details of your ID Proof");

        String[] choices = {
                "Driving License",
                "Passport",
                "Voters ID",
                "Aadhaar Card"
        };

        for (int i = 0; i < choices.length; i++) {
            // Inflating against flowLayout with attachToRoot false gives the chip FlowLayout
            // layout params without adding it, so the addView below attaches it exactly once.
            choiceItem = layoutInflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            LinearLayout backView = (LinearLayout) choiceItem.findViewById(R.id.choice_item_parent_ly);
            choiceTitle = choiceItem.findViewById(R.id.choice_item_tv);
            choiceTitle.setText(choices[i]);
            // The current chip's views are passed in now, which ties each listener to its own chip
            // even though choiceTitle is reassigned on later iterations.
            choiceItem.setOnClickListener(new IdTypeItemClickListener(this, backView, choiceTitle));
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
