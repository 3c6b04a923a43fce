/*
 * Pharmacy landing screen that loads the same address list as ChooseAddress. It reads the active
 * patient profile and, when online, posts its patient_slug to the address endpoint, leaving the
 * response to PharmacyAddressLoadCallback. populateAddresses then fills or hides the list. The
 * screen also has a pin-code text, a check button and a dialog that validates a typed pin code and
 * copies a valid one into the text.
 */
package com.peltezo.vidalhealth.Pharmacy.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.adapter.AddressListAdapter;
import app.address.model.AddressItem;
import app.network.ApiClient;
import app.pharmacy.address.PharmacyAddressLoadCallback;
import app.pharmacy.address.PharmacyAlertListener;
import app.pharmacy.address.PharmacyHomeCloseListener;
import app.pharmacy.address.PinCodeCheckListener;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PharmacyHomeActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public ImageButton backButton;
    public Activity activity;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;
    public RecyclerView addressRecyclerView;
    public List<AddressItem> addresses = new ArrayList<>();
    public AddressListAdapter searchAdapter;
    public PatientModel patientModel;
    public TextView pinCodeText;
    public Button checkButton;

    /**
     * Same flow as ChooseAddress.populateAddresses, but the adapter is an AddressListAdapter
     * stored in searchAdapter. A null or empty list hides the RecyclerView and keeps any earlier
     * adapter.
     */
    public static void populateAddresses(PharmacyHomeActivity activity, List addresses) {
        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(activity.addressRecyclerView, true, LinearLayoutManager.VERTICAL, false);
        activity.addressRecyclerView.setLayoutManager(linearLayoutManager);
        if (addresses == null || addresses.size() == 0) {
            activity.addressRecyclerView.setVisibility(View.GONE);
            return;
        }
        activity.searchAdapter = new AddressListAdapter(activity, addresses);
        activity.addressRecyclerView.setAdapter(activity.searchAdapter);
        activity.addressRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public String patientSlug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_home);
        activity = this;
        Constants.initActivity(this);
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        patientSlug = patientModel.patient_slug;
        backButton = findViewById(R.id.backButton);
        addressRecyclerView = findViewById(R.id.address_recyclerview);
        pinCodeText = findViewById(R.id.search_pin_txt);
        checkButton = findViewById(R.id.check_btn);
        backButton.setOnClickListener(new PharmacyHomeCloseListener(this));
        pinCodeText.setOnClickListener(new PharmacyAlertListener(this));
        checkButton.setOnClickListener(new PinCodeCheckListener(this));
        addresses.clear();
        String url = "https://api.example:7744//api/hospital-app/v2/patient/patient_address/";
        JSONObject json = new JSONObject();
        try {
            // A null slug makes org.json drop the key, so an empty object is sent.
            json.put("patient_slug", patientSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            this.progressDialog = CommonMethods.showCancelableLoadingDialog(this.progressDialog, this.activity, false);
            this.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            // Asynchronous: the list arrives through the callback after onCreate returns, and the
            // loading dialog stays in progressDialog meanwhile.
            this.apiInterface.postAPI(url, json.toString()).enqueue(new PharmacyAddressLoadCallback(this));
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Builds the pin-code prompt from pincode_dialog. Its OK handler checks the input and either
     * writes it into pinCodeText or shows a toast, in which case the text keeps its previous
     * value.
     */
    public void showAlertDialogButtonClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = this.getLayoutInflater().inflate(R.layout.pincode_dialog, null);
        builder.setView(dialogView);
        EditText editText = (EditText) dialogView.findViewById(R.id.etUserInput);
        // Caps input at six characters, so the spaced seven-character form the pattern allows,
        // such as "560 001", cannot be typed. Only an unspaced value like "560001" can pass.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText2 = dialogView.findViewById(R.id.etUserInput);
                String value = editText2.getText().toString();
                int state = DEFAULT_STATE;
                // Six-digit pin code, first digit not zero, optional space after the third digit
                String PATTERN = "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$";
                Pattern p = Pattern.compile( PATTERN );
                // Examples: "560001" matches, "060001" fails on the leading zero, "56001" fails on
                // length, and any non-digit fails.
                boolean isValidPin = value != null && p.matcher( value ).matches() ?  true : false;

                if ((isValidPin)) {
                    // The positive button closes the dialog after this handler in both outcomes,
                    // so the user must reopen it after an invalid pin.
                    pinCodeText.setText(editText2.getText().toString());
                } else {
                    Toast.makeText(activity, "Worng pin code", Toast.LENGTH_SHORT).show();
                }
            }
        };
        builder.setPositiveButton("OK", onClickListener);
        AlertDialog appDialog = builder.create();
        appDialog.show();
        // getButton returns the button only once the dialog has been shown, which is why the text
        // color is set after show().
        appDialog.getButton( AlertDialog.BUTTON_POSITIVE).setTextColor( activity.getResources().getColor( R.color.textColorPrimary) );
    }
}
