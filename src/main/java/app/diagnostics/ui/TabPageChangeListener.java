/*
 * Tracks which page the doctor appointment pager rests on. Each time scrolling settles, the
 * current item is written to the fragment's pendingTabIndex. The selection and state-change
 * callbacks do nothing.
 */
package app.diagnostics.ui;

import androidx.viewpager.widget.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        public final DoctorAppointmentFragment pager;

        public TabPageChangeListener(DoctorAppointmentFragment doctorAppointmentFragment) {
            this.pager = doctorAppointmentFragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero offset pixels means the pager sits exactly on a page. Whichever branch runs,
            // pendingTabIndex ends equal to that page.
            if (positionOffsetPixels == 0) {
                int currentItem = pager.viewPager.getCurrentItem();
                if (!(currentItem == 0 && pager.pendingTabIndex == 0)) {
                    if (currentItem == 1) {
                        int previousTabIndex = pager.pendingTabIndex;
                    }
                }
                pager.pendingTabIndex = currentItem;
            }
        }

        @Override
        public void onPageSelected(int page) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
