/*
 * Handles a tap on a branch row. The tapped position indexes the fragment's branches list, whose
 * order matches the names shown. That branch's slug is stored as hospital_branch_slug, and then
 * the host screen moves on to its next step.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class BranchItemClickListener implements AdapterView.OnItemClickListener {
        public final HospitalBranchFragment fragment;

        // Constructor
        public BranchItemClickListener(HospitalBranchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommonMethods.putActivityValue(fragment.getActivity(), "hospital_branch_slug",
                    fragment.branches.get(position).hospital_branch_slug);
            // The cast requires the fragment to be hosted by ScreenAppointmentNew, and any other
            // host would fail here.
            ScreenAppointmentNew screenActivity = (ScreenAppointmentNew) fragment.getActivity();
            screenActivity.navigateAfterFragment(fragment, "false");
        }
    }
