/*
 * Toggles the proceed checkbox when its view is clicked; checking it fills the mobile field with
 * the configured number, and unchecking it clears the field.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.ConfigModel;

public class MobileCheckClickListener implements View.OnClickListener {
    public final MobileNumberFragment holder;
    public final ConfigModel config;

    public MobileCheckClickListener(MobileNumberFragment holder, ConfigModel config) {
        this.holder = holder;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is flipped in code here, and the field text below follows its new state.
        holder.proceedCheckBox.setChecked(!holder.proceedCheckBox.isChecked());
        if (holder.proceedCheckBox.isChecked())
            holder.valueField.setText(config.mobile);
        else
            holder.valueField.setText("");
    }
}
