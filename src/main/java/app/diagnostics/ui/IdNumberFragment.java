/*
 * Text entry step for the number of the ID type chosen earlier in the flow. The title comes from
 * the activity's flowValues under "id_type", and the field gets focus with the keyboard shown. The
 * arrow button saves the entry through IdNumberSaveClickListener.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

/**
 * Generic text input fragment which lets the user type the number of the selected id_type.
 */
public class IdNumberFragment extends Fragment {
    public View rootView;
    public String className = getClass().getName();

    public TextView titleText;
    public EditText mEditText;
    public View arrow_view;

    public String unitTitle;


    public IdNumberFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.generic_form_single_field, container, false);
        // Touches are dropped while another window covers this view, so an overlay cannot pass
        // taps into the ID field.
        rootView.setFilterTouchesWhenObscured(true);

        inflater = LayoutInflater.from(getActivity());
        mEditText = (EditText) rootView.findViewById(R.id.value_et);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);

        // For example, an id_type of "Passport" gives the title "Passport number" and the hint
        // "Type your Passport number".
        unitTitle = CommonUtils.appendTwoStrings(new StringBuilder(), ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("id_type"), " number");
        titleText.setText(unitTitle);
        Constants diagnosticsConstants = Constants.getInstance(getActivity());
        diagnosticsConstants.initialize();

        CommonMethods.configureEditText(mEditText, CommonUtils.concatTwoStrings("Type your ", unitTitle), "", 30, 1, 7);


        // The arrow view acts as the submit button for the typed number.
        arrow_view = rootView.findViewById(R.id.button_arrow_ly);
        CommonMethods.focusAndShowKeyboard(mEditText, getActivity());


        arrow_view.setOnClickListener(new IdNumberSaveClickListener(this));

        try {
            // Hides the activity's static refresh-location layout. Any failure is printed and
            // ignored.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
