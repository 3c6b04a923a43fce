/*
 * Flips proceedCheckBox on each click of the bound view and makes emailInput follow the new state:
 * checked fills in dl.email, unchecked clears it.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.CheckBox;

import com.peltezo.vidalhealth.Diagnostics.ConfigModel;

public class EmailToggleClickListener implements View.OnClickListener {

    public final EmailFragment fragment;
    public final ConfigModel dl;

    public EmailToggleClickListener(EmailFragment fragment, ConfigModel dl) {
        this.fragment = fragment;
        this.dl = dl;
    }

    @Override
    public void onClick(View v) {
        CheckBox proceedCheckBox = fragment.proceedCheckBox;
        proceedCheckBox.setChecked(!proceedCheckBox.isChecked());
        // Reads the state after the flip, not the state the user saw before clicking.
        if (fragment.proceedCheckBox.isChecked()) {
            fragment.emailInput.setText(dl.email);
        } else {
            fragment.emailInput.setText("");
        }
    }
}
