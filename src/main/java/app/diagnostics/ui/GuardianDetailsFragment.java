/*
 * Shows the parent or guardian step: a name field plus a row of tappable relationship chips built
 * from Constants.RELATIONSHIP_LIST. Tapping a chip stores its text as the activity value
 * "guardian_relationship_with_patient" and calls populateChoices again. That rebuild clears and
 * re-inflates every chip and highlights the one matching the stored value. The arrow button hands
 * off to GuardianSubmitClickListener.
 */
package app.diagnostics.ui;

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
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class GuardianDetailsFragment extends Fragment {
    public View rootView;
    public String className = getClass().getName();

    public EditText valueEdit;
    public TextView titleView, subtitleView;
    public FlowLayout flowLayout;
    public View buttonArrow;

    public ArrayList<String> relationships;
    /**
     * Activity-level inflater used for the chips; populateChoices needs it set first.
     */
    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_gurdian, container, false);
        valueEdit = rootView.findViewById(R.id.value_et);
        titleView = rootView.findViewById(R.id.title_tv);
        subtitleView = rootView.findViewById(R.id.title_tv_2);
        flowLayout = rootView.findViewById(R.id.flow_layout);
        buttonArrow = rootView.findViewById(R.id.button_arrow_ly);

        CommonMethods.focusAndShowKeyboard(valueEdit, getActivity());
        titleView.setText("Parent  /  Guardian  Details");
        subtitleView.setText("Select Relationship");

        // Must be assigned before populateChoices runs, since that method inflates every chip with
        // this field.
        this.inflater = getActivity().getLayoutInflater();
        ArrayList<String> relationshipList = Constants.RELATIONSHIP_LIST;
        populateChoices();
        CommonMethods.hideKeyboard(getActivity());

        // Advances only once a valid guardian name is typed and a relationship chosen.
        buttonArrow.setOnClickListener(new GuardianSubmitClickListener(this));
        // refreshLocationLayout is a static view on the activity. Any exception from hiding it,
        // such as when it isn't set yet, is only printed, so view creation still returns the
        // layout.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Rebuilds the chip row from scratch on each call. The stored choice comes back in gray with
     * white text, and the others keep the item layout's default look.
     */
    public void populateChoices() {
        // This fresh list is replaced a few lines down, where the field is pointed at the shared
        // constant list itself.
        relationships = new ArrayList<>();
        flowLayout.removeAllViews();
        String selectedValue = CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient");
        // An absent or invalid stored value becomes "", so no chip matches and none is
        // highlighted.
        if (!CommonMethods.isValidString(selectedValue)) {
            selectedValue = "";
        }
        relationships = Constants.RELATIONSHIP_LIST;
        LinearLayout choiceItemLayout;
        TextView choiceItemTextView;
        for (int i = 0; i< relationships.size(); i++) {
            View view = inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
            choiceItemLayout = view.findViewById(R.id.choice_item_parent_ly);
            choiceItemTextView = view.findViewById(R.id.choice_item_tv);
            choiceItemTextView.setText(relationships.get(i));

            // Matching is exact and case-sensitive against the stored string.
            if (relationships.get(i).equals(selectedValue)) {
                choiceItemLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_text_box_gray_fill));
                choiceItemTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
            // Copied into a final local so each anonymous listener keeps its own chip index.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the choice, then redraws all chips so the highlight moves to the
                    // tapped one.
                    CommonMethods.putActivityValue(getActivity(), "guardian_relationship_with_patient", relationships.get(position));
                    populateChoices();
                }

            });

            flowLayout.addView(view); //Insert view
        }
    }
}
