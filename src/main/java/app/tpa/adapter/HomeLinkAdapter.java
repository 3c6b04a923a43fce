/*
 * Shows the dashboard's quick links as icon-and-name tiles. A tap on the tile goes to
 * HomeLinkClickListener and a tap on its name goes to HomeLinkNameClickListener. Both cast the
 * callback to HomeDashBoardActivityTPA and call openQuickLink with the tile's model, so the
 * callback passed in must be that activity.
 */
package app.tpa.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.HomeQuickLinksModel;

import java.util.List;

import ui.callbacks.ScreenCallbackMarker;

public class HomeLinkAdapter extends RecyclerView.Adapter<HomeLinkAdapter.HomeLinkViewHolder> {
    public List<HomeQuickLinksModel> links;
    @SuppressLint("StaticFieldLeak")
    public Activity activity;
    /**
     * Never read here except to hand on to each click listener.
     */
    public final ScreenCallbackMarker callback;

    public HomeLinkAdapter(Activity activity, List<HomeQuickLinksModel> links, ScreenCallbackMarker callback) {
        this.links = links;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return links != null ? links.size() : 0;
    }

    @Override
    public void onBindViewHolder(HomeLinkViewHolder holder, int position) {
        HomeQuickLinksModel model = links.get(position);

        holder.moduleNameText.setText(model.getModule_name());
        // getImage supplies a drawable resource id, not a bitmap.
        holder.moduleIcon.setImageResource(model.getImage());

        holder.itemView.setOnClickListener(new HomeLinkClickListener(holder, callback, model));
        // Giving the name its own listener makes it clickable, so taps on the text land here
        // rather than on the tile. Both paths end in the same openQuickLink call.
        holder.moduleNameText.setOnClickListener(new HomeLinkNameClickListener(holder, callback, model));
    }

    @Override
    public HomeLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.home_dashboard_quick_links_adapter_tpa, parent, false, true);
        return new HomeLinkViewHolder(view);
    }

    public class HomeLinkViewHolder extends RecyclerView.ViewHolder {
        public ImageView moduleIcon;
        public TextView moduleNameText;

        public HomeLinkViewHolder(View itemView) {
            super(itemView);
            moduleIcon = itemView.findViewById(R.id.img_module_icon);
            moduleNameText = itemView.findViewById(R.id.txt_module_name);


        }
    }
}
