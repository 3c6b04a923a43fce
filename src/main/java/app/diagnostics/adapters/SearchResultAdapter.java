/*
 * Renders HTML-formatted search result strings as list rows through a BaseAdapter. getCount
 * follows the list held by reference. Each getView call inflates a new list_item_search_result row
 * without reusing convertView, fills its text view from Html.fromHtml, and hides the divider on
 * the last position so only gaps between results show a line.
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

/*
 * Adapter showing HTML-formatted search result rows.
 */

public class SearchResultAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    public LayoutInflater inflater;

    public SearchResultAdapter(Context context, ArrayList<String> items) {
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
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.list_item_search_result, null);
        view.setFilterTouchesWhenObscured(true);

        TextView listContentTV = view.findViewById(R.id.list_content_tv);
        View divider_view = view.findViewById(R.id.divider_view);

        // Unlike the content adapter, nothing catches a failure here, so an error while rendering
        // the HTML propagates out of getView.
        listContentTV.setText(Html.fromHtml(items.get(position)));

        // Example: with 4 results only position 3 drops its divider.
        if (position == items.size() - 1) {
            divider_view.setVisibility(View.GONE);
        }

        return view;
    }
}
