/*
 * Feeds a list view with rows built from a list of HTML-formatted strings, one row per string.
 * Each row shows its string rendered as HTML above a divider, and the divider is hidden on the
 * final row so the list ends without a trailing line.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class AppointmentListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Held by reference, not copied, so getCount and getView always read the list's current
     * contents.
     */
    public ArrayList<String> items;

    public AppointmentListAdapter(Context context,ArrayList<String> items) {

        this.context=context;
        this.items=items;

        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.appointment_common_list_content, null);
        // Discards touches delivered while another window covers the row.
        v.setFilterTouchesWhenObscured(true);


        TextView itemName=(TextView)v.findViewById(R.id.list_content_t);
        View dividerView = (View)v.findViewById(R.id.divider_view);

        try {
            // A failure while reading or rendering the item is logged, and the row keeps the text
            // its layout starts with.
            itemName.setText(Html.fromHtml(items.get(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // no divider after the last row
        if(i  == items.size() -1 )
        {
            // With 3 items only i == 2 matches, so rows 0 and 1 keep their divider.
            dividerView.setVisibility(View.GONE);
        }

        return v;
    }
}
