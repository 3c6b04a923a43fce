/*
 * Supplies search-result rows to a list, one per string in the given list. Each row shows its
 * string rendered as HTML, with a divider below every row except the last.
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

public class SearchResultAdapter extends BaseAdapter{

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<String> items;

    public SearchResultAdapter(Context context, ArrayList<String> items) {

        this.context=context;
        this.items=items;

        inflater= LayoutInflater.from(context);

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
        // A fresh row is inflated for every position, and the view passed in is not reused.
        View v = inflater.inflate(R.layout.list_item_search_result, null);
        v.setFilterTouchesWhenObscured(true);


        TextView itemName=(TextView)v.findViewById(R.id.list_content_tv);
        View dividerView = (View)v.findViewById(R.id.divider_view);

        // Nothing catches errors here, so any exception from reading or rendering the item reaches
        // the caller.
        itemName.setText(Html.fromHtml(items.get(i)));

        // Hides the divider on the final row: with 4 items only i == 3 matches.
        if(i  == items.size() -1 )
        {
            dividerView.setVisibility(View.GONE);
        }

        return v;
    }
}
