/*
 * Keeps the ViewPager and IdentificationFragment's three custom tab headers in step with the tab
 * the user picks. It reads the fragment's viewPager and header views, so it is registered only
 * after onViewCreated has inflated and attached them.
 */
package app.tpa.enrollment;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;

// TabSelectionListener - Listening to the tab selections
class TabSelectionListener implements  TabLayout.OnTabSelectedListener {

    private final IdentificationFragment fragment;
    TabSelectionListener(IdentificationFragment fragment) {this.fragment = fragment;}
    /**
     * Branches on the tab's position. Values 0, 1 and 2 move the pager to that page, colour that tab's title
     * tabTextColorSelected and colour the other two tabTextColorNormal.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each branch finds the title by R.id.tab_title inside one header view; the three headers
        // inflate the same layout, so the id is unique only within each header.
        if (tab.getPosition() == 0) {
            fragment.viewPager.setCurrentItem(0);
            TextView txtEnrollmentId = fragment.tabViewEnrollment.findViewById(R.id.tab_title);
            txtEnrollmentId.setTextColor(IdentificationFragment.tabTextColorSelected);
            TextView txtEmployeeId = fragment.tabViewEmployee.findViewById(R.id.tab_title);
            txtEmployeeId.setTextColor(IdentificationFragment.tabTextColorNormal);
            TextView txtPolicyNo = fragment.tabViewPolicy.findViewById(R.id.tab_title);
            txtPolicyNo.setTextColor(IdentificationFragment.tabTextColorNormal);

        } else if (tab.getPosition() == 1) {
            // When a swipe has already selected this page, setCurrentItem asks for the page that
            // is already current.
            fragment.viewPager.setCurrentItem(1);
            TextView txtEnrollmentId = fragment.tabViewEnrollment.findViewById(R.id.tab_title);
            txtEnrollmentId.setTextColor(IdentificationFragment.tabTextColorNormal);
            TextView txtEmployeeId = fragment.tabViewEmployee.findViewById(R.id.tab_title);
            txtEmployeeId.setTextColor(IdentificationFragment.tabTextColorSelected);
            TextView txtPolicyNo = fragment.tabViewPolicy.findViewById(R.id.tab_title);
            txtPolicyNo.setTextColor(IdentificationFragment.tabTextColorNormal);
        }  else if (tab.getPosition() == 2) {
            // Page 2 is the third pager entry, the policy number page.
            fragment.viewPager.setCurrentItem(2);
            TextView txtEnrollmentId = fragment.tabViewEnrollment.findViewById(R.id.tab_title);
            txtEnrollmentId.setTextColor(IdentificationFragment.tabTextColorNormal);
            TextView txtEmployeeId = fragment.tabViewEmployee.findViewById(R.id.tab_title);
            txtEmployeeId.setTextColor(IdentificationFragment.tabTextColorNormal);
            TextView txtPolicyNo = fragment.tabViewPolicy.findViewById(R.id.tab_title);
            txtPolicyNo.setTextColor(IdentificationFragment.tabTextColorSelected);
        } else {
            fragment.viewPager.setCurrentItem(0);
            TextView txtEnrollmentId = fragment.tabViewEnrollment.findViewById(R.id.tab_title);
            txtEnrollmentId.setTextColor(IdentificationFragment.tabTextColorSelected);
            TextView txtEmployeeId = fragment.tabViewEmployee.findViewById(R.id.tab_title);
            txtEmployeeId.setTextColor(IdentificationFragment.tabTextColorNormal);
            TextView txtPolicyNo = fragment.tabViewPolicy.findViewById(R.id.tab_title);
            txtPolicyNo.setTextColor(IdentificationFragment.tabTextColorNormal);
        }
    }
    /**
     * Reselection needs no work.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
    /**
     * Unselection needs no work, because each selection recolours all three titles itself.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
}
