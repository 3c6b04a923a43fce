package app.health.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner slider backed by SliderItem entries, each carrying a local drawable resource id.
 */
public class BannerSliderAdapter extends c.h.a.g_2 {


    public final List<SliderItem> items;

    public BannerSliderAdapter(Context context, ArrayList<SliderItem> sliderItems) {
        // The list is held, not copied, and the context is not kept at all.
        this.items = sliderItems;
    }

    @Override
    public c.h.a.g_2.a_2 r(ViewGroup parent) {
        // With a null root, layout params declared on the XML root element are not applied to the
        // inflated view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(inflate);
    }

    @Override
    public void q(c.h.a.g_2.a_2 viewHolder, int position) {
        SliderViewHolder holder = (SliderViewHolder) viewHolder;

        // position must be below items.size(), or this throws IndexOutOfBoundsException.
        SliderItem sliderItem = items.get(position);

        c.c.a.h_2 requestManager = c.c.a.b_2.f(holder.view);
        Integer imageRes = sliderItem.imageRes;
        c.c.a.p.a_2 request = requestManager.i(Drawable.class).w(imageRes);
        // Scale the image to fit inside the view
        c.c.a.p.a_2 fitted = request.o(c.c.a.l.u.c.l_2.a, new c.c.a.l.u.c.q());
        fitted.z = true;
        ((c.c.a.g_2) fitted).v(holder.image);


    }


    @Override
    public int c() {
        // The slide count follows the list, so an empty list shows no slides.
        return items.size();
    }

    public static class SliderViewHolder extends c.h.a.g_2.a_2 {
        public View view;
        public ImageView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.myimage);
            view = itemView;

        }
    }
}
