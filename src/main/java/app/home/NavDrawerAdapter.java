/*
 * Supplies navigation drawer rows to a list view. The NavDrawerItem title at each position is
 * paired with the icon id at the same index of iconIds.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Home.NavDrawerItem;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class NavDrawerAdapter extends BaseAdapter {
    
    public Context context;
    /**
     * Parallel to items: position n uses iconIds[n]. It needs at least as many entries as items,
     * or getView throws ArrayIndexOutOfBoundsException.
     */
    public Integer[] iconIds;
    public ArrayList<NavDrawerItem> items;

    public NavDrawerAdapter(Context context, ArrayList<NavDrawerItem> items, Integer[] iconIds) {
        this.context = context;
        this.iconIds = iconIds;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the row id, so ids stay tied to an item only while the list is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on each call, then fills in its icon and title for the given position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View row = inflater.inflate(R.layout.design_navigation_drawer_item, (ViewGroup) null);
        row.setFilterTouchesWhenObscured(true);
        
        ImageView img = (ImageView) row.findViewById(R.id.iv_icons_menu);
        img.setImageResource(this.iconIds[position].intValue());
        // The title view in design_navigation_drawer_item must be a RobotoMedium, or this cast
        // throws.
        TextView itemTitle = (RobotoMedium) row.findViewById(R.id.itemTitle);
        itemTitle.setText(this.items.get(position).title);
        
        return row;
    }
}
