/*
 * Lets the user set an address for the diagnostics flow and shows whether one is already set.
 * onCreateView binds the views and calls updateAddressViews, which picks the prompt and reveals or
 * hides the found-address and next rows. It also gives this fragment to the click listeners of the
 * pick, type and next rows. onActivityResult takes the Place returned by a Places Autocomplete
 * screen for request code 3 or 978, saves its address, latitude, longitude and a location status
 * of "false" as app preferences, and then refreshes the same views. Location permission is
 * requested with code 2, and permissionRequested allows at most one request per fragment instance.
 */
package app.diagnostics.ui;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class ChooseLocationFragment extends Fragment {

    public String className =  this.getClass().getName();

    public View rootView;
    public LinearLayout pickLocationLayout, typeLocationLayout, foundLocationLayout, nextLayout;
    public TextView chooseLocationText, finalLocationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Set to true just before the first request; once it is true, requestLocationPermission never
     * asks again for this instance.
     */
    public Boolean permissionRequested = false;
    /**
     * Checks only the first entry of Constants.LOCATION_PERMISSIONS but asks for the whole array
     * under code 2, which is the code onRequestPermissionsResult handles. Any exception is caught
     * and dropped, and no request is made.
     */
    public void requestLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Constants.LOCATION_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED && !permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(getActivity(), Constants.LOCATION_PERMISSIONS, 2);
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current grant state of ACCESS_FINE_LOCATION directly instead of inspecting
        // grantResults.
        int finePermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        CommonUtils.newBuilderWithString("===").append(CommonMethods.hasWifiPermission(getActivity())).append("===").append(CommonMethods.hasFineLocation(getActivity())).append("===").toString();
        switch (requestCode) {
            case 2:
                // On a grant this calls requestLocationPermission again. That method asks only if
                // the first listed permission is still denied and permissionRequested is still
                // false, so after a request from this fragment nothing more is asked.
                if(finePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }else{
                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Passes false to getUserLocationLabel. A valid label switches the prompt to "Update Address
     * using", shows the label in finalLocationText and reveals the found and next rows. Otherwise
     * both rows are GONE, so the next row's listener cannot fire until an address exists.
     */
    public void updateAddressViews(){
        Boolean gps_enabled = false;
        String userSetAddress = CommonMethods.getUserLocationLabel(gps_enabled);

        if(CommonMethods.isValidString(userSetAddress)){
            chooseLocationText.setText("Update Address using");
            finalLocationText.setText(userSetAddress);
            foundLocationLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
        }else {
            // finalLocationText is left unchanged on this path.
            chooseLocationText.setText("Choose Address using");
            foundLocationLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled request codes save the place the same way, and code 978 also reads the
        // error status. Any other result code, such as a cancel, leaves the stored location
        // untouched.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String e = place.getAddress();
                double lat = place.getLatLng().latitude;
                double longValue = place.getLatLng().longitude;

                AppUtils.saveAppPref("USER_LOCATION_ADDRESS", place.getAddress());
                // Coordinates are stored as strings by concatenating the double with "", so 12.5
                // becomes "12.5".
                AppUtils.saveAppPref("USER_LOCATION_LAT", place.getLatLng().latitude + "");
                AppUtils.saveAppPref("USER_LOCATION_LONG", place.getLatLng().longitude + "");
                AppUtils.saveAppPref("USER_LOCATION_STATUS", "false");
                // Refreshes the prompt and row visibility once all four values are written.
                updateAddressViews();
            }
        } else if (requestCode == 978) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String e = place.getAddress();
                double lat = place.getLatLng().latitude;
                double longValue = place.getLatLng().longitude;

                AppUtils.saveAppPref("USER_LOCATION_ADDRESS", place.getAddress());
                AppUtils.saveAppPref("USER_LOCATION_LAT", place.getLatLng().latitude + "");
                AppUtils.saveAppPref("USER_LOCATION_LONG", place.getLatLng().longitude + "");
                AppUtils.saveAppPref("USER_LOCATION_STATUS", "false");
                updateAddressViews();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // TODO: Handle the error.
                Status status = Autocomplete.getStatusFromIntent(data);
                String msg = status.getStatusMessage();
                String statusText = status.toString();

            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_appointment_choose_location, container, false);
        // Makes the view discard touch events delivered while another visible window covers it.
        rootView.setFilterTouchesWhenObscured(true);
        finalLocationText = (TextView) rootView.findViewById(R.id.final_location_tv);
        foundLocationLayout = (LinearLayout)rootView.findViewById(R.id.found_location_ly);
        pickLocationLayout = (LinearLayout) rootView.findViewById(R.id.pick_location_ly);
        typeLocationLayout = (LinearLayout) rootView.findViewById(R.id.type_location_ly);
        nextLayout = (LinearLayout) rootView.findViewById(R.id.next_ly);




        LocationManager locationmanager = (LocationManager) getActivity().
                getSystemService(getActivity().LOCATION_SERVICE);
        pickLocationLayout = (LinearLayout) rootView.findViewById(R.id.pick_location_ly);
        typeLocationLayout = (LinearLayout) rootView.findViewById(R.id.type_location_ly);

        chooseLocationText = (TextView) rootView.findViewById(R.id.choose_location_text_tv);
        finalLocationText = (TextView) rootView.findViewById(R.id.final_location_tv);
        TextView removeLocation = (TextView) rootView.findViewById(R.id.remove_loaction_tv);
        CommonMethods.setAppointmentHeader(getActivity(),rootView,"Choose Location", getResources().getDrawable(R.drawable.ic_choose_location));
        CommonMethods.hideKeyboard(getActivity());
        // Must follow the findViewById calls, because updateAddressViews writes to
        // chooseLocationText, finalLocationText and the two layouts.
        updateAddressViews();
        pickLocationLayout.setOnClickListener(new LocationPermissionClickListener(this));

        typeLocationLayout.setOnClickListener(new PlacesAutocompleteClickListener(this));

        nextLayout.setOnClickListener(new ScreenNavigateListener(this));

        // refreshLocationLayout is a static view on ScreenDiagnosticsActivity. Any exception, such
        // as one raised when it is not set, is printed, and view creation still returns rootView.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
