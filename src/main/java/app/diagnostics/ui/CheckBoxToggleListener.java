/*
 * Flips the checked state of the form's lmpCheckBox on every click, whichever view this listener
 * is attached to.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.CheckBox;

// LMP checkbox toggle
public class CheckBoxToggleListener implements View.OnClickListener
{
    public final EddFormFragment form;

    public CheckBoxToggleListener(EddFormFragment form)
    {
        this.form = form;
    }

    @Override
    public void onClick(View view)
    {
        CheckBox checkBox = form.lmpCheckBox;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
