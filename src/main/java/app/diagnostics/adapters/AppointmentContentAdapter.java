/*
 * Turns a list of HTML strings into rows for a BaseAdapter-backed list. getCount follows the list
 * held by reference. Each getView call inflates a fresh appointment_common_list_content row
 * instead of reusing convertView, renders the item through Html.fromHtml into the row's text view,
 * and hides the divider on the final row so lines appear only between items. Changes the caller
 * makes to the list show once the host list redraws.
 */
package app.diagnostics.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

/**
 * Adapter showing a list of HTML-formatted text items.
 */
public class AppointmentContentAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    public LayoutInflater inflater;

    public AppointmentContentAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup groupView) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.appointment_common_list_content, null);
        // Touches arriving while another visible window covers this row are dropped by the
        // framework.
        view.setFilterTouchesWhenObscured(true);

        TextView listContentTV = view.findViewById(R.id.list_content_t);
        View divider_view = view.findViewById(R.id.divider_view);

        try {
            // A failure while parsing or setting the HTML is only printed; the row is still
            // returned with its text as inflated.
            listContentTV.setText(Html.fromHtml(items.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: with 3 items only position 2 hides its divider; with 1 item that single row has
        // none.
        if (position == items.size() - 1) {
            divider_view.setVisibility(View.GONE);
        }

        return view;
    }
}
