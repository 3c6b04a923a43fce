/*
 * Lists emergency contacts in a RecyclerView and filters them by text. contacts is the list
 * currently shown and allContacts is the full list; both start as the same object. The filter
 * replaces contacts either with a new list of matches or with allContacts again. Each bound row
 * shows the state, name and number, and its call listener carries the shared ActionCallbackMarker.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.callbacks.ActionCallbackMarker;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContactAdapter extends RecyclerView.Adapter implements Filterable {
    public Activity activity;
    public List<EmergencyContactModel> contacts;
    public ArrayList<EmergencyContactModel> allContacts;
    public EmergencyContactFilter filter;
    public ActionCallbackMarker handler;

    public EmergencyContactAdapter(Activity activity, ArrayList<EmergencyContactModel> contacts, ActionCallbackMarker handler) {
        this.activity = activity;
        this.contacts = contacts;
        this.handler = handler;
        // This is the same list object, not a copy, so changes the caller makes to its list reach
        // both fields until a filter result replaces contacts.
        allContacts = contacts;
    }

    @Override
    public int getItemCount() {
        return (contacts != null) ? contacts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.emergency_contact_adapter_tpa, parent, false, true);
        return new EmergencyContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmergencyContactViewHolder emergencyContactViewHolder = (EmergencyContactViewHolder) holder;
        EmergencyContactModel model = contacts.get(position);
        emergencyContactViewHolder.bind(model, handler);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every getFilter call returns the same filter
        // instance.
        if (filter == null) {
            filter = new EmergencyContactFilter();
        }

        return filter;
    }

    public class EmergencyContactViewHolder extends RecyclerView.ViewHolder {
        public TextView hospitalNameView, specialistView, distanceView;
        public ImageView shareView;
        public ImageView callView;
        public RelativeLayout netTypeLayout;

        public EmergencyContactViewHolder(View itemView) {
            super(itemView);
            shareView = itemView.findViewById(R.id.img_emergency_share);
            callView = itemView.findViewById(R.id.img_emergency_call);
            hospitalNameView = itemView.findViewById(R.id.txt_hospital_name);
            specialistView = itemView.findViewById(R.id.txt_specialist);
            distanceView = itemView.findViewById(R.id.txt_distance);
            // The share icon stays invisible but keeps its space, while the network-type layout is
            // GONE and takes no space.
            shareView.setVisibility(View.INVISIBLE);
            netTypeLayout = itemView.findViewById(R.id.net_type_hos);
            netTypeLayout.setVisibility(View.GONE);
        }

        public void bind(EmergencyContactModel model, ActionCallbackMarker handler) {
            // The hospital-name view shows the model's state, the specialist view its name, and
            // the distance view its number.
            hospitalNameView.setText(model.getState());
            specialistView.setText(model.getName());
            distanceView.setText(model.getNumber());

            // A new listener is set on every bind, replacing the one from the holder's previous
            // row.
            callView.setOnClickListener(new EmergencyCallClickListener(this, handler, model));
        }
    }

    public class EmergencyContactFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint restores allContacts itself rather than a filtered copy.
            if (constraint != null && constraint.length() > 0) {
                // The pattern and each name and state are upper-cased, so matching ignores case:
                // "nor" matches a state "North". A null name or state throws NullPointerException
                // in the loop.
                String filterPattern = constraint.toString().toUpperCase();
                ArrayList<EmergencyContactModel> foundValues = new ArrayList<>();

                for (int i = 0; i < allContacts.size(); i++) {
                    if (allContacts.get(i).getName().toUpperCase().contains(filterPattern) || allContacts.get(i).getState().toUpperCase().contains(filterPattern)) {
                        // The result holds new model objects rebuilt from state, name and number,
                        // not the instances held in allContacts.
                        foundValues.add(new EmergencyContactModel(
                                allContacts.get(i).getState(),
                                allContacts.get(i).getName(),
                                allContacts.get(i).getNumber()
                        ));
                    }
                }

                filterResults.count = foundValues.size();
                filterResults.values = foundValues;
            } else {
                filterResults.count = allContacts.size();
                filterResults.values = allContacts;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering finishes in the background; the cast
            // holds because values is an ArrayList in both branches.
            contacts = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }
}
