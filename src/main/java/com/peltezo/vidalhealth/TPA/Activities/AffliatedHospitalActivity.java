/*
 * Shows network hospitals around the user as clustered map markers and as a list in a bottom
 * sheet. onCreate reads login and policy preferences, gets a device fix through LocationTracker,
 * and starts HospitalFetchTask requests. fetchNetworkHospitals picks an endpoint from the saved
 * server name and posts the policy number, latitude, longitude and radiuskm. A "NetworkList" reply
 * is parsed into AffliatedHospitalModel rows plus matching "lat,lng" strings in locationStr;
 * showHospitalList gives the rows to the adapter and, in "default" mode, has showHospitalsOnMap
 * plot them. The shared coordinate fields, radiuskm, googleMap and the two index-aligned lists
 * carry state between these steps.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.maps.android.clustering.ClusterManager;
import app.core.LocationTracker;
import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.listeners.AffliatedSheetToggleListener;
import app.listeners.HospitalSearchEditorActionListener;
import app.listeners.HospitalSearchClearClickListener;
import app.listeners.HospitalSearchResetClickListener;
import app.listeners.AffliatedPpnClickListener;
import app.listeners.AffliatedNonPpnClickListener;
import app.listeners.AffliatedSheetCallback;
import app.listeners.HospitalListTypeToken;
import app.core.main.tpa.listeners.AffliatedLocationCallback;
import app.tpa.adapter.HospitalAdapter;
import ui.callbacks.DocumentActionsMarker;
import app.map.cluster.ClusterMarkerRenderer;
import app.util.AppUtils;
import app.text.CommonUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalListResponse;
import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;
import com.peltezo.vidalhealth.TPA.model.MapsClusterMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AffliatedHospitalActivity extends AppCompatActivity implements OnMapReadyCallback
{

    /**
     * Fill value for the two-slot array in getScreenRect before getLocationOnScreen writes the
     * view's x and y into it.
     */
    public static final int UNSET_INT = 0;
    public Activity hostActivity;
    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationRequest locationRequest;
    public GoogleMap googleMap;
    public ArrayList<String> locationStr;
    public HospitalAdapter mAdapter;
    public RecyclerView recyclerView;
    public ArrayList<AffliatedHospitalModel> affliatedHospitalModel;
    public RelativeLayout bottomSheetLayout;
    public LinearLayout visiblityLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView imgNavigation, imgGoBack, imgInfo, imgClose;
    public FrameLayout docListFrameLayout;
    public TextView txtTitlteEditProfile, tvSeekBar, txtShowResult;
    public SeekBar seekBar;
    public PopupWindow popup;
    public EditText editText_search;
    /**
     * Read from the "CommonMethods" preferences key "policy_num" in onCreate, with "" when absent.
     * It is sent as "policyNumber" in network-list requests and as "mPolicySeqId" in
     * hospital-search requests.
     */
    public String policyNumber = "";
    /**
     * Replaced by a new map before each request, so a task already running keeps the map it was
     * built with.
     */
    public HashMap<String, String> hospitalRequestKeyValueHashMap;

    public String currentAddress, city;
    /**
     * The current pair starts as the device fix, but showHospitalsOnMap overwrites it with each
     * hospital's coordinates. The user pair keeps the device fix and centres the map. 0.0 means no
     * fix yet.
     */
    public double currentLatitude = 0.0;
    public double currentLongitude = 0.0;
    public double userLatitude = 0.0;
    public double userLongitude = 0.0;
    public double mLastLatitude = 0.0;
    public double mLastLongitude = 0.0;
    /**
     * Search radius in kilometres, sent as "radius". showUserLocation receives radiuskm * 20 as
     * metres, while showHospitalsOnMap draws radiuskm * 1000. For the starting value 5, that is a
     * 100 m circle and a 5000 m circle.
     */
    public int radiuskm = 5;
    public LocationTracker locationTracker;

    /**
     * Each marker handed to the cluster manager in showHospitalsOnMap is also appended here.
     */
    public ArrayList<MapsClusterMarker> mClusterMarkers = new ArrayList<>();
    public ArrayList<EmergencyContactModel> mapContacts = new ArrayList<>();
    public ArrayList<EmergencyContactModel> mContactList = new ArrayList<>();
    public LatLngBounds bounds;
    public ClusterManager<MapsClusterMarker> mClusterManager;
    public ClusterMarkerRenderer mClusterManagerRenderer;
    public TextView text_no_data;
    public SupportMapFragment mapFragment;
    public View view;
    /**
     * Lets onRequestPermissionsResult ask for Constants.REQUIRED_PERMISSIONS at most once per
     * activity instance.
     */
    public Boolean isPermissionRequested = Boolean.FALSE;
    /**
     * Set when a place is picked through request code 978, so onResume keeps the picked location
     * instead of refreshing from GPS. onStart clears it again.
     */
    public boolean placeSelected = false;
    public boolean serverCountEnabled = false;
    /**
     * Label taken from the latest row's "ppnyn" value. Because it is a field, a row without that
     * key gets the previous row's label.
     */
    public String hosType = "";
    /**
     * latitude and longitude hold the device fix as strings and stay null until
     * updateCurrentLocation sees a nonzero fix. ppnCode is compared with "PPN" or "NonPPN" only
     * when markers are drawn in "popUp" mode.
     */
    public String latitude, longitude, ppnCode;
    /**
     * Read from the login value "SelectedClaimType". "OPD" hides the search box and selects the
     * outpatient endpoint.
     */
    public String mSelectedClaimType = "";
    public String sfOracleEmp = "";
    public String mClaimType = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 only stores the place picked in Autocomplete: name plus address, latitude
        // and longitude, with status "true". No fetch follows.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                String address = place.getAddress();
                double lat = place.getLatLng().latitude;
                double lng = place.getLatLng().longitude;
                String placeID = place.getName();

                AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getName() + " " + place.getAddress());
                AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                AppUtils.savePreference("USER_LOCATION_STATUS", "true");
            }
        } else if (requestCode == 978) {
            if (resultCode == RESULT_OK) {
                // onActivityResult runs after onStart and before onResume when returning from
                // Autocomplete. Setting the flag here therefore stops the onResume that follows
                // from replacing the picked place with a GPS fix.
                placeSelected = true;
                Place place = Autocomplete.getPlaceFromIntent(data);

                String address = place.getAddress();
                double lat = place.getLatLng().latitude;
                double lng = place.getLatLng().longitude;

                AppUtils.savePreference("USER_LOCATION_ADDRESS", place.getName() + " " + place.getAddress());
                AppUtils.savePreference("USER_LOCATION_LAT", "" + place.getLatLng().latitude);
                AppUtils.savePreference("USER_LOCATION_LONG", "" + place.getLatLng().longitude);
                AppUtils.savePreference("USER_LOCATION_STATUS", "false");

                // "OPD" uses the outpatient endpoint and hides the search box. Any other value,
                // and a null or empty one, uses the network endpoint with the search box shown.
                String ServerURL = "";
                if (mSelectedClaimType != null && !mSelectedClaimType.equalsIgnoreCase("")) {
                    if (mSelectedClaimType.equalsIgnoreCase("OPD")) {
                        editText_search.setVisibility(View.GONE);
                        ServerURL = "https://postgre.service.example:8443/rest/mobile/selectNetworkHospitalOP";
                    } else {
                        editText_search.setVisibility(View.VISIBLE);
                        ServerURL = "https://network.service.example/mobilerest/mobileapp/selectNetworkHospital";
                    }
                }else
                {
                    ServerURL = "https://network.service.example/mobilerest/mobileapp/selectNetworkHospital";
                    editText_search.setVisibility(View.VISIBLE);
                }
                // This request carries the picked place's coordinates, not the latitude and
                // longitude fields, together with the current radiuskm.
                hospitalRequestKeyValueHashMap = new HashMap<>();
                hospitalRequestKeyValueHashMap.put("policyNumber", policyNumber);
                hospitalRequestKeyValueHashMap.put("latitude", String.valueOf(place.getLatLng().latitude));
                hospitalRequestKeyValueHashMap.put("longitude", String.valueOf(place.getLatLng().longitude));
                hospitalRequestKeyValueHashMap.put("radius", String.valueOf(radiuskm));
                if (CommonMethods.isNetworkConnected(AffliatedHospitalActivity.this)) {
                    // "default" makes showHospitalList also plot the result on the map.
                    new HospitalFetchTask(AffliatedHospitalActivity.this, ServerURL, hospitalRequestKeyValueHashMap, "NetworkList","default").execute();
                } else {
                    EcardHelper.showOkDialog(AffliatedHospitalActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                status.getStatusMessage();
                status.toString();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply every id looked up below; a missing view leaves its field null.
        setContentView(R.layout.activity_affiliated_hospital_location);
        txtTitlteEditProfile = (TextView) findViewById(R.id.txt_title);
        imgInfo = (ImageView) findViewById(R.id.imgInfo);

        bottomSheetLayout = (RelativeLayout) findViewById(R.id.bottom_sheet_layout);
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior, as they do for a child of a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        view = (View) findViewById(R.id.view);

        imgNavigation = findViewById(R.id.imgNavigation);
        tvSeekBar = (TextView) findViewById(R.id.tvSeekBar);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        imgGoBack = (ImageView) findViewById(R.id.imgBack);
        editText_search = (EditText) findViewById(R.id.etSearch);
        imgClose = (ImageView) findViewById(R.id.close);
        visiblityLayout = (LinearLayout) findViewById(R.id.visiblityLayout);
        docListFrameLayout = (FrameLayout) findViewById(R.id.mainFrameLayout);
        txtShowResult = findViewById(R.id.txt_show_result);
        text_no_data = (TextView) findViewById(R.id.txt_no_data);

        recyclerView = (RecyclerView) findViewById(R.id.recyle_view_affliated_hospitals);
        txtTitlteEditProfile.setText(R.string.network_hospitals_txt);
        hostActivity = AffliatedHospitalActivity.this;


        SharedPreferences loginSharedPreference = hostActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
        loginSharedPreference.getBoolean("server_count", false);
        // When the "server_count" flag is true, server_name is overwritten with "Domestic".
        // fetchNetworkHospitals matches neither self-funded name for that value, so the default
        // network endpoint is used.
        serverCountEnabled = loginSharedPreference.getBoolean("server_count", false);
        if (serverCountEnabled) {
            EcardHelper.putPrefString(hostActivity, "login", "server_name", "Domestic");
        }
        policyNumber = hostActivity.getSharedPreferences("CommonMethods", MODE_PRIVATE).getString("policy_num", "");
        String policySeqNumber = hostActivity.getSharedPreferences("CommonMethods", MODE_PRIVATE).getString("policy_seq_num", "");
        // The tracker must exist before checkLocationPermission, which reads its gpsEnabled flag
        // and may call updateCurrentLocation.
        locationTracker = new LocationTracker(this);
        checkLocationPermission();

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // If reading any login value throws, the fields not yet read keep their "" defaults.
        try {
            mClaimType = EcardHelper.getLoginValue(hostActivity, "login", "ClaimType");
            mSelectedClaimType = EcardHelper.getLoginValue(hostActivity, "login", "SelectedClaimType");
            sfOracleEmp = EcardHelper.getLoginValue(hostActivity, "login", "SfOracleEmp");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // High-accuracy updates with a 20000 ms, or 20 s, interval.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000);


        new AffliatedLocationCallback(this);

        // Self-funded individual outpatient logins and "OPD" selections hide search and fetch only
        // the network list. Every other case shows search and also sends a second request to the
        // hospital-search endpoint, keyed by mPolicySeqId.
        if (sfOracleEmp.equalsIgnoreCase("sfOracleEmp") && mClaimType.equalsIgnoreCase("IndividualOPLogin")) {
            editText_search.setVisibility(View.GONE);
            // The fetch uses whatever latitude and longitude strings checkLocationPermission
            // produced; both are still null when no fix was found.
            fetchNetworkHospitals("default");
        } else {
            if (mSelectedClaimType != null && !mSelectedClaimType.equalsIgnoreCase("")) {
                if (mSelectedClaimType.equalsIgnoreCase("OPD")) {
                    editText_search.setVisibility(View.GONE);
                    fetchNetworkHospitals("default");
                } else {
                    editText_search.setVisibility(View.VISIBLE);
                    fetchNetworkHospitals("default");
                    hospitalRequestKeyValueHashMap = new HashMap<>();
                    hospitalRequestKeyValueHashMap.put("mPolicySeqId", policyNumber);
                    if (CommonMethods.isNetworkConnected(AffliatedHospitalActivity.this)) {
                        new HospitalFetchTask(AffliatedHospitalActivity.this, "https://network.service.example/mobilerest/PortalServices/hospitalsearch", hospitalRequestKeyValueHashMap, "HospitalList","default").execute();
                    } else {
                        EcardHelper.showOkDialog(AffliatedHospitalActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }

                }
            }else
            {
                editText_search.setVisibility(View.VISIBLE);
                fetchNetworkHospitals("default");
                hospitalRequestKeyValueHashMap = new HashMap<>();
                hospitalRequestKeyValueHashMap.put("mPolicySeqId", policyNumber);
                if (CommonMethods.isNetworkConnected(AffliatedHospitalActivity.this)) {
                    new HospitalFetchTask(AffliatedHospitalActivity.this, "https://network.service.example/mobilerest/PortalServices/hospitalsearch", hospitalRequestKeyValueHashMap, "HospitalList","default").execute();
                } else {
                    EcardHelper.showOkDialog(AffliatedHospitalActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        }

        // The info icon refetches in "popup" mode, which refreshes the list without replotting the
        // map. It then opens the hospital-type popup, whose PPN and non-PPN rows are handled by
        // their own listeners.
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNetworkHospitals("popup");
                LayoutInflater inflater = (LayoutInflater) AffliatedHospitalActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.hospital_type_popup,
                        null);
                popup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                LinearLayout lnrPpn = (LinearLayout) layout.findViewById(R.id.lnrPpn);
                LinearLayout lnrNonPpn = (LinearLayout) layout.findViewById(R.id.lnrNonPpn);

                // The popup's top-left corner is placed at the icon's bottom-left corner in screen
                // coordinates.
                Rect button_frame = getScreenRect(imgInfo);
                popup.setFocusable(true);
                popup.showAtLocation(layout, Gravity.TOP | Gravity.LEFT, button_frame.left,
                        button_frame.bottom);
                popup.setOutsideTouchable(true);

                lnrPpn.setOnClickListener(new AffliatedPpnClickListener(AffliatedHospitalActivity.this));
                lnrNonPpn.setOnClickListener(new AffliatedNonPpnClickListener(AffliatedHospitalActivity.this));
            }
        });

        imgGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each progress step sets radiuskm to the progress, refetches, clears the map and redraws
        // the user marker. Progress 12 shows "12km radius" and draws a 240 m circle at once; when
        // the reply arrives, showHospitalsOnMap draws a 12000 m circle.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                radiuskm = 0;
                radiuskm = radiuskm + progresValue * 1;
                tvSeekBar.setText(radiuskm + "km radius");

                fetchNetworkHospitals("default");
                // Clearing after starting the request does not remove the new markers, because the
                // reply is handled later on the main thread by onPostExecute.
                googleMap.clear();

                showUserLocation(userLatitude, userLongitude, currentAddress, radiuskm * 20);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start sets a fixed value and touch stop restores the progress value; each
                // onProgressChanged also recomputes radiuskm from the progress. A progress of 0 is
                // drawn as 5 km by showHospitalsOnMap.
                radiuskm = 5;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final radius is the progress value at release, replacing the 5 set when the
                // touch started.
                radiuskm = seekBar.getProgress();
            }
        });

        // Taps on this view are handled by AffliatedSheetToggleListener.
        view.setOnClickListener(new AffliatedSheetToggleListener(this));
        // Register the bottom sheet callback only once
        AffliatedSheetCallback sheetCallback = new AffliatedSheetCallback(this);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, on the main thread. Until then googleMap is null and
        // showHospitalsOnMap draws nothing.
        mapFragment.getMapAsync((OnMapReadyCallback) this);

    }

    /**
     * showHospital becomes the task's fromAction. "default" plots the results on the map; any
     * other value only fills the list.
     */
    public final void fetchNetworkHospitals(String showHospital) {
        String serverName = EcardHelper.getLoginValue(AffliatedHospitalActivity.this, "login", "server_name");
        String ServerURL = "";
        Constants.getURL(hostActivity);
        Constants.getURL(hostActivity);
        hospitalRequestKeyValueHashMap = new HashMap<>();

        // Endpoint by saved server name, case-insensitive: "Selffund-Oracle" and
        // "Selffund-Postgre" each have their own URL, and any other name uses the default network
        // URL.
        if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
            ServerURL = "https://oracle.service.example:9443/mobilerest/mobileapp/selectNetworkHospital";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
            ServerURL = "https://postgre.service.example:8443/rest/mobile/selectNetworkHospitalOP";
        } else {
            ServerURL = "https://network.service.example/mobilerest/mobileapp/selectNetworkHospital";
        }
        hospitalRequestKeyValueHashMap.put("policyNumber", policyNumber);
        // These come from the latitude and longitude fields, which hold the last nonzero device
        // fix and stay null until one is found.
        hospitalRequestKeyValueHashMap.put("latitude", latitude);
        hospitalRequestKeyValueHashMap.put("longitude", longitude);
        hospitalRequestKeyValueHashMap.put("radius", String.valueOf(radiuskm));
        // With no connection a dialog is shown and no request is sent.
        if (CommonMethods.isNetworkConnected(AffliatedHospitalActivity.this)) {
            new HospitalFetchTask(AffliatedHospitalActivity.this, ServerURL, hospitalRequestKeyValueHashMap, "NetworkList",showHospital).execute();
        } else {
            EcardHelper.showOkDialog(AffliatedHospitalActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * With permission and GPS on, the fix is refreshed at once. With GPS off, the tracker's
     * settings dialog is shown. Without permission, fine location is requested and the answer
     * arrives in onRequestPermissionsResult.
     */
    public final void checkLocationPermission() {

        if (CommonMethods.hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationTracker.gpsEnabled) {
                // Ask user to enable GPS/network in settings
                locationTracker.showLocationDialog();
            } else {
                updateCurrentLocation();
            }

        } else {
            CommonMethods.requestPermission(AffliatedHospitalActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }


    /**
     * Returns the view's bounds in screen pixels, or null for a null view or a
     * NullPointerException from getLocationOnScreen. A 48x48 view at (40, 120) gives left 40, top
     * 120, right 88, bottom 168.
     */
    public static Rect getScreenRect(View v) {
        if (v == null) {
            return null;
        }

        int[] outLocation = { UNSET_INT, UNSET_INT };

        try {
            v.getLocationOnScreen(outLocation);
        } catch (NullPointerException ex) {
            return null;
        }

        Rect outRect = new Rect();
        outRect.left = outLocation[0];
        outRect.top = outLocation[1];
        outRect.right = outRect.left + v.getWidth();
        outRect.bottom = outRect.top + v.getHeight();

        return outRect;
    }
    /*------------  Map Related CODE -----------------*/
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stores the map for later drawing, refreshes the fix, reverse-geocodes it and draws the
        // user marker. The circle gets radiuskm * 20 metres, which is 100 m for the default 5.
        this.googleMap = googleMap;
        String temp = "mMap" + this.googleMap + " city " + city + " lat " + currentLatitude + " lon " + currentLongitude;
        updateCurrentLocation();
        currentAddress = getAddressFromLocation(currentLatitude, currentLongitude);
        showUserLocation(userLatitude, userLongitude, currentAddress, radiuskm * 20);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Holds the grant state of fine location, whatever the requested set was.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Only request code 2 is handled. When fine location is granted and the first of
        // Constants.REQUIRED_PERMISSIONS is not, the whole set is asked for once. A denial shows a
        // toast.
        switch (requestCode) {
            case 2: {
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (ContextCompat.checkSelfPermission(AffliatedHospitalActivity.this, Constants.REQUIRED_PERMISSIONS[0])
                                != PackageManager.PERMISSION_GRANTED && !isPermissionRequested) {
                            isPermissionRequested = true;
                            ActivityCompat.requestPermissions(AffliatedHospitalActivity.this,
                                    Constants.REQUIRED_PERMISSIONS, 2);
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                } else {
                    Toast.makeText(this, "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


    /**
     * Unless a place was just picked, a new LocationTracker is built, then the permission and GPS
     * check and the fix refresh run again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!placeSelected) {
            locationTracker = new LocationTracker(this);
            checkLocationPermission();
            updateCurrentLocation();
        }

    }

    /**
     * Clears the flag on each start. Only an Autocomplete result handled between this call and
     * onResume can set it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        placeSelected = false;
    }

    /**
     * Reverse-geocodes one address; its first address line is returned and its locality stored in
     * city. An empty result list throws inside the inner try, so "" is returned but still saved as
     * the address. A Geocoder failure reaches the outer catch, so nothing is saved and "" is
     * returned.
     */
    public String getAddressFromLocation(double latitude, double longitude) {
        String currentLocal = "";
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            try {
                currentLocal = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.savePreference("USER_LOCATION_STATUS", "true");
            AppUtils.savePreference("USER_LOCATION_ADDRESS", currentLocal);
            AppUtils.savePreference("USER_LOCATION_LAT", String.valueOf(latitude));
            AppUtils.savePreference("USER_LOCATION_LONG", String.valueOf(longitude));
        } catch (Exception ex) {
            CommonUtils.logAndPrintException("===", ex);
        }
        return currentLocal;
    }

    /**
     * Does nothing when GPS is off. Both coordinate pairs get the tracker's fix. The string fields
     * and saved address update only when both values are nonzero, so a fix with a coordinate of
     * exactly 0.0 counts as no fix.
     */
    public final void updateCurrentLocation() {
        if (locationTracker.gpsEnabled) {
            try {
                currentLatitude = locationTracker.getLatitude();
                currentLongitude = locationTracker.getLongitude();

                userLatitude = locationTracker.getLatitude();
                userLongitude = locationTracker.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (currentLatitude != 0.0 && currentLongitude != 0.0) {
                latitude = String.valueOf(currentLatitude);
                longitude = String.valueOf(currentLongitude);
                getAddressFromLocation(userLatitude, userLongitude);

            }
        }
    }

    /**
     * Forward-geocodes an address into a two-element list of latitude then longitude. Empty input
     * is replaced by a fixed place name. Null is returned when the Geocoder returns null or
     * throws, and an empty result list throws on get(0) and reaches that catch.
     */
    public ArrayList<Double> getLatLngFromName(String strAddress) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng p1 = null;
        ArrayList<Double> latlongList = new ArrayList<>();
        if (strAddress.isEmpty()) {
            strAddress = "Banglore";
        }
        try {
            address = coder.getFromLocationName(strAddress, 1);
            if (address == null) {
                return null;
            }
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();
            latlongList.add(0, location.getLatitude());
            latlongList.add(1, location.getLongitude());
            p1 = new LatLng(location.getLatitude() * 1E6, location.getLongitude() * 1E6);

        } catch (Exception ex) {

            ex.printStackTrace();
            return null;
        }

        return latlongList;
    }

    /**
     * doInBackground posts the form data off the main thread. onPostExecute runs on the main
     * thread and handles the reply according to action, "HospitalList" or "NetworkList", with
     * fromAction passed on to showHospitalList.
     */
    public class HospitalFetchTask extends AsyncTask {
        public ProgressDialog progressDialog;
        public String url, response = null;
        public Activity activity;
        public HashMap<String, String> keyValue;
        public String action;
        public String fromAction;

        public HospitalFetchTask(Activity activity, String url, HashMap<String, String> keyValue, String action,String showHospital) {
            this.url = url;
            this.activity = activity;
            this.keyValue = keyValue;
            this.action = action;
            this.fromAction = showHospital;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            response =  CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, keyValue), "");
            return response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.dismiss();
        }

        @Override
        public void onPostExecute(Object o) {

            // The background result is a String. A null or empty reply skips all parsing and
            // leaves the screen as it was.
            String qResult = (String) o;

            super.onPostExecute(qResult);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (qResult != null && !qResult.equals("")) {

                if (this.action.trim().equalsIgnoreCase("HospitalList")) {

                    // The reply is parsed with Gson using the type from HospitalListTypeToken;
                    // status is compared with "SUCCESS" case-insensitively.
                    HospitalListResponse hospitalListResponse = new Gson().fromJson(qResult, new HospitalListTypeToken(AffliatedHospitalActivity.this).getType());
                    if (hospitalListResponse.getStatus() != null && hospitalListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                        new ArrayList<>();
                        hospitalListResponse.getResult();
                    }

                }
                // Only a reply whose status is "SUCCESS" and that has a "result" array is parsed.
                // Another status shows its "StatusMessage" in a dialog, and JSON errors are only
                // logged.
                if (this.action.trim().equalsIgnoreCase("NetworkList")) {
                    text_no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject responseObject = new JSONObject(qResult);
                        if (responseObject.has("status")) {

                            if (responseObject.getString("status").equalsIgnoreCase("SUCCESS")) {

                                if (responseObject.has("result")) {
                                    JSONArray resultArray = responseObject.getJSONArray("result");
                                    // An empty array shows visiblityLayout and hides the result
                                    // count and the list frame. The earlier lists are kept.
                                    if (resultArray.length() == 0) {
                                        visiblityLayout.setVisibility(View.VISIBLE);
                                        txtShowResult.setVisibility(View.GONE);
                                        docListFrameLayout.setVisibility(View.GONE);
                                    } else {
                                        visiblityLayout.setVisibility(View.GONE);
                                        txtShowResult.setVisibility(View.VISIBLE);
                                        docListFrameLayout.setVisibility(View.VISIBLE);
                                        // Both lists are rebuilt together, so entry j of each
                                        // describes result j. showHospitalsOnMap reads them with
                                        // the same index.
                                        affliatedHospitalModel = new ArrayList<>();
                                        locationStr = new ArrayList<>();
                                        // These are declared outside the loop, so a row missing a
                                        // key keeps the previous row's value. A second row without
                                        // "hosAddress" repeats the first row's address.
                                        String hosName = "", hosSpecility = "",
                                                hosOffice1 = "", hosDistance = "", strUsername = "", strCityName = "", hosAddress = "",
                                                strLattitude = "", strLongitude = "";

                                        for (int j = 0; j < resultArray.length(); j++) {

                                            JSONObject parentChildResponseObject = resultArray.getJSONObject(j);

                                            if (parentChildResponseObject.has("strHosName")) {
                                                hosName = parentChildResponseObject.getString("strHosName");
                                            }
                                            if (parentChildResponseObject.has("hosSpecility")) {
                                                hosSpecility = parentChildResponseObject.getString("hosSpecility");
                                            }
                                            if (parentChildResponseObject.has("hosOffice1")) {
                                                hosOffice1 = parentChildResponseObject.getString("hosOffice1");
                                            }
                                            if (parentChildResponseObject.has("hosDistance")) {
                                                hosDistance = parentChildResponseObject.getString("hosDistance");
                                            }
                                            if (parentChildResponseObject.has("strUsername")) {
                                                strUsername = parentChildResponseObject.getString("strUsername");
                                            }
                                            if (parentChildResponseObject.has("strCityName")) {
                                                strCityName = parentChildResponseObject.getString("strCityName");
                                            }
                                            if (parentChildResponseObject.has("hosAddress")) {
                                                hosAddress = parentChildResponseObject.getString("hosAddress");
                                            }
                                            if (parentChildResponseObject.has("strLattitude")) {
                                                strLattitude = parentChildResponseObject.getString("strLattitude");
                                            }
                                            if (parentChildResponseObject.has("strLongitude")) {
                                                strLongitude = parentChildResponseObject.getString("strLongitude");
                                            }

                                            if (parentChildResponseObject.has("ppnyn")) {
                                                String status = parentChildResponseObject.getString("ppnyn");

                                                // The value is trimmed and compared
                                                // case-insensitively: "Y" gives "PPN Network", "N"
                                                // gives "Standard Care Network", and anything else
                                                // gives "".
                                                if (status.trim().equalsIgnoreCase("Y")) {
                                                    hosType = "PPN Network";
                                                } else if (status.trim().equalsIgnoreCase("N")) {
                                                    hosType = "Standard Care Network";
                                                } else {
                                                    hosType = "";
                                                }
                                            }

                                            // showHospitalsOnMap splits this on the comma and
                                            // parses both halves. A row with no coordinates gives
                                            // ",", which fails to parse there.
                                            String str = strLattitude + "," + strLongitude;
                                            locationStr.add(str);
                                            affliatedHospitalModel.add(new AffliatedHospitalModel(hosName, hosSpecility, hosOffice1,
                                                    hosDistance, strUsername, strCityName, hosAddress, strLattitude, strLongitude, hosType));

                                        }
                                        showHospitalList(affliatedHospitalModel, fromAction);
                                    }

                                }
                            }else {
                                EcardHelper.showOkDialog(AffliatedHospitalActivity.this, "", responseObject.getString("StatusMessage"));

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Second, guarded dismissal, which runs whether or not the reply was parsed.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new vertical layout manager is set on each call. A null or empty list shows the no-data
     * text. Otherwise the search listeners are attached and a new adapter is built with the user
     * fix.
     */
    public final void showHospitalList(ArrayList<AffliatedHospitalModel> affliatedHospitalModel, String fromAction) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerHospListActivity = new LinearLayoutManager(AffliatedHospitalActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagerHospListActivity);

        if (affliatedHospitalModel == null || affliatedHospitalModel.size() == 0) {
            text_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            imgClose.setOnClickListener(new HospitalSearchResetClickListener(this));
            editText_search.setOnEditorActionListener(new HospitalSearchEditorActionListener(this));
            imgNavigation.setOnClickListener(new HospitalSearchClearClickListener(this));
            // Selecting a row opens AffliatedSelectedHospitalActivity with that row's fields, the
            // device fix strings and the whole list as extras.
            mAdapter = new HospitalAdapter(this, affliatedHospitalModel, userLatitude, userLongitude, new DocumentActionsMarker() {
                @Override
                public void onHospitalSelected(AffliatedHospitalModel hospitalModel) {
                    Intent hospitalIntent = new Intent(AffliatedHospitalActivity.this, AffliatedSelectedHospitalActivity.class);
                    hospitalIntent.putExtra("strHosName", hospitalModel.getHospitalName());
                    hospitalIntent.putExtra("hosSpecility", hospitalModel.getHosSpecility());
                    hospitalIntent.putExtra("hosOffice1", hospitalModel.getHosOffice1());
                    hospitalIntent.putExtra("hosDistance", hospitalModel.getHosDistance());
                    hospitalIntent.putExtra("strUsername", hospitalModel.getStrCityName());
                    hospitalIntent.putExtra("strCityName", hospitalModel.getStrCityName());
                    hospitalIntent.putExtra("hosAddress", hospitalModel.getHosAddress());
                    hospitalIntent.putExtra("strLattitude", hospitalModel.getStrLattitude());
                    hospitalIntent.putExtra("strLongitude", hospitalModel.getStrLongitude());
                    hospitalIntent.putExtra("usrLatitude", latitude);
                    hospitalIntent.putExtra("usrLongitude", longitude);
                    hospitalIntent.putExtra("hosType", hospitalModel.getPpnyn());
                    // The ArrayList goes in as a Serializable extra, so every element must be
                    // serializable when the intent is sent.
                    hospitalIntent.putExtra("selectedPlanList", affliatedHospitalModel);
                    startActivity(hospitalIntent);
                }
            });
            recyclerView.setAdapter(mAdapter);
        }


        // Only "default" plots the markers. Any exception while plotting, including a null
        // locationStr, is caught and logged here, so the list still shows.
        if (fromAction.equalsIgnoreCase("default")) {
            try {
                if (locationStr.size() != 0) {
                    showHospitalsOnMap("default");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * result selects the icon rule, "default" or "popUp". The cluster manager and renderer are
     * created on the first call and reused. The renderer keeps the affliatedHospitalModel
     * reference it was given then.
     */
    public final void showHospitalsOnMap(String result) {

        if (googleMap != null) {
            // Initialize the manager with the context and the map.
            if (mClusterManager == null) {
                mClusterManager = new ClusterManager<>(this.getApplicationContext(), googleMap);
            }
            // The cluster manager recomputes clusters when the camera stops. showUserLocation
            // installs its own idle listener, so whichever of the two ran last decides what
            // happens on idle.
            googleMap.setOnCameraIdleListener(mClusterManager);
            // Removes the previous fetch's markers, circle and cluster items before the new set is
            // added.
            googleMap.clear();
            mClusterManager.clearItems();
            if (mClusterManagerRenderer == null) {
                mClusterManagerRenderer = new ClusterMarkerRenderer(AffliatedHospitalActivity.this, googleMap, mClusterManager, affliatedHospitalModel);

                // Detach the current renderer and install the custom one
                mClusterManager.setRenderer(mClusterManagerRenderer);
            }
            // Index i is used in both locationStr and affliatedHospitalModel, so both lists must
            // have the same order and length.
            for (int i = 0; i < locationStr.size(); i++) {
                String str[] = locationStr.get(i).split(",");

                double lat = Double.parseDouble(str[0]);
                double lng = Double.parseDouble(str[1]);

                // After the loop these hold the last hospital's coordinates, not the device fix.
                currentLatitude = Double.parseDouble(str[0]);
                currentLongitude = Double.parseDouble(str[1]);

                try {

                    // mContactList is cleared before each add, so each marker gets the JSON of
                    // its own hospital only.
                    mContactList.clear();
                    mContactList.add(new EmergencyContactModel("", affliatedHospitalModel.get(i).getHospitalName(), affliatedHospitalModel.get(i).getHosSpecility(),
                            affliatedHospitalModel.get(i).getHosDistance(), affliatedHospitalModel.get(i).getStrLattitude(), affliatedHospitalModel.get(i).getStrLongitude(), affliatedHospitalModel.get(i).getHosAddress()));
                    Gson gson = new Gson();
                    String contactList = gson.toJson(mContactList);
                    // Icon choice: in "popUp" mode a drawable is used only when the hospital's
                    // own type matches the chosen ppnCode ("PPN" or "NonPPN"); in "default" mode
                    // its type alone decides. 0 means no drawable.
                    String hosType = affliatedHospitalModel.get(i).getPpnyn();
                    int avatar = 0;
                    if (result.equalsIgnoreCase("popUp")) {
                        if (hosType.equals("PPN Network") && ppnCode.equals("PPN")) {
                            avatar = R.drawable.ic_ppn;

                        } else if (hosType.equals("Standard Care Network") && ppnCode.equals("NonPPN")) {
                            avatar = R.drawable.ic_non_ppn;
                        } else {
                            avatar = 0;
                        }
                    }else  if (result.equalsIgnoreCase("default")) {
                        if (hosType.equals("PPN Network")) {
                            avatar = R.drawable.ic_ppn;
                        } else if (hosType.equals("Standard Care Network")) {
                            avatar = R.drawable.ic_non_ppn;
                        } else {
                            avatar = 0;
                        }
                    }
                    LatLng latLng1 = new LatLng(lat, lng);
                    MapsClusterMarker newClusterMarker = new MapsClusterMarker(
                            latLng1,
                            "",
                            contactList, avatar
                    );

                    // Add the marker to the clustering algorithm
                    mClusterManager.addItem(newClusterMarker);

                    mClusterMarkers.add(newClusterMarker);
                } catch (
                        NullPointerException ex) {
                    ex.getMessage();
                }
            }
            // Markers are rendered only when cluster() runs after all items have been added.
            mClusterManager.cluster();


            // The you-are-here marker, the circle and the camera are centred on the device fix,
            // not on the hospitals.
            double centerLatitude = userLatitude;
            double centerLongitude = userLongitude;

            MarkerOptions markerOptions = new MarkerOptions();
            LatLng destinationPosition = new LatLng(centerLatitude, centerLongitude);
            markerOptions.position(destinationPosition);

            markerOptions.icon(createMarkerIcon(getApplicationContext(), R.drawable.ic_you_are_here));

            googleMap.addMarker(markerOptions);
            CameraUpdate cameraUpdate = null;
            CameraUpdate cameraZoom = null;
            cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(centerLatitude, centerLongitude));
            cameraZoom = CameraUpdateFactory.zoomTo(17.0f);
            googleMap.moveCamera(cameraUpdate);
            googleMap.animateCamera(cameraZoom);


            // 0 comes from a progress of 0; it is drawn as 5 km.
            // CircleOptions takes metres, so 5 km gives 5000.
            if (radiuskm == 0) {
                radiuskm = 5;
            }
            googleMap.addCircle(new CircleOptions()
                    .center(new LatLng(centerLatitude, centerLongitude))
                    .radius(radiuskm * 1000)
                    .strokeColor(R.color.map_color)
                    .fillColor(R.color.map_color));

            // A box of 0.1 degrees on each side of the user, with no padding. A centre of (12.97,
            // 77.59) gives a southwest corner of (12.87, 77.49) and a northeast corner of (13.07,
            // 77.69), about 11 km north and south.
            double fixRadius = 0.1;
            LatLng southwest = new LatLng(centerLatitude - fixRadius, centerLongitude - fixRadius);
            LatLng northeast = new LatLng(centerLatitude + fixRadius, centerLongitude + fixRadius);
            bounds = new LatLngBounds(southwest, northeast);


            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));

            // Set the cluster item click listener on the manager and its renderer
            ClusterItemClickListener clusterItemClickListener = new ClusterItemClickListener(AffliatedHospitalActivity.this);
            // A new click listener is installed on each redraw; a tapped item opens its popup.
            mClusterManager.setOnClusterItemClickListener(clusterItemClickListener);


        }

    }

    /**
     * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, so vector drawables can
     * also serve as marker icons.
     */
    public final BitmapDescriptor createMarkerIcon(Context context, int avatar) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context,
                avatar);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * radius is in metres. The map animates to zoom 17 on the point, and the address is written
     * into the search box.
     */
    public void showUserLocation(double centerLatitude, double centerLongitude, String address, int radius) {


        Geocoder coder = new Geocoder(AffliatedHospitalActivity.this, Locale.getDefault());
        LatLng p1 = null;

        try {


            p1 = new LatLng(centerLatitude, centerLongitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(p1);
            markerOptions.icon(createMarkerIcon(getApplicationContext(), R.drawable.ic_you_are_here));

            googleMap.addMarker(markerOptions);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(p1, 17.0f));
            editText_search.setText(address);

            googleMap.addCircle(new CircleOptions()
                    .center(new LatLng(centerLatitude, centerLongitude))
                    .radius(radius)
                    .strokeColor(R.color.map_color)
                    .fillColor(R.color.map_color));


            googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                @Override
                public void onCameraMoveStarted(int i) {
                }
            });


            // Each time the camera stops, the whole map is cleared, hospital markers included, and
            // the marker and circle are redrawn at the camera's centre. The circle keeps the
            // radius from this call.
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    if (googleMap != null) {
                        googleMap.clear();
                    }
                    LatLng centerPoint = googleMap.getCameraPosition().target;
                    float currentZoomLevel = googleMap.getCameraPosition().zoom;

                    double centerLatitude = googleMap.getCameraPosition().target.latitude;
                    double centerLongitude = googleMap.getCameraPosition().target.longitude;
                    LatLng p1 = new LatLng(centerLatitude, centerLongitude);
                    // Reuses the options object from the enclosing call, so only its position
                    // changes between redraws.
                    markerOptions.position(p1);
                    markerOptions.icon(createMarkerIcon(getApplicationContext(), R.drawable.ic_you_are_here));

                    googleMap.addMarker(markerOptions);

                    googleMap.addCircle(new CircleOptions()
                            .center(new LatLng(centerLatitude, centerLongitude))
                            .radius(radius)
                            .strokeColor(R.color.map_color)
                            .fillColor(R.color.map_color));

                }
            });

        } catch (Exception ex) {
            // Any failure, such as googleMap still being null, is only logged.
            ex.printStackTrace();
        }
    }


}
