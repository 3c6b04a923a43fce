/*
 * Shows password, full name and email fields, each limited by an ASCII input filter, and opens the
 * keyboard on the password field. Name and email are pre-filled from values stored on the
 * activity. The arrow button's click goes to SetPasswordClickListener, which reads the three
 * fields through this fragment's public references.
 */
package app.login.otp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class SetPasswordFragment extends Fragment {

    public View rootView;
    public View buttonArrow;
    public EditText passwordEt;
    public EditText fullNameEt;
    public EditText emailEt;

    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_login_set_password, viewGroup, false);

        rootView = view;

        LayoutInflater.from(getActivity());

        passwordEt = (EditText) view.findViewById(R.id.password_et);
        fullNameEt = (EditText) view.findViewById(R.id.full_name_et);
        emailEt = (EditText) view.findViewById(R.id.email_et);

        CommonMethods.setAsciiFilter(passwordEt);
        CommonMethods.setAsciiFilter(fullNameEt);
        CommonMethods.setAsciiFilter(emailEt);

        buttonArrow = view.findViewById(R.id.button_arrow_ly);

        buttonArrow.setFilterTouchesWhenObscured(true);
        CommonMethods.focusAndShowKeyboard(passwordEt, getActivity());

        // These keys are the ones UserMobileFragment.UserExistsTask writes with putActivityValue.
        // That task sets email and full_name to an empty string when the patient record lacks
        // them, so the fields can start blank.
        String fullName = CommonMethods.getActivityValue(getActivity(), "full_name");
        fullNameEt.setText(fullName);
        String email = CommonMethods.getActivityValue(getActivity(), "email");
        emailEt.setText(email);

        buttonArrow.setOnClickListener(new SetPasswordClickListener(this));

        return rootView;
    }
}
