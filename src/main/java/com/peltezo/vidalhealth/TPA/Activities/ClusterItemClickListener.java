/*
 * Handles taps on single markers of the activity's cluster manager: each tap posts a
 * HospitalMarkerPopupRunnable, built with this listener and the tapped item, to the UI thread,
 * then returns true.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import com.google.maps.android.clustering.ClusterManager;

import app.listeners.HospitalMarkerPopupRunnable;

import com.peltezo.vidalhealth.TPA.model.MapsClusterMarker;

public class ClusterItemClickListener implements ClusterManager.OnClusterItemClickListener<MapsClusterMarker> {
 public final AffliatedHospitalActivity activity;

 public ClusterItemClickListener(AffliatedHospitalActivity activity) {
  this.activity = activity;
 }

 /**
  * A tapped hospital marker opens its popup; the tap is consumed.
  */
 @Override
 public boolean onClusterItemClick(MapsClusterMarker item) {
  activity.runOnUiThread(new HospitalMarkerPopupRunnable(this, item));
  return true;
 }
}
