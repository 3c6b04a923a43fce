/*
 * Lets the user set the appointment location and shows the one already stored, with a prompt, a
 * found-address row and a next button. The pick and type rows start the two ways of choosing, and
 * the next row continues the booking. Autocomplete results come back through onActivityResult
 * under request codes 3 or 978. Each result is saved as address, latitude, longitude and status
 * preferences, and then updateAddressView redraws the rows. Location permission is requested with
 * code 2 at most once per instance. onRequestPermissionsResult then either repeats the check or
 * shows a denial toast.
 */
package app.ui.appointment;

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

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.util.AppUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
public class ChooseLocationFragment extends Fragment {

    public View rootView;
    public TextView finalLocationTv;
    public TextView chooseLocationTv;
    public LinearLayout foundLocationLayout;
    public LinearLayout nextLayout;
    public LinearLayout pickLocationLayout;
    public LinearLayout typeLocationLayout;
    public String className = this.getClass().getName();
    /**
     * Set on the first permission request so that requestLocationPermission asks the system at
     * most once per fragment instance, even if it is called again while the permission is still
     * missing.
     */
    public Boolean permissionRequested = false;

    /**
     * Requests Constants.LOCATION_PERMISSIONS with request code 2, but only when the first entry
     * is not yet granted and no request has been made; onRequestPermissionsResult below matches
     * the same code. Any exception, such as one from a null activity, is caught and not rethrown.
     */
    public void requestLocationPermission() {

        try {
            if (ContextCompat.checkSelfPermission(this.getActivity(), Constants.LOCATION_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                if (permissionRequested == false) {

                    permissionRequested = true;
                    ActivityCompat.requestPermissions(getActivity(), Constants.LOCATION_PERMISSIONS, 2);

                }

            }
        }catch(Exception e){
            String val = e.toString();
        }

    }

    /**
     * Switches the screen between two states by the stored location label. A valid label is shown,
     * the found-address row and next button become visible, and the prompt reads Update; otherwise
     * both rows are hidden and the prompt reads Choose. It writes to views bound in onCreateView,
     * so it must not run before them.
     */
    public void updateAddressView()
    {
        String fullAddress = "";
        fullAddress = CommonMethods.getUserLocationLabel(false);
        if(CommonMethods.isValidString(fullAddress))
        {
            chooseLocationTv.setText("Update Address using");
            finalLocationTv.setText(fullAddress);
            foundLocationLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            chooseLocationTv.setText("Choose Address using");
            foundLocationLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 3 and 978 are handled the same way on success. Any other code, such as 55 from the
     * location settings dialog, falls through with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // Save address string
                Place place = Autocomplete.getPlaceFromIntent(data);
                String fullAddress = place.getAddress();
                String addressLatitude = "" + place.getLatLng().latitude;
                String addressLongitude = "" + place.getLatLng().longitude;

                // Latitude and longitude are turned into strings by concatenation with an empty
                // string. All four values are written before updateAddressView reads the label
                // again.
                AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getAddress());
                AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                AppUtils.savePreference("USER_LOCATION_STATUS", "false");
                updateAddressView();


            }

        }

        if (requestCode == 978) {
            if (resultCode == Activity.RESULT_OK) {
                // Save address string
                Place place = Autocomplete.getPlaceFromIntent(data);
                String fullAddress = place.getAddress();
                String addressLatitude = "" + place.getLatLng().latitude;
                String addressLongitude = "" +  place.getLatLng().longitude;
                AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getAddress());
                AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                AppUtils.savePreference("USER_LOCATION_STATUS", "false");
                updateAddressView();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                status.getStatusMessage();
                String s = status.toString();

            }

        }
    }


    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_appointment_choose_location, container, false);
        // With this flag set, Android discards touches that arrive while another visible window
        // covers this view.
        rootView.setFilterTouchesWhenObscured(true);

        finalLocationTv = (TextView)rootView.findViewById(R.id.final_location_tv);
        foundLocationLayout = (LinearLayout)rootView.findViewById(R.id.found_location_ly);
        pickLocationLayout = (LinearLayout)rootView.findViewById(R.id.pick_location_ly);
        typeLocationLayout = (LinearLayout)rootView.findViewById(R.id.type_location_ly);
        nextLayout = (LinearLayout)rootView.findViewById(R.id.next_ly);


        LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);

        pickLocationLayout = (LinearLayout)rootView.findViewById(R.id.pick_location_ly);
        typeLocationLayout = (LinearLayout)rootView.findViewById(R.id.type_location_ly);
        chooseLocationTv = (TextView)rootView.findViewById(R.id.choose_location_text_tv);
        finalLocationTv = (TextView)rootView.findViewById(R.id.final_location_tv);
        TextView removeLocationButton = (TextView)rootView.findViewById(R.id.remove_loaction_tv);



        CommonMethods.setAppointmentHeader(getActivity(), rootView, "Choose Location", getResources().getDrawable(R.drawable.ic_choose_location));
        CommonMethods.hideKeyboard(getActivity());
        // Must follow the findViewById calls above because it writes to chooseLocationTv,
        // finalLocationTv and both layouts; on first display it shows whatever label is already
        // stored.
        updateAddressView();
        pickLocationLayout.setOnClickListener(new LocationPermissionClickListener(ChooseLocationFragment.this));
        typeLocationLayout.setOnClickListener(new PlacesAutocompleteClickListener(ChooseLocationFragment.this));
        nextLayout.setOnClickListener(new BookingClickListener(this));

        try {
            // refreshLocationLayout is a static view on the host activity and is hidden on this
            // step. Any exception, such as from a null reference, is printed rather than thrown,
            // so the view is still returned.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strs, int[] iArr) {
        super.onRequestPermissionsResult(i, strs, iArr);
        // The grant is re-read from the system for fine location instead of being taken from the
        // iArr results passed in.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        new StringBuilder("===").append(CommonMethods.hasWifiPermission(getActivity())).append("===").append(CommonMethods.hasFineLocation(getActivity())).append("===").toString();
        // Only request code 2 is handled. When the permission is granted, the repeat call makes
        // no new request.
        if (i == 2) {
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
