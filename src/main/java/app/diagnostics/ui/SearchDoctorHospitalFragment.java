/*
 * Shows the user's chosen location above the hospital search options and keeps the label and GPS
 * icon in line with the location stored in app preferences. onActivityResult saves a Place picked
 * through Places Autocomplete as USER_LOCATION_ADDRESS, LAT, LONG and STATUS. STATUS is "true" for
 * request code 3 and "false" for 978. updateLocationDisplay derives the icon from STATUS and the
 * label from getUserLocationLabel, and refreshLocation repeats the label step. onResume refreshes
 * again unless the static ScreenDiagnosticsActivity.skipLocationRefresh is set, which any code 978
 * result does.
 */
package app.diagnostics.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.regex.Pattern;

public class SearchDoctorHospitalFragment extends Fragment {
    public String className = this.getClass().getName();
    /**
     * Opened in onCreateView from the private "MYPREF" file; the editor is taken from it there as
     * well.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public View rootView;

    public View searchHospitalLayout;
    public View searchDoctorLayout;
    public TextView locationText;
    public LinearLayout exitLocationLayout;
    public FirebaseAnalytics mFirebaseAnalytics;
    public TextView searchTestText;
    public TextView diagnosticsCenterText;
    /**
     * Guards the code-2 request made inside onRequestPermissionsResult, so at most one such
     * request is made per instance.
     */
    public Boolean permissionRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The pattern needs a first digit from 1 to 9, two more digits, at most one whitespace
     * character, then three digits. "560001" and "560 001" match; "060001", "56001" and null do
     * not. The dialog's six-character limit means only the unspaced form can be typed there.
     */
    public static boolean isValidPincode(String pinStr) {
        Pattern patternPin = Pattern.compile("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$");
        if (pinStr == null) {
            return false;
        }
        return patternPin.matcher(pinStr).matches();
    }

    /**
     * A failed read of USER_LOCATION_STATUS leaves it empty. Only a status equal to "false",
     * ignoring case, shows the off icon; null, empty, "true" or any other value shows the on icon.
     * The icon goes to the static ScreenDiagnosticsActivity.gpsIcon, which must already be set.
     */
    public final void updateLocationDisplay() {
        String gpsStatus = "";
        try {
            gpsStatus = AppUtils.getAppString("USER_LOCATION_STATUS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable icon;
        if (gpsStatus != null && !gpsStatus.equalsIgnoreCase("") && gpsStatus.equalsIgnoreCase("false"))  {
            icon = getResources().getDrawable( R.drawable.ic_gps_icon_off, getActivity().getTheme());
            ScreenDiagnosticsActivity.gpsIcon.setImageDrawable(icon);
        } else  {
            icon = getResources().getDrawable( R.drawable.ic_gps_icon_on, getActivity().getTheme());
            ScreenDiagnosticsActivity.gpsIcon.setImageDrawable(icon);
        }
        String userSetAddress = "";
        try {
            userSetAddress = AppUtils.getAppString("USER_LOCATION_ADDRESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This writes the same label or prompt that refreshLocation shows.
        String locationLabel = CommonMethods.getUserLocationLabel(false);
        locationText.setText(CommonMethods.isValidString(locationLabel) ? locationLabel : "Pick my current location");
    }

    /**
     * Updates the icon first, then clears the label and rewrites it with the same label-or-prompt
     * rule.
     */
    public void refreshLocation() {
        updateLocationDisplay();
        locationText.setText("");
        Boolean gps_enabled = false;
        String userSetAddress = "";
        userSetAddress = CommonMethods.getUserLocationLabel(gps_enabled);

        if(CommonMethods.isValidString(userSetAddress)){
            locationText.setText(userSetAddress);
        }else {
            locationText.setText("Pick my current location");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks ACCESS_FINE_LOCATION itself rather than grantResults.
        int finePermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        CommonUtils.newBuilderWithString("===").append(CommonMethods.hasWifiPermission(getActivity())).append("===").append(CommonMethods.hasFineLocation(getActivity())).append("===").toString();
        switch (requestCode) {
            case 2:
                if(finePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Asks again only if the first permission in
                        // Constants.LOCATION_PERMISSIONS is still denied and no request has been
                        // made here yet; exceptions are dropped.
                        if (ContextCompat.checkSelfPermission(getActivity(), Constants.LOCATION_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
                            permissionRequested = true;
                            ActivityCompat.requestPermissions(getActivity(), Constants.LOCATION_PERMISSIONS, 2);
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }else{
                    // Any non-granted result for code 2 ends with this long toast.
                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search_doctor_hospital, container, false);
        prefs = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        exitLocationLayout = (LinearLayout) rootView.findViewById(R.id.exit_location_ly);
        locationText = (TextView) rootView.findViewById(R.id.location_tv);
        searchHospitalLayout = rootView.findViewById(R.id.search_hospital_ly);
        searchDoctorLayout = rootView.findViewById(R.id.search_doctor_ly);

        ImageView searchTestIcon = (ImageView) rootView.findViewById(R.id.img_serach_test);
        ImageView diagnosticCenterIcon = (ImageView) rootView.findViewById(R.id.img_diagnostic_center);

        searchTestText = (TextView) rootView.findViewById(R.id.search_test);
        diagnosticsCenterText = (TextView) rootView.findViewById(R.id.diagnostics_center);


        // The doctor row is GONE, so its NearbyHospitalClickListener gets no taps while the row is
        // hidden; the test-search text is hidden as well.
        searchDoctorLayout.setVisibility(View.GONE);
        searchTestText.setText("Search Test");
        searchTestText.setVisibility(View.GONE);
        diagnosticsCenterText.setText("Diagnostics Centre");

        String userAddress = AppUtils.getAppString("USER_LOCATION_ADDRESS");
        // refreshLocation fills the label before the listeners are attached. The
        // updateLocationDisplay call below keeps the same label in locationText.
        refreshLocation();
        exitLocationLayout.setOnClickListener(new ClickDelegateListener(this));

        searchHospitalLayout.setOnClickListener(new LocationSearchClickListener(this));

        searchDoctorLayout.setOnClickListener(new NearbyHospitalClickListener(this));

        try {
            // Unlike the form screens, this screen shows the host's refresh-location row; a
            // failure is only printed.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateLocationDisplay();
        return rootView;
    }

    /**
     * Offers a PIN field limited to six characters. OK shows a valid PIN in locationText only,
     * without saving it to preferences. An invalid PIN shows a short toast and leaves the label as
     * it was.
     */
    public void showPincodeDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // A null root is passed because the dialog supplies the parent when setView is used.
        final View dialogView = getLayoutInflater().inflate(R.layout.pincode_dialog, null);
        alertDialog.setView(dialogView);
        EditText editText = (EditText) dialogView.findViewById(R.id.etUserInput);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                EditText editText = (EditText) dialogView.findViewById(R.id.etUserInput);
                if (isValidPincode(editText.getText().toString())) {
                    locationText.setText(editText.getText().toString());
                }else {
                    Toast.makeText(getActivity(), "Worng pin code", Toast.LENGTH_SHORT).show();
                }

            }
        };

        // Positive "OK" button
        alertDialog.setPositiveButton("OK", okListener);

        // Showing Alert Message
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        // getButton is called after show(), because the dialog's buttons exist only once it has
        // been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.textColorPrimary));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 stores STATUS "true", so updateLocationDisplay shows the on icon.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String e = place.getAddress();
                double lat = place.getLatLng().latitude;
                double longValue = place.getLatLng().longitude;
                String placename = place.getName();
                // The stored address joins the place's name and address with a space, so name "A"
                // and address "B" give "A B".
                AppUtils.saveAppPref("USER_LOCATION_ADDRESS", place.getName()+" "+place.getAddress());
                AppUtils.saveAppPref("USER_LOCATION_LAT", place.getLatLng().latitude + "");
                AppUtils.saveAppPref("USER_LOCATION_LONG", place.getLatLng().longitude + "");
                AppUtils.saveAppPref("USER_LOCATION_STATUS", "true");
                refreshLocation();
            }
        } else if (requestCode == 978) {
            // Set before the result code is checked, so a cancelled or failed pick also stops
            // onResume from refreshing.
            ScreenDiagnosticsActivity.skipLocationRefresh = true;
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String e = place.getAddress();
                double lat = place.getLatLng().latitude;
                double longValue = place.getLatLng().longitude;
                AppUtils.saveAppPref("USER_LOCATION_ADDRESS", place.getName()+" "+place.getAddress());
                AppUtils.saveAppPref("USER_LOCATION_LAT", place.getLatLng().latitude + "");
                AppUtils.saveAppPref("USER_LOCATION_LONG", place.getLatLng().longitude + "");
                // STATUS "false" here makes updateLocationDisplay show the off icon.
                AppUtils.saveAppPref("USER_LOCATION_STATUS", "false");
                refreshLocation();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // TODO: Handle the error.
                Status status = Autocomplete.getStatusFromIntent(data);
                String msg = status.getStatusMessage();
                String statusText = status.toString();

            }
        }

        // Runs for every request code, including codes not handled above.
        updateLocationDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is always updated; the label is refreshed only while skipLocationRefresh is
        // false.
        updateLocationDisplay();
        if (!ScreenDiagnosticsActivity.skipLocationRefresh) {
            updateLocationDisplay();
            refreshLocation();
        }
    }

}
