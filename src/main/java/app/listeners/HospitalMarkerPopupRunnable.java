/*
 * Shows a popup for a tapped hospital map marker. It inflates the popup layout, stores the
 * PopupWindow on the activity as popup, and shows it at the left and bottom of the rectangle that
 * getScreenRect returns for the map fragment's view. It then parses the marker snippet as a JSON
 * array of hospitals. For each entry it fills the name, speciality and address texts, records the
 * coordinates on the activity, and attaches a directions click listener. Every entry overwrites
 * the previous one, so only the last hospital stays on screen.
 */
package app.listeners;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.ClusterItemClickListener;
import com.peltezo.vidalhealth.TPA.model.MapsClusterMarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalMarkerPopupRunnable implements Runnable {
    public final ClusterItemClickListener infoAdapter;
    public final MapsClusterMarker marker;

    public HospitalMarkerPopupRunnable(ClusterItemClickListener infoAdapter, MapsClusterMarker marker) {
        this.infoAdapter = infoAdapter;
        this.marker = marker;
    }

    @Override
    public void run() {
        AffliatedHospitalActivity activity = this.infoAdapter.activity;
        String snippet = this.marker.getSnippet();

        View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hospital_marker_popup, null);
        // Assigned to the activity so other activity code can reach the current popup.
        activity.popup = new PopupWindow(popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        LatoBoldText hospitalNameText = (LatoBoldText) popupView.findViewById(R.id.txt_hospital_name);
        LatoRegularText specialityText = (LatoRegularText) popupView.findViewById(R.id.txt_specialist);
        LatoRegularText addressText = (LatoRegularText) popupView.findViewById(R.id.txt_address);
        LatoRegularText pincodeText = (LatoRegularText) popupView.findViewById(R.id.txt_pincode);
        ImageView directionImage = (ImageView) popupView.findViewById(R.id.img_direction);
        Rect screenRect = AffliatedHospitalActivity.getScreenRect(activity.mapFragment.getView());
        // Set before showAtLocation, because a PopupWindow applies a change in focusability only
        // when it is next shown or updated.
        activity.popup.setFocusable(true);
        activity.popup.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, screenRect.left, screenRect.bottom);
        activity.popup.setOutsideTouchable(true);
        try {
            // An empty array leaves the layout's default texts and puts no listener on the
            // directions image.
            JSONArray hospitals = new JSONArray(snippet);
            for (int i = 0; i < hospitals.length(); i++) {
                JSONObject hospital = hospitals.getJSONObject(i);
                final String address = hospital.getString("address");
                // The key "hositalName" has to match the snippet's key exactly.
                final String hospitalName = hospital.getString("hositalName");
                final String speciality = hospital.getString("speciality");
                final String placeId = hospital.getString("placeId");
                // getDouble throws JSONException when a key is missing or not numeric. That ends
                // the loop, and texts already set for this entry stay on screen.
                final double distance = hospital.getDouble("distance");
                final double latitude = hospital.getDouble("latitude");
                final double longitude = hospital.getDouble("longitude");
                hospitalNameText.setText(hospitalName);
                specialityText.setText(speciality);
                addressText.setText(address);
                // Shared activity state: after the loop it holds the last hospital's coordinates.
                activity.currentLatitude = latitude;
                activity.currentLongitude = longitude;
                directionImage.setOnClickListener(new HospitalMapClickListener(activity, placeId, hospitalName, speciality, distance, latitude, longitude, address));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }// public void run

}
