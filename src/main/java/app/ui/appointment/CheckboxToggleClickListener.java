/*
 * Flips the checked state of the holder fragment's proceed checkbox on each click, so a tap on the
 * attached view acts like a tap on the box.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.CheckBox;

public class CheckboxToggleClickListener implements View.OnClickListener {

    public final EddFragment holder;

    public CheckboxToggleClickListener(EddFragment holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        CheckBox proceedCheckBox = holder.proceedCheckBox;
        proceedCheckBox.setChecked(!proceedCheckBox.isChecked());
    }
}
