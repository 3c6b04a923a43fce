/*
 * Feeds a list widget with either gender strings or relationship descriptions, chosen by the type
 * string given at construction. getCount and getView both branch on type, so it must be "gender"
 * or "relationship" (case ignored) for the count and the rows to read from the same list.
 */
package app.tpa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollRelationshipModel;

import java.util.ArrayList;

public class RelationGenderAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<EnrollRelationshipModel> relationships;
    public ArrayList<String> genders;
    public String type;

    public RelationGenderAdapter(Context context, ArrayList<EnrollRelationshipModel> relationships, ArrayList<String> genders, String type) {

        this.relationships = relationships;
        this.genders = genders;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // "gender" counts genders, and any other type counts relationships. With type "x", for
        // example, getCount uses relationships while getView reads genders.
        if (type.equalsIgnoreCase("gender")) {
            return genders.size();
        } else {
            return relationships.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed, so callers map a selected position back to their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view is ignored, so cost grows
        // with each scroll. A null root means the row's own layout params are not applied.
        View row = inflater.inflate(R.layout.appointment_common_list_content, null);
        // Touches are discarded while another window covers this row.
        row.setFilterTouchesWhenObscured(true);
        TextView textView = row.findViewById(R.id.list_content_t);

        // The relationship list is read only for "relationship". Every other type reads genders.
        if (this.type.equalsIgnoreCase("relationship")) {
            textView.setText(relationships.get(position).getCacheDesc());
        } else {
            textView.setText(genders.get(position));
        }

        return row;
    }
}
