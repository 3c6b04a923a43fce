/*
 * Backs a searchable list of app destinations, where each row shows an item's name and a tap opens
 * the screen that matches that name. SearchFilter rebuilds a list from originalItems for every
 * query, keeping names that contain the typed text without regard to case. publishResults then
 * swaps that list into items. originalItems keeps the submitted list, so an empty query brings
 * back every entry.
 */
package app.ui.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.Activity.SettingsActivity;
import com.peltezo.vidalhealth.Common.model.CommonSearchModel;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter implements Filterable {

    public SearchFilter filter;
    public Activity activity;
    public ArrayList<CommonSearchModel> originalItems;
    /**
     * The entries currently shown. It starts as the same list object as originalItems, and each
     * filter result replaces it instead of editing it.
     */
    public ArrayList<CommonSearchModel> items;

    public SearchAdapter(Activity activity, ArrayList<CommonSearchModel> submittedList) {
        this.activity = activity;
        this.items = submittedList;
        this.originalItems = submittedList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The index of the first element equal to the one at i. That is i unless an earlier
        // element is equal to it.
        return items.indexOf(items.get(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Reuses a recycled row when one is given, and otherwise inflates a new one without a
        // parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_search_adapter, null);
        }
        TextView text = convertView.findViewById(R.id.txt);
        // Makes the view ignore touches while another window covers it.
        text.setFilterTouchesWhenObscured(true);


        text.setText(items.get(position).getName());
        // The listener reads items when tapped, not when bound, so it uses the list that is
        // current at click time.
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Names are matched against fixed labels without regard to case. A name that
                // matches none of them does nothing.
                if (items.get(position).getName().equalsIgnoreCase("Book Appointment")) {
                    Intent it = new Intent(activity, ScreenAppointmentNew.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("Online Consultation")) {
                    Intent it = new Intent(activity, HomeGarvavoActivity.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("View Appointments")) {
                    Intent it = new Intent(activity, ScreenViewAppointments.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("Profile")) {
                    Intent it = new Intent(activity, ProfileActivityTPA.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("Notifications")) {
                    Intent it = new Intent(activity, NotificationActivity.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("Contact & Support")) {
                    Intent it = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(it);
                }else if (items.get(position).getName().equalsIgnoreCase("Terms & Conditions")) {
                    Intent intent = new Intent(activity, Content.class);
                    intent.putExtra("url","https://content.example:7744/hospital-app/content/legal/privacy/");
                    activity.startActivity(intent);
                }


            }
        });

        return convertView;

    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SearchFilter();
        }
        return this.filter;
    }

    public class SearchFilter extends Filter {

        @SuppressLint("DefaultLocale")
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole original list.
            if (constraint != null && constraint.length() > 0) {
                // Both sides are uppercased, so the match ignores case: "prof" matches "Profile".
                constraint = constraint.toString().toUpperCase();
                ArrayList<CommonSearchModel> tempList = new ArrayList<>();

                for (int i = 0; i < originalItems.size(); i++) {

                    if (originalItems.get(i).getName().toUpperCase().contains(constraint)) {

                        // Matches are copied into new models that carry only the name.
                        tempList.add(new CommonSearchModel(originalItems.get(i).getName()));
                    }
                }

                results.count = tempList.size();
                results.values = tempList;
            } else {
                results.count = originalItems.size();
                results.values = originalItems;
            }
            return results;
        }


        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. Replacing items and then notifying redraws the list with the
            // filtered entries.
            items = (ArrayList<CommonSearchModel>) results.values;
            notifyDataSetChanged();
        }

    }


}
