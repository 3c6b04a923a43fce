/*
 * A page-change listener for the edit-profile pager whose callbacks all do nothing, and whose
 * constructor ignores the activity it is given. Attaching it changes no state when pages scroll or
 * are selected.
 */
package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;

/**
 * Custom OnPageChangeListener for EditProfileActivity ViewPager.
 */
public class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {
    public ProfilePageChangeListener(EditProfileActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Empty implementation
    }

    @Override
    public void onPageSelected(int position) {
        // Empty implementation
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Empty implementation
    }
}
