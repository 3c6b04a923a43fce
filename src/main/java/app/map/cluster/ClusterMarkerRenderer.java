/*
 * Draws every map item as its own marker and never as a grouped cluster. The constructor wraps a
 * single ImageView in an IconGenerator once. For each item, that view is reconfigured and rendered
 * into a bitmap that becomes the marker icon, with the item's title as the marker title.
 */
package app.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;
import com.peltezo.vidalhealth.TPA.model.MapsClusterMarker;

import java.util.ArrayList;

public class ClusterMarkerRenderer extends DefaultClusterRenderer<MapsClusterMarker> {
    public final IconGenerator iconGenerator;
    public final ImageView iconView;
    public final int iconWidth;
    public final int iconHeight;

    public ClusterMarkerRenderer(Context context, GoogleMap map, ClusterManager<MapsClusterMarker> clusterManager, ArrayList<AffliatedHospitalModel> hospitalList) {
        super(context, map, clusterManager);
        // Initialize cluster item thumbnail image view.
        iconGenerator = new IconGenerator(context.getApplicationContext());
        iconView = new ImageView(context.getApplicationContext());
        // getDimension yields pixels for the device density, and the cast drops any fraction;
        // width and height read the same resource, so the view is square.
        iconWidth = (int) context.getResources().getDimension(R.dimen.dimen_35dp);
        iconHeight = (int) context.getResources().getDimension(R.dimen.dimen_35dp);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
        int padding = (int) context.getResources().getDimension(R.dimen.payu_dimen_2dp);
        iconView.setPadding(padding, padding, padding, padding);
        // From here on, makeIcon renders whatever iconView currently shows.
        iconGenerator.setContentView(iconView);
    }

    /**
     * Sets the icon and title of the marker for a cluster item.
     */
    @Override
    public void onBeforeClusterItemRendered(MapsClusterMarker item, MarkerOptions markerOptions) {
        // A picture of 0 means no drawable, so the image view is hidden. Visibility is set in both
        // branches because the shared view would otherwise keep the previous item's state.
        if (item.getIconPicture() == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(item.getIconPicture());
        }
        Bitmap icon = iconGenerator.makeIcon();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(item.getTitle());
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<MapsClusterMarker> cluster) {
        // Returning false for every cluster keeps items as separate markers whatever their count.
        return false;
    }
}
