/*
 * Shows and edits an emergency contact: full name, relationship, mobile and email. onCreateView
 * inflates the layout into rootView, and onViewCreated reads the four fields from it. Each field
 * gets an ASCII filter and is prefilled from values stored on EditProfileActivity.activity under
 * the emergency_contact_* keys. saveContact writes the trimmed text back under the same keys. It
 * needs onViewCreated to have run first, since the EditText fields are null until then.
 */
package app.patient.basicinfo;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class EmergencyContactFragment extends Fragment {
    public String className = getClass().getName();
    public EditText emailEt;
    public EditText fullNameEt;
    public EditText mobileEt;
    public EditText relationshipEt;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_emerency_contact, viewGroup, false);
        
        // Touches arriving while another window covers this view are discarded by the view.
        this.rootView.setFilterTouchesWhenObscured(true);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Uses the stored rootView from onCreateView, which is the same view passed in here.
        View v = this.rootView;
        CommonMethods.setToolbar(getActivity(), "Emergency Contact", true);
        this.fullNameEt = (EditText) v.findViewById(R.id.full_name_et);
        CommonMethods.setAsciiFilter(this.fullNameEt);
        this.relationshipEt = (EditText) v.findViewById(R.id.relationship_et);
        CommonMethods.setAsciiFilter(this.relationshipEt);
        this.mobileEt = (EditText) v.findViewById(R.id.mobile_et);
        CommonMethods.setAsciiFilter(this.mobileEt);
        this.emailEt = (EditText) v.findViewById(R.id.email_et);
        CommonMethods.setAsciiFilter(this.emailEt);
        // If a read throws, the stack trace is printed and later fields stay unfilled. Focus and
        // listener wiring below still runs.
        try {
            this.fullNameEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "emergency_contact_full_name"));
            this.relationshipEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "emergency_contact_relationship"));
            this.mobileEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "emergency_contact_mobile"));
            this.emailEt.setText(CommonMethods.getActivityValue(EditProfileActivity.activity, "emergency_contact_email"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Focus starts on the name field, and the keyboard is shown for it so typing can begin at
        // once.
        this.fullNameEt.requestFocus();

        getActivity();
        int currentapiVersion = Build.VERSION.SDK_INT;
        CommonMethods.focusAndShowKeyboard(this.fullNameEt, getActivity());

        this.fullNameEt.setOnFocusChangeListener(new FieldFocusListener(this));

        this.relationshipEt.setOnFocusChangeListener(new RelationshipFocusListener(this));

        this.mobileEt.setOnFocusChangeListener(new MobileFocusListener(this));
        this.emailEt.setOnFocusChangeListener(new EmailFocusListener(this));
    }

    /**
     * Keys match those read in onViewCreated, so saved values are shown again next time. Example:
     * a mobile entry of "  98765 " is stored as "98765".
     */
    public void saveContact() {
        CommonMethods.putActivityValue(EditProfileActivity.activity, "emergency_contact_full_name", this.fullNameEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "emergency_contact_relationship", this.relationshipEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "emergency_contact_mobile", this.mobileEt.getText().toString().trim());
        CommonMethods.putActivityValue(EditProfileActivity.activity, "emergency_contact_email", this.emailEt.getText().toString().trim());
    }
}
