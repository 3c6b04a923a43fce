/*
 * Shows a list of strings, one row per entry, with the text set straight from the string at each
 * position. getView inflates a new row on each call and ignores convertView. getItem and getItemId
 * return null and 0 for every position.
 */
package app.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used for every row.
     */
    public LayoutInflater inflater;
    public ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> submittedList) {
        this.items = submittedList;
        this.inflater = LayoutInflater.from(context);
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
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.appointment_common_list_content, null);
        TextView title = (TextView) convertView.findViewById(R.id.list_content_t);
        title.setText(items.get(position));

        return convertView;
    }
}
