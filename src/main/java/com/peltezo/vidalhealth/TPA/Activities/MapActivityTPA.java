/*
 * Shows a Google map with a red marker at a hospital passed in the launching intent, titled with
 * the hospital's name and address. onCreate asks for the map asynchronously and, while waiting,
 * reads the contact list and the coordinates from the intent extras into fields. onMapReady later
 * stores the map and draws from those fields, but only when a contact list was passed. A second
 * drawing path in onCreate adds a blue marker and a 5 km circle around the passed location; it
 * runs only if a map is already stored at that point.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.crash.CrashHandler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MapActivityTPA extends AppCompatActivity implements Serializable, OnMapReadyCallback {

    public GoogleMap googleMap;
    public FusedLocationProviderClient locationClient;
    public double latitude, longitude;
    public String hospitalName, hospitalAddress;
    public double hospitalLatitude, hospitalLongitude;
    public ArrayList<EmergencyContactModel> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.activity_map_tp);

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(MapActivityTPA.this);

        Intent intent = getIntent();
        if (intent != null) {
            contacts = new ArrayList<>();
            // Replaces the empty list from the line above; the cast yields null when "mapList" is
            // absent.
            contacts = (ArrayList<EmergencyContactModel>) getIntent().getSerializableExtra("mapList");

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates put points
                // at latitude 0, longitude 0.
                latitude = extras.getDouble("latitude");
                longitude = extras.getDouble("longitude");
                hospitalName = extras.getString("hospitalName");
                hospitalAddress = extras.getString("hospitalAddress");
                hospitalLatitude = extras.getDouble("hospitalLatitude");
                hospitalLongitude = extras.getDouble("hospitalLongitude");

            }

            if (contacts != null && contacts.size() > 0) {

                // googleMap is assigned only in onMapReady, so this block draws only if the map
                // was delivered before this point.
                if (googleMap != null) {
                    googleMap.clear();

                    LatLng latLng = new LatLng(latitude, longitude);
                    // Position, title and snippet come from the hospital fields, not from cont.
                    // For example, three contacts add three identical red markers at the hospital.
                    for (int i = 0; i < contacts.size(); i++) {
                        EmergencyContactModel cont = contacts.get(i);

                        MarkerOptions markerOptions = new MarkerOptions();
                        double latitude = hospitalLatitude;
                        double longitude = hospitalLongitude;

                        markerOptions.position(new LatLng(latitude, longitude));
                        String markerName = "Name : " + hospitalName;
                        String markerDesc = "Address : " + hospitalAddress;
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        markerOptions.title(markerName);
                        markerOptions.snippet(markerDesc);

                        googleMap.addMarker(markerOptions);

                    }
                    // ARGB values: alpha 0x30 is 48 of 255, about 19 percent opacity.
                    int strokeColor = 0xff000000; //black outline
                    int shadeColor = 0x30ff0000; //translucent red fill

                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(latLng);
                    // The Maps API takes the radius in meters, so this is a 5 km circle around the
                    // passed location.
                    circleOptions.radius(5000);
                    circleOptions.strokeColor(strokeColor);
                    circleOptions.fillColor(shadeColor);
                    circleOptions.strokeWidth(2);
                    googleMap.addCircle(circleOptions);

                    googleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title("Contact :")
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));

                    // moveCamera centres on the point at once, then animateCamera zooms to level
                    // 14 on the same point.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        // Draws whenever a "mapList" extra was passed, even an empty one; without it the map shows
        // no marker.
        if (contacts != null) {
            try {
                double latitude = hospitalLatitude;
                double longitude = hospitalLongitude;
                LatLng latLng = new LatLng(latitude, longitude);
                String markerName = "Name : " + hospitalName;
                String markerDesc = "Address : " + hospitalAddress;

                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(markerName)
                        .snippet(markerDesc)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // zoomTo keeps the centre set by moveCamera and zooms to 12, a wider view than the
                // 14 used in onCreate.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(12.0f));
            } catch (Exception e) {
                // A failure here leaves the map with no marker and no camera move.
                e.printStackTrace();

            }
        }
    }

}
