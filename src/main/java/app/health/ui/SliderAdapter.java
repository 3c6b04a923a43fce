/*
 * Feeds an image slider. Each SliderItem's int is loaded with Glide into the slider_layout view's
 * image and scaled with fitCenter. The whole slide then gets a SliderClickListener that carries
 * its position. The context field is shared with SliderClickListener, which uses it to start
 * activities.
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
import java.util.Objects;

public class SliderAdapter extends SliderViewAdapter {

    public final List<SliderItem> slides;
    public Context context;

    public SliderAdapter(Context context, ArrayList<SliderItem> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        // No parent is passed to inflate, so the layout's root is created unattached and without
        // layout params derived from a parent.
        View view = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int i) {

        SliderViewHolder holder = (SliderViewHolder) viewHolder;

        SliderItem slideItem = slides.get(i);
        RequestManager glide = Glide.with(holder.root);
        Integer integer = slideItem.image;
        Objects.requireNonNull(glide);
        // The Integer goes to Glide's load(Integer), which treats it as an Android resource id.
        RequestBuilder<Drawable> glideRequest = glide.as(Drawable.class).load(integer);
        RequestBuilder<Drawable> transform = glideRequest.fitCenter();
        transform.into(holder.image);

        // A new listener is set on every bind, so a recycled slide view always navigates by its
        // current position i.
        holder.root.setOnClickListener(new SliderClickListener(SliderAdapter.this, i));
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    public static class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView image;
        public View root;

        public SliderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.myimage);
            root = view;
        }
    }
}
