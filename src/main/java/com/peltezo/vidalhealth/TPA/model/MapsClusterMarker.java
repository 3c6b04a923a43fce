package com.peltezo.vidalhealth.TPA.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A hospital marker of the network map. The snippet holds the JSON list of hospitals that the
 * marker's popup shows; iconPicture is a drawable id, 0 for none.
 */
public class MapsClusterMarker implements ClusterItem {
    public LatLng position;
    public String title;
    public String snippet;
    public int iconPicture;

    public MapsClusterMarker(LatLng position, String title, String snippet, int iconPicture) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.iconPicture = iconPicture;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    public int getIconPicture() {
        return iconPicture;
    }
}
