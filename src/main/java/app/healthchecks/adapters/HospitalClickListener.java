/*
 * Row click handler for HospitalListAdapter that opens AppointmentDetails for the tapped branch.
 * It copies the branch's package slug, name, slug, address, pincode, rate, e-report flag and
 * profile count into intent extras. If the first service type is "At Home" or "At Center", it also
 * saves the package and branch slugs under matching keys in the "login" preferences before
 * starting the screen. Any exception is printed and the screen is not opened, since the launch is
 * the last step in the try block; this includes an empty service type list or a position that no
 * longer exists.
 */
package app.healthchecks.adapters;

import android.content.Intent;
import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class HospitalClickListener implements View.OnClickListener {
    /**
     * Captured at bind time, while the list is read at click time, so the list must still have an
     * entry at this index.
     */
    public final int position;
    public final HospitalListAdapter adapter;

    public HospitalClickListener(HospitalListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(adapter.activity, AppointmentDetails.class);
                        intent.putExtra("package_slug", adapter.hospitals.get(position).packageSlug);
                        intent.putExtra("hospital_branch_name", adapter.hospitals.get(position).branchName);
                        intent.putExtra("hospital_branch_slug", adapter.hospitals.get(position).branchSlug);


                        intent.putExtra("hospital_branch_address", adapter.hospitals.get(position).branchAddress);
                        intent.putExtra("hospital_branch_pincode", adapter.hospitals.get(position).branchPincode);
                        intent.putExtra("rate_amount", adapter.hospitals.get(position).rateAmount);
                        intent.putExtra("e_report_available", adapter.hospitals.get(position).eReportAvailable);
                        // Only the number of profiles is sent; an empty list gives 0.
                        intent.putExtra("no_of_profiles_included", adapter.hospitals.get(position).profiles.size());

                        // Only the first service type decides which preference keys are written,
                        // compared without case. Any other value writes nothing, and an empty list
                        // throws here, so no screen opens.
                        if (adapter.hospitals.get(position).serviceTypes.get(0).equalsIgnoreCase("At Home")) {

                            EcardHelper.putPrefString(adapter.activity, "login", "at_home_package_slug", adapter.hospitals.get(position).packageSlug);
                            EcardHelper.putPrefString(adapter.activity, "login", "at_home_branch_slug", adapter.hospitals.get(position).branchSlug);

                        } else if (adapter.hospitals.get(position).serviceTypes.get(0).equalsIgnoreCase("At Center")) {
                            EcardHelper.putPrefString(adapter.activity, "login", "at_center_package_slug", adapter.hospitals.get(position).packageSlug);
                            EcardHelper.putPrefString(adapter.activity, "login", "at_center_branch_slug", adapter.hospitals.get(position).branchSlug);
                        }

                        // Prints the whole profiles list, which may be empty, before the
                        // screen opens.
                        System.out.println("aertr cc  " + adapter.hospitals.get(position).serviceTypes.get(0) + " hh " + adapter.hospitals.get(position).profiles);

                        adapter.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
}
