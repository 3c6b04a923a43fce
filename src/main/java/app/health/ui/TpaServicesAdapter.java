/*
 * Shows the policy services as rows, each pairing the name and the icon resource at the same
 * position of the two lists. A tap is routed by the row's name: open matches it against fixed
 * titles, ignoring case. A match starts that service's screen from the given context. Any other
 * name goes to the callback's onMessage, so the caller decides what happens.
 */
package app.health.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.EnrollmentWebActivity;
import com.peltezo.vidalhealth.TPA.Activities.EscalationMtraixActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.CashLessActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.util.ArrayList;

import app.callback.ResultCallback;

/**
 * The home screen's row of policy services, one icon and name each. A tap opens the service's
 * screen; "Track OPD bookings" has none of its own and goes to the callback as a message.
 */
public class TpaServicesAdapter extends RecyclerView.Adapter<TpaServicesAdapter.ServiceViewHolder> {
    public final String policyNumber;
    public final Context context;
    /**
     * names and icons are parallel: icons needs at least as many entries as names, since the count
     * comes from names alone and binding reads icons at the same position.
     */
    public final ArrayList<String> names;
    public final ArrayList<Integer> icons;
    public final ResultCallback callback;

    public TpaServicesAdapter(String policyNumber, Context context, ArrayList<String> names, ArrayList<Integer> icons, ResultCallback callback) {
        this.policyNumber = policyNumber;
        this.context = context;
        this.names = names;
        this.icons = icons;
        this.callback = callback;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tpa_services, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        String name = names.get(position);
        holder.name.setText(name);
        holder.icon.setImageResource(icons.get(position));
        // The listener captures the name rather than the position, so a tap acts on the name the
        // row showed when it was bound.
        holder.itemView.setOnClickListener(v -> open(name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Two titles can share a screen: Submit and Track claim and Track Claims Status both open the
     * reimbursement screen, and Track IPD Cashless and Track Preauth Status open the cashless one.
     * Example: "rate us" matches Rate Us because case is ignored.
     */
    public void open(String name) {
        Class<?> screen = null;
        if (name.equalsIgnoreCase("Network Hospitals")) {
            screen = AffliatedHospitalActivity.class;
        } else if (name.equalsIgnoreCase("Submit and Track claim") || name.equalsIgnoreCase("Track Claims Status")) {
            screen = ReimburseActivity.class;
        } else if (name.equalsIgnoreCase("Track IPD Cashless") || name.equalsIgnoreCase("Track Preauth Status")) {
            screen = CashLessActivity.class;
        } else if (name.equalsIgnoreCase("Enrollment")) {
            screen = EnrollmentWebActivity.class;
        } else if (name.equalsIgnoreCase("Escalation Matrix")) {
            screen = EscalationMtraixActivity.class;
        } else if (name.equalsIgnoreCase("Rate Us")) {
            screen = RateUsActivity.class;
        }
        if (screen != null) {
            Intent intent = new Intent(context, screen);
            // NEW_TASK lets startActivity run from a context that may not be an activity, such as
            // the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Names without a screen, including unknown ones, reach the callback with the name
            // itself as the message.
            callback.onMessage(name);
        }
    }

    /**
     * Looks up the icon and name views once per row, so binding only sets their content.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ServiceViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.service_icon);
            name = view.findViewById(R.id.service_name);
        }
    }
}
