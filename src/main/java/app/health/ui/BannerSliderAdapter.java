/*
 * Feeds image slides to the auto image slider. getCount reports the size of the list passed in,
 * onCreateViewHolder inflates slider_layout and wraps it in a SliderViewHolder, and
 * onBindViewHolder loads the matching item's drawable resource into that holder's ImageView
 * through Glide, scaled to fit.
 */
package app.health.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.peltezo.vidalhealth.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerSliderAdapter extends SliderViewAdapter {


    /**
     * The caller's list is held as given, not copied, so later changes to it show up once the
     * slider refreshes; the Context argument is not kept.
     */
    public final List<SliderItem> items;

    public BannerSliderAdapter(Context context, ArrayList<SliderItem> sliderItems) {
        this.items = sliderItems;
    }

    @Override
    public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so layout parameters from the slider's parent are not applied
        // to the slide.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {
        SliderViewHolder holder = (SliderViewHolder) viewHolder;

        SliderItem sliderItem = items.get(position);

        // Binding the request to the slide's own view ties the Glide load to that view's
        // lifecycle.
        RequestManager requestManager = Glide.with(holder.view);
        Integer imageRes = sliderItem.image;
        RequestBuilder<Drawable> request = requestManager.as(Drawable.class).load(imageRes);
        // Scale the image to fit inside the view
        RequestBuilder<Drawable> fitted = request.fitCenter();
        fitted.into(holder.image);


    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Static nested class, so a holder keeps no reference to the adapter; it keeps the root view
     * for Glide.with and the myimage ImageView as the load target.
     */
    public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public View view;
        public ImageView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.myimage);
            view = itemView;

        }
    }
}
