package com.peltezo.vidalhealth.TPA.Activities;

import c.d.e.a.b.c_2;

import com.peltezo.vidalhealth.TPA.model.MapsClusterMarker;

/**
 * Created on each map redraw in showHospitalsOnMap; holds the activity passed to it.
 */
public class ClusterItemClickListener implements c_2.f_2<MapsClusterMarker> {
 public final AffliatedHospitalActivity activity;

 public ClusterItemClickListener(AffliatedHospitalActivity activity) {
  this.activity = activity;
 }
}
