/*
 * Shows health-check packages as rows with date, hospital branch and address, type and title, plus
 * a nested list of PatientCharge items shown through a ChildItemAdapter. All nested lists share
 * one RecycledViewPool held by this adapter. Each row wires three click targets: the add-member
 * button and the date area finish the activity, and the remove label opens a confirmation dialog
 * that goes home on Yes. showAddMember decides whether the add-member button is shown.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import app.healthchecks.models.HealthCheckPackage;
import app.healthchecks.models.PatientCharge;

import com.peltezo.vidalhealth.R;

import java.util.List;

/**
 * Each row is a package with its patient charges shown in a nested RecyclerView.
 */
public class ParentPackageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<HealthCheckPackage> packages;
    public boolean showAddMember;
    /**
     * One pool shared by every child RecyclerView lets charge row views made for one package be
     * reused by another package's list instead of being inflated again.
     */
    public RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public ParentPackageAdapter(List<HealthCheckPackage> items, Activity activity, boolean showAddMember) {
        this.packages = items;
        this.activity = activity;
        this.showAddMember = showAddMember;
    }

    @Override
    public int getItemCount() {
        // packages must be non-null, since its size is read directly.
        return packages.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateView(parent, R.layout.parent_item, parent, false);
        return new ParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ParentViewHolder holder = (ParentViewHolder) holder1;
        HealthCheckPackage healthCheckPackage = packages.get(position);

        holder.dateText.setText(healthCheckPackage.date);
        holder.hospitalAddress.setText(healthCheckPackage.address);
        holder.hospitalBranch.setText(healthCheckPackage.branch);
        holder.typeText.setText(healthCheckPackage.type);
        holder.titleText.setText(healthCheckPackage.title);
        if (showAddMember) {
            holder.addMemberButton.setVisibility(View.VISIBLE);
        } else {
            holder.addMemberButton.setVisibility(View.GONE);
        }


        // New listeners are made on every bind. Each one holds this adapter and reaches the
        // activity through its activity field, so none depends on the row position.
        holder.addMemberButton.setOnClickListener(new FinishClickListener(this));
        holder.dateLayout.setOnClickListener(new DismissClickListener(this));
        holder.removePackage.setOnClickListener(new RemovePackageClickListener(this));

        // The manager is vertical and not reversed. Its prefetch count is set to the number of
        // charges, so when this row is prefetched during scrolling, the nested list also prepares
        // that many child rows, for example 3 for a package with 3 charges.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.childRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
        // patientCharges must be non-null. Its size is read here and the same list goes to the child
        // adapter below.
        layoutManager.setInitialPrefetchItemCount(healthCheckPackage.patientCharges.size());

        List<PatientCharge> childItemList = healthCheckPackage.patientCharges;
        // A new child adapter and layout manager are made for each bind, so a recycled row never
        // shows the last package's patient charges.
        ChildItemAdapter childItemAdapter = new ChildItemAdapter(childItemList, this.activity);

        holder.childRecycler.setLayoutManager(layoutManager);
        holder.childRecycler.setAdapter(childItemAdapter);
        // Each bind sets the same shared pool, so a holder gets it on its first bind whether the
        // holder is new or recycled.
        holder.childRecycler.setRecycledViewPool(viewPool);

    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {


        public RecyclerView childRecycler;
        public TextView dateText;
        public TextView hospitalBranch, hospitalAddress, titleText, typeText, removePackage;
        public RelativeLayout dateLayout;
        public Button addMemberButton;


        public ParentViewHolder(View parentItemView) {
            super(parentItemView);

            TextView childItemTitle = (TextView) parentItemView.findViewById(R.id.parent_item_title);
            childRecycler = (RecyclerView) parentItemView.findViewById(R.id.child_recyclerview);
            dateText = (TextView) parentItemView.findViewById(R.id.date_tv);
            hospitalBranch = (TextView) parentItemView.findViewById(R.id.hospital_branch);
            hospitalAddress = (TextView) parentItemView.findViewById(R.id.hospital_address);
            typeText = (TextView) parentItemView.findViewById(R.id.tv_type);
            titleText = (TextView) parentItemView.findViewById(R.id.tvTitle);
            removePackage = (TextView) parentItemView.findViewById(R.id.remove_package);
            addMemberButton = (Button) parentItemView.findViewById(R.id.add_member_btn);
            dateLayout = (RelativeLayout) parentItemView.findViewById(R.id.date_lay_click);
        }
    }
}
