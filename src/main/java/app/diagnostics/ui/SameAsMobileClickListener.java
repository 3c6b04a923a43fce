/*
 * Toggles the fragment's checkbox and fills or clears the mobile field to match. The box is
 * flipped in code and then read back: checked copies config.mobile into the field, unchecked
 * empties it.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Diagnostics.ConfigModel;

public class SameAsMobileClickListener implements View.OnClickListener {

    public final MobileNumberFragment fragment;
    public final ConfigModel config;

    public SameAsMobileClickListener(MobileNumberFragment fragment, ConfigModel config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        fragment.proceedCheckBox.setChecked(!fragment.proceedCheckBox.isChecked());

        if (fragment.proceedCheckBox.isChecked()) {
            fragment.mobileEditText.setText(config.mobile);
        } else {
            fragment.mobileEditText.setText("");
        }
    }
}
