/*
 * Click handler for one member row in the home screen's enrolled-member adapter. It marks that row
 * as selected, redraws the list, and fills the activity's detail text views from the chosen
 * member.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HospitalPolicyClickListener implements View.OnClickListener {
    public final HomeScreenActivityTPA.EnrollMemberAdapter adapter;
    public final int position;
    public HospitalPolicyClickListener(HomeScreenActivityTPA.EnrollMemberAdapter adapter, int position){ this.adapter = adapter; this.position = position; }
    @Override public void onClick(View view) {
        // Every field below reads the member through selectedIndex, which equals position at this
        // point, so a position outside members makes get throw.
        adapter.activity.selectedIndex = position; adapter.notifyDataSetChanged();
        adapter.activity.vidalIdCardText.setText(adapter.members.get(adapter.activity.selectedIndex).getEnrollId());
        // The period is built as one string: the from date, the literal " to ", then the to date.
        adapter.activity.policyPeriodText.setText(adapter.members.get(adapter.activity.selectedIndex).getPolicyFromDate()+" to "+adapter.members.get(adapter.activity.selectedIndex).getPolicyToDate());
        adapter.activity.empIdText.setText(adapter.members.get(adapter.activity.selectedIndex).getEmployeeNO());
        adapter.activity.relationshipText.setText(adapter.members.get(adapter.activity.selectedIndex).getRelationship());
        adapter.activity.ageText.setText(adapter.members.get(adapter.activity.selectedIndex).getAge());
        adapter.activity.genderText.setText(adapter.members.get(adapter.activity.selectedIndex).getGender());
    }
}
