/*
 * Shows the email-change form, with two email fields and a generate-OTP button. onViewCreated
 * binds the views, applies the shared ASCII filter to both fields, attaches EmailClickListener to
 * the button and attaches one EmailTextWatcher to both fields. The public fields are shared state:
 * the listener writes oldEmail, newEmail, progressDialog and apiService, and EmailResponseCallback
 * reads them after the reply.
 */
package app.account.update;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

public class UpdateEmailFragment extends Fragment {
    public APIInterface apiService;
    public ProgressDialog progressDialog = null;
    public Button generateButton;
    public EditText oldEmailField, newEmailField;
    /**
     * These start empty rather than null, so the click listener's equality check works even if
     * reading the fields fails.
     */
    public String oldEmail = "";
    public String newEmail = "";
    public View rootView;

    public UpdateEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_update_email, container, false);
        // Discards touches delivered while another window covers the form.
        rootView.setFilterTouchesWhenObscured(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        android.view.View root = this.rootView;

        TextView txt_content = root.findViewById(R.id.txt_content);
        oldEmailField = root.findViewById(R.id.ed_login_old);
        newEmailField = root.findViewById(R.id.ed_login_new);
        ImageView img_old = root.findViewById(R.id.img_old);
        ImageView img_new = root.findViewById(R.id.img_new);
        generateButton = root.findViewById(R.id.btn_generate_otp);

        CommonMethods.setAsciiFilter(oldEmailField);
        CommonMethods.setAsciiFilter(newEmailField);

        generateButton.setOnClickListener(new EmailClickListener(this));

        // The button's starting state comes from the layout until this watcher first fires on an
        // edit.
        TextWatcher textWatcher = new EmailTextWatcher(this, oldEmailField, newEmailField, generateButton, getActivity());
        // A single watcher on both fields means an edit in either one re-evaluates both.
        oldEmailField.addTextChangedListener(textWatcher);
        newEmailField.addTextChangedListener(textWatcher);

    }
}
