/*
 * Shows the mobile-change form, with two number fields and a generate-OTP button. onViewCreated
 * binds the views, applies the ASCII filter and then sets each field's filter array with a
 * 10-character cap. It attaches PhoneClickListener to the button and attaches one PhoneTextWatcher
 * to both fields. The public fields are shared state: PhoneClickListener writes oldMobile,
 * newMobile, progressDialog and apiService, and PhoneResponseCallback reads them when the reply
 * arrives.
 */
package app.account.update;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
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

public class UpdatePhoneFragment extends Fragment {
    /**
     * Written by PhoneClickListener just before the request and read by PhoneResponseCallback for
     * the OTP intent.
     */
    public String oldMobile = "";
    public String newMobile = "";
    public APIInterface apiService;
    public ProgressDialog progressDialog = null;
    public Button generateButton;
    public EditText oldMobileField, newMobileField;
    public static final int initialValue = 0;
    public View rootView;

    public UpdatePhoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragement_update_phone, container, false);
        // Discards touches delivered while another window covers the form.
        rootView.setFilterTouchesWhenObscured(true);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        android.view.View root = this.rootView;

        TextView txt_content = root.findViewById(R.id.txt_content);
        oldMobileField = root.findViewById(R.id.ed_login_oldd);
        newMobileField = root.findViewById(R.id.ed_login_new);
        ImageView img_old = root.findViewById(R.id.img_old);
        ImageView img_new = root.findViewById(R.id.img_new);
        generateButton = root.findViewById(R.id.btn_generate_otp);
        CommonMethods.setAsciiFilter(oldMobileField);
        CommonMethods.setAsciiFilter(newMobileField);

        generateButton.setOnClickListener(new PhoneClickListener(this));

        InputFilter oldMobileFilter = new ExistingMobileFilter(this);
        InputFilter newMobileFilter = new NewMobileFilter(this);
        // Filters run in array order: the pass-through filter first, then LengthFilter(10). The
        // cap keeps each number at ten characters, which the watcher's exact-length check relies
        // on.
        this.oldMobileField.setFilters(new InputFilter[]{oldMobileFilter, new InputFilter.LengthFilter(10)});
        this.newMobileField.setFilters(new InputFilter[]{newMobileFilter, new InputFilter.LengthFilter(10)});

        TextWatcher textWatcher = new PhoneTextWatcher(this, oldMobileField, newMobileField, generateButton, getActivity());
        // One watcher on both fields, so the button is re-evaluated whenever either number
        // changes.
        oldMobileField.addTextChangedListener(textWatcher);
        newMobileField.addTextChangedListener(textWatcher);

    }
}
