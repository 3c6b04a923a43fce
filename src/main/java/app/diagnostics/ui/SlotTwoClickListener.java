/*
 * Each click asks the ID proof fragment to remove its slot 2 image; this listener passes only the
 * fixed number 2 and reads no view state.
 */
package app.diagnostics.ui;

import android.view.View;

// Remove slot 2 image
public class SlotTwoClickListener implements View.OnClickListener
{
    public final PatientIdProofFragment slotSelector;

    public SlotTwoClickListener(PatientIdProofFragment slotSelector)
    {
        this.slotSelector = slotSelector;
    }

    @Override
    public void onClick(View view)
    {
        slotSelector.removeImage(2);
    }
}
