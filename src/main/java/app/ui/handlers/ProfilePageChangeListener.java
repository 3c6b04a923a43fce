package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;

/**
 * Custom OnPageChangeListener for EditProfileActivity ViewPager.
 */
public class ProfilePageChangeListener implements ViewPager.i_2 {
    public ProfilePageChangeListener(EditProfileActivity activity) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // Empty implementation
    }

    @Override
    public void b(int position) {
        // Empty implementation
    }

    @Override
    public void c(int state) {
        // Empty implementation
    }
}
