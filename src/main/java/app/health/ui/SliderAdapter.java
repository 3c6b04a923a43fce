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
import java.util.Objects;

/**
 * Image carousel adapter. Each slide's click target comes from its index through
 * SliderClickListener.
 */
public class SliderAdapter extends c.h.a.g_2 {

    public final List<SliderItem> slides;
    public Context context;

    public SliderAdapter(Context context, ArrayList<SliderItem> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public c.h.a.g_2.a_2 r(ViewGroup viewGroup) {

        View view = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.slider_layout, null);
        return new SliderViewHolder(view);
    }

    @Override
    public void q(c.h.a.g_2.a_2 viewHolder, int i) {

        SliderViewHolder holder = (SliderViewHolder) viewHolder;

        // i must lie in 0..slides.size()-1, otherwise get throws IndexOutOfBoundsException.
        SliderItem slideItem = slides.get(i);
        c.c.a.h_2 glide = c.c.a.b_2.f(holder.root);
        // This is a drawable resource id from SliderItem, not a URL.
        Integer integer = slideItem.image;
        Objects.requireNonNull(glide);
        c.c.a.p.a_2 glideRequest = glide.i(Drawable.class).w(integer);
        c.c.a.p.a_2 transform =
                glideRequest.o(c.c.a.l.u.c.l_2.a, new c.c.a.l.u.c.q());
        transform.z = true;
        ((c.c.a.g_2) transform).v(holder.image);

        // A new listener per bind keeps the position current when a view is reused for another
        // slide.
        holder.root.setOnClickListener(new SliderClickListener(SliderAdapter.this, i));
    }

    @Override
    public int c() {
        return slides.size();
    }

    public static class SliderViewHolder extends c.h.a.g_2.a_2 {

        public ImageView image;
        public View root;

        public SliderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.myimage);
            root = view;
        }
    }
}
