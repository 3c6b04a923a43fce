/*
 * Toggles the checkbox of an EmailFragment when its row is clicked. Based on the new checkbox
 * state, it either copies config.email into the fragment's value field or clears the field.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.CheckBox;

import com.peltezo.vidalhealth.VcOne.ConfigModel;

public class SameAsEmailClickListener implements View.OnClickListener {
    public final EmailFragment fragment;
    public final ConfigModel config;

    public SameAsEmailClickListener(EmailFragment fragment, ConfigModel config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        fragment.proceedCheckBox.setChecked(!fragment.proceedCheckBox.isChecked());
        if (fragment.proceedCheckBox.isChecked()) {
            fragment.valueField.setText(config.email);
        } else {
            fragment.valueField.setText("");
        }
    }
}
