/*
 * Shows BranchSlot members as checkbox rows and limits which ones can be picked by the gender
 * flags saved at login. The constructor reads the male and female flags from the "login" shared
 * preferences, and every bind compares them with the row's gender. Each checkbox gets an
 * ItemCheckChangeListener holding this adapter, the holder and the position.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.healthchecks.models.BranchSlot;

import com.peltezo.vidalhealth.R;

import java.util.List;

public class HealthCheckMemberAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<BranchSlot> members;
    public OnMemberSelectedListener listener;
    public boolean isMale, isFemale;


    public HealthCheckMemberAdapter(Activity activity, List<BranchSlot> members, OnMemberSelectedListener listener) {
        this.activity = activity;
        this.members = members;
        this.listener = listener;
        // The flags are read only here, so later changes to the login preferences show only in a
        // new adapter.
        isMale = activity.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("male", false);
        isMale = activity.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("male", false);
        isFemale = activity.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("female", false);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return this.members != null ? members.size() : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.health_check_member_row, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        MemberViewHolder holder = (MemberViewHolder) holder1;
        holder.checkBox.setText(members.get(position).name);

        System.out.println("maaall  " + isMale + " fff " + isFemale);
        System.out.println("maaall  sample " + members.get(position).slotId);

        // Only members matching the stored gender flags get enabled
        if (isMale || isFemale) {
            // Disabling first makes a recycled checkbox start from off; with neither flag set, no
            // row is ever disabled.
            holder.checkBox.setEnabled(false);
        }
        if (isMale) {
            // Accepts full and one-letter forms in any case: "Male", "m" and "M" all match. gender
            // must be non-null whenever a flag is set.
            if (members.get(position).gender.equalsIgnoreCase("male") || members.get(position).gender.equalsIgnoreCase("M")) {
                holder.checkBox.setEnabled(true);
            }
        }

        // Both flags can be true, and then rows of either gender are enabled.
        if (isFemale) {
            if (members.get(position).gender.equalsIgnoreCase("female") || members.get(position).gender.equalsIgnoreCase("F")) {
                holder.checkBox.setEnabled(true);
            }
        }
        // A new listener is attached on each bind, replacing the one set for the view's previous
        // position.
        holder.checkBox.setOnClickListener(new ItemCheckChangeListener(this, holder, position
        ));
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public MemberViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    public interface OnMemberSelectedListener {
    }

}
