/*
 * Binds the home screen's tiles to a RecyclerView. Each HomeItems entry gets its label, an icon
 * chosen by iconResId, and a HomeTileClickListener that carries the item and the shared callback.
 * A tile image URL is read once from the login preferences at construction and is loaded through
 * Picasso for every sentinel tile, with the default avatar as placeholder.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.Home.HomeItems;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import ui.callbacks.ItemCallbackMarker;

public class HomeTileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public final ItemCallbackMarker callback;
    /**
     * Read by position on every bind, and getItemCount reports its size.
     */
    public ArrayList<HomeItems> items;
    
    /**
     * URL used for tile images. It is null or empty when nothing was saved under home_screen_tile.
     */
    public String tileSetting;

    public HomeTileAdapter(Activity context, ArrayList<HomeItems> items, ItemCallbackMarker callback) {
        this.items = items;
        this.activity = context;
        this.callback = callback;
        // Read only here, so a later change to the preference is seen only by a new adapter.
        this.tileSetting = EcardHelper.getLoginValue(this.activity, "login", "home_screen_tile");
        EcardHelper.getPrefBoolean(this.activity, "login", "survey_required");
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        HomeTileViewHolder holder = (HomeTileViewHolder) baseHolder;
        HomeItems item = this.items.get(position);
        ItemCallbackMarker callback = this.callback;
        holder.title.setText(item.label);
        // iconResId values 0 and 1 are sentinels, not drawables. With 0, the separate corporate
        // image view is shown and the URL is loaded into it; when no URL is saved, nothing is
        // loaded.
        if (item.iconResId == 0) {
            holder.corpIcon.setVisibility(View.VISIBLE);
            if (this.tileSetting != null && !this.tileSetting.equalsIgnoreCase("")) {
                RequestCreator imageRequest = Picasso.get().load(this.tileSetting);
                imageRequest.placeholder(R.drawable.ic_user_avater);
                imageRequest.into(holder.corpIcon, null);
            }
        } else if (item.iconResId == 1) {
            holder.corpIcon.setVisibility(View.GONE);
            if (this.tileSetting == null || this.tileSetting.equalsIgnoreCase("")) {
                holder.icon.setImageResource(R.drawable.ic_user_avater);
            } else {
                RequestCreator imageRequest = Picasso.get().load(this.tileSetting);
                imageRequest.placeholder(R.drawable.ic_user_avater);
                imageRequest.into(holder.icon, null);
            }
        } else {
            holder.corpIcon.setVisibility(View.GONE);
            holder.icon.setImageResource(item.iconResId);
        }
        // A new listener is set on each bind, so a recycled row reports the item now at its
        // position rather than the one it held before.
        holder.itemView.setOnClickListener(new HomeTileClickListener(holder, callback, item));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.recycler_home_item, parent, false);
        // Touches on the row are discarded while another window covers it.
        itemView.setFilterTouchesWhenObscured(true);
        return new HomeTileViewHolder(itemView);
    }

    /**
     * Caches the title, icon and corporate icon views of recycler_home_item, so binding does not
     * search the layout each time.
     */
    public class HomeTileViewHolder extends RecyclerView.ViewHolder {
        public ImageView corpIcon;
        public ImageView icon;
        public LatoRegularText title;

        public HomeTileViewHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.tv_home_icon);
            this.icon = v.findViewById(R.id.iv_home_icon);
            this.corpIcon = v.findViewById(R.id.iv_home_icon_corp);
        }
    }
}
