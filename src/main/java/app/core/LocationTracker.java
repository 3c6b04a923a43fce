/*
 * Gets a one-off position in the constructor. It checks whether the GPS and network providers are
 * enabled, briefly registers for updates, and copies each provider's last known location into
 * latitude and longitude. If no location was found it falls back to the best provider under
 * default Criteria. On the normal path the registrations are removed before the constructor
 * returns, and the listener callbacks are empty, so values come only from last-known fixes.
 * Coordinates stay 0.0 when no fix is found.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationTracker extends Service implements LocationListener {
    /**
     * When permissions are missing this context must be an Activity, because it is cast for
     * requestPermissions.
     */
    public final Context context;

    public LocationManager locationManager;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public String bestProvider;
    public Location lastLocation;
    public double latitude;
    public double longitude;

    public LocationTracker(Context context) {
        this.context = context;

        try {
            // The passed-in context is used, so the tracker works when built with new rather than
            // started as a service.
            locationManager = (LocationManager) this.context.getSystemService(LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                // If GPS is enabled and if we don't already have a previous location result fetched
                if (gpsEnabled) {
                    // In a new object lastLocation is always null here, so this branch runs
                    // whenever GPS is enabled.
                    if (lastLocation == null) {
                        // The permission request, code 101, is asynchronous and the code goes on
                        // at once. If permission is still denied, the next call throws a
                        // SecurityException, which is caught at the end and leaves the coordinates
                        // at 0.0.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        // 180000 ms is a three-minute minimum interval, and 300 is the minimum
                        // distance in metres.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                180000, 300, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.
                                    getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
                if (networkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            180000,
                            300,
                            this);
                    if (locationManager != null) {
                        // This overwrites a GPS fix even with null, but updateCoordinates keeps
                        // the old values. For example, a GPS fix with no network fix leaves
                        // lastLocation null while latitude and longitude keep the GPS values,
                        // which sends control into the retry below.
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        updateCoordinates();
                    }
                }

                // Stop listening for location updates
                if (locationManager != null) {
                    // This removes every registration made so far with this listener.
                    locationManager.removeUpdates(this);
                }

                // GPS is tried a second time only when the network step left no last-known
                // location.
                if (lastLocation == null && gpsEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            180000,
                            300,
                            this);
                    if (locationManager != null) {
                        lastLocation = locationManager.
                                getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        updateCoordinates();
                        locationManager.removeUpdates(this);
                    }
                }

                // Still no location: fall back to the best available provider
                if (lastLocation == null) {
                    Criteria criteria = new Criteria();
                    // Passing false for enabledOnly means the chosen provider may be disabled,
                    // although its last known location can still be returned.
                    bestProvider = locationManager.getBestProvider(criteria, false);

                    lastLocation = locationManager.getLastKnownLocation(bestProvider);
                    if (lastLocation != null) {
                        System.out.println("Provider " + bestProvider + " has been selected.");
                        updateCoordinates();
                    }
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * This returns a boxed Double, while getLongitude returns a primitive. Both fall back to the
     * stored value, 0.0 when no fix was ever found.
     */
    public Double getLatitude() {
        if (lastLocation != null)
            latitude = lastLocation.getLatitude();
        return latitude;
    }

    public double getLongitude() {
        if (lastLocation != null)
            longitude = lastLocation.getLongitude();

        return longitude;
    }

    /**
     * Showing the dialog needs an Activity context. SETTINGS opens the system location settings,
     * and CANCEL only dismisses the dialog.
     */
    public void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Medora needs access to your location to proceed further");
        builder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * This is a null-safe copy that keeps the previous coordinates when there is no location.
     */
    public void updateCoordinates() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Returning null means the service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
