/*
 * Shows the location step: a choice between searching by hospital and searching by doctor, the
 * user's location text, and a GPS icon. The location state lives in app preferences under
 * USER_LOCATION_ADDRESS, USER_LOCATION_LAT, USER_LOCATION_LONG and USER_LOCATION_STATUS.
 * onActivityResult writes these from a Places autocomplete result, and updateLocationViews and
 * showCurrentLocation read them back into the activity's static locationIcon and into
 * locationText. onResume renders the view again, but only partly once the static
 * locationRefreshBlocked flag is set. A pincode dialog with its own pattern check and a handler
 * for permission request code 2 complete the fragment.
 */
package app.ui.appointment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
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
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationFragment extends Fragment {
    public String className = this.getClass().getName();
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public FirebaseAnalytics analytics;
    public View rootView;
    public TextView locationText;
    public LinearLayout exitLocationLayout;
    public View searchHospitalLayout;
    public View searchDoctorLayout;
    /**
     * Limits the follow-up permission request in onRequestPermissionsResult to one per fragment
     * instance.
     */
    public Boolean permissionRequested = false;

    /**
     * Accepts six digits whose first digit is 1 to 9, with at most one whitespace character
     * allowed between the third and fourth digits. For example, "560001" and "560 001" pass, while
     * "060001" and "56001" fail. Null returns false. The pattern is compiled on every call.
     */
    public static boolean isValidPincode(final String pincode) {

        Pattern pattern;
        Matcher matcher;
        final String PINCODE_PATTERN =
                "^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$";
        pattern = Pattern.compile(PINCODE_PATTERN);
        if (pincode == null) {
            return false;
        }

        matcher = pattern.matcher(pincode);
        return matcher.matches();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_doctor_hospital, container, false);
        preferences = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        exitLocationLayout = (LinearLayout) rootView.findViewById(R.id.exit_location_ly);
        locationText = (TextView) rootView.findViewById(R.id.location_tv);
        searchHospitalLayout = rootView.findViewById(R.id.search_hospital_ly);
        searchDoctorLayout = rootView.findViewById(R.id.search_doctor_ly);

        String USER_LOCATION_ADDRESS = AppUtils.getPreference("USER_LOCATION_ADDRESS");

        // showCurrentLocation ends with the location label or the prompt, but updateLocationViews
        // below runs afterwards. It overwrites the text with the stored USER_LOCATION_ADDRESS, so
        // that is what onCreateView leaves on screen.
        showCurrentLocation();

        //on clicking exit location
        exitLocationLayout.setOnClickListener(new ParentClickListener(this));

        //on clicking search by hospital
        searchHospitalLayout.setOnClickListener(new SearchByHospitalClickListener(this));

        //on clicking search by doctor
        searchDoctorLayout.setOnClickListener(new SearchByDoctorClickListener(this));

        // Unlike the other appointment steps, this one makes the static refresh-location layout
        // visible.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        updateLocationViews();

        return rootView;
    }

    /**
     * Reads the status first to choose the icon. "false", in any letter case, shows the GPS-off
     * drawable, while "true", any other text, an empty value, null or a read failure shows GPS-on.
     * For example, "FALSE" gives off and "" gives on. It then always replaces locationText with
     * the stored address, or with "" if reading it throws.
     */
    public final void updateLocationViews() {
        String USER_LOCATION_STATUS;
        try {
            USER_LOCATION_STATUS = AppUtils.getPreference("USER_LOCATION_STATUS");
        } catch (Exception e) {
            e.printStackTrace();
            USER_LOCATION_STATUS = "";
        }

        if (USER_LOCATION_STATUS != null && !USER_LOCATION_STATUS.equalsIgnoreCase("")) {
            if (USER_LOCATION_STATUS.equalsIgnoreCase("false")) {

                @SuppressLint("UseCompatLoadingForDrawables")
                Drawable gps_off = getResources().getDrawable(R.drawable.ic_gps_icon_off, getActivity().getTheme());
                ScreenAppointmentNew.locationIcon.setImageDrawable(gps_off);

            } else {

                //user location status is true i.e. you have gps icon
                @SuppressLint("UseCompatLoadingForDrawables")
                Drawable gps_on = getResources().getDrawable(R.drawable.ic_gps_icon_on, getActivity().getTheme());
                ScreenAppointmentNew.locationIcon.setImageDrawable(gps_on);


            }

        } else {
            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable gps_on = getResources().getDrawable(R.drawable.ic_gps_icon_on, getActivity().getTheme());
            ScreenAppointmentNew.locationIcon.setImageDrawable(gps_on);

        }

        String location = "";
        try {
            location = AppUtils.getPreference("USER_LOCATION_ADDRESS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationText.setText(location);
    }


    /**
     * Calls updateLocationViews so the icon is current, then replaces the text. It shows the user
     * location label when CommonMethods.isValidString accepts it, and the "Pick my current
     * location" prompt otherwise.
     */
    public void showCurrentLocation() {
        updateLocationViews();
        locationText.setText("");
        String locationlabel = CommonMethods.getUserLocationLabel(false);
        if (CommonMethods.isValidString(locationlabel)) {
            locationText.setText(locationlabel);
        } else {
            locationText.setText("Pick my current location");
        }

    }

    /**
     * Opens an input dialog for a pincode. Pressing OK with a valid code only changes locationText
     * and saves nothing to preferences; an invalid code shows a toast. The displayed code is
     * replaced the next time updateLocationViews runs.
     */
    public void showPincodeDialog() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        //Layoutinflater to retrieve a Layout inside
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.pincode_dialog, null);
        alertDialogBuilder.setView(dialogView);


        final EditText userInput = (EditText) dialogView.findViewById(R.id.etUserInput);
        // The 6-character limit means the spaced form "560 001", which isValidPincode also
        // accepts, cannot be typed here. Only the plain six-digit form can pass.
        userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});


        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                EditText userInput = (EditText) dialogView.findViewById(R.id.etUserInput);

                if (isValidPincode(userInput.getText().toString())) {
                    locationText.setText(userInput.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Worng pin code", Toast.LENGTH_SHORT).show();
                }
            }
        });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The positive button is fetched after show(), once the dialog has built its buttons.
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // here color your button
        b.setTextColor(getResources().getColor(R.color.textColorPrimary));


    }

    /**
     * Handles the results of the place picker. Request 3 saves the picked place with status
     * "true", and request 978 saves it with status "false". For both, the address is saved as the
     * name and address joined by a space, and the coordinates are saved as strings.
     * updateLocationViews runs at the end for every request code and result, including a cancelled
     * picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = Autocomplete.getPlaceFromIntent(intent);
                String placeDetails = place.getAddress();

                double Lat = place.getLatLng().latitude;
                double longt = place.getLatLng().longitude;
                String name = place.getName();


                // Example: a place named "City Hospital" at "MG Road" is stored as "City Hospital
                // MG Road", and a latitude of 12.97 is stored as "12.97".
                AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getName() + " " + place.getAddress());
                AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                AppUtils.savePreference("USER_LOCATION_STATUS", "true");


                showCurrentLocation();


            }
        } else
            if (requestCode == 978) {
                // The flag is set before resultCode is checked, so even a cancelled or failed 978
                // picker stops onResume from putting the label back.
                ScreenAppointmentNew.locationRefreshBlocked = true;
                if (resultCode == Activity.RESULT_OK) {


                    Place place = Autocomplete.getPlaceFromIntent(intent);
                    String placeDetails = place.getAddress();

                    double Lat = place.getLatLng().latitude;
                    double longt = place.getLatLng().longitude;


                    AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getName() + " " + place.getAddress());
                    AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                    AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                    // Status "false" makes updateLocationViews show the GPS-off icon for this
                    // saved place.
                    AppUtils.savePreference("USER_LOCATION_STATUS", "false");

                    showCurrentLocation();

                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    // The status is read from the returned intent.
                    Status status = Autocomplete.getStatusFromIntent(intent);
                    String message = status.getStatusMessage();

                    status.toString();

                }

            }

        updateLocationViews();
    }

    /**
     * Only request code 2 is handled. If fine location is granted and the first of
     * Constants.REQUIRED_PERMISSIONS is still missing, all of them are requested once with the
     * same code; otherwise a denial toast is shown. Exceptions from the follow-up request are
     * swallowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

        CommonUtils.newBuilderWithString("===").append(CommonMethods.hasWifiPermission(getActivity())).append("===").append(CommonMethods.hasFineLocation(getActivity())).append("===").toString();
        switch (requestCode) {
            case 2: {
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    try {
                        {
                            // permissionRequested stops the follow-up request from being issued
                            // again on this fragment instance, even though it reuses request code
                            // 2.
                            if (ContextCompat.checkSelfPermission(getActivity(), Constants.REQUIRED_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
                                permissionRequested = true;
                                ActivityCompat.requestPermissions(getActivity(), Constants.REQUIRED_PERMISSIONS, 2);
                            }
                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }

                } else {


                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }

                break;

            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();

        updateLocationViews();

        // updateLocationViews always runs. The label refresh is skipped once a request 978 result
        // has set locationRefreshBlocked.
        if (!ScreenAppointmentNew.locationRefreshBlocked) {
            updateLocationViews();
            // When refreshes are not blocked, showCurrentLocation calls updateLocationViews again
            // and then puts the label or prompt back, so the label is what stays on screen.
            showCurrentLocation();

        }
    }
}
