/*
 * Each click asks the ID proof fragment to remove its slot 1 image; this listener passes only the
 * fixed number 1 and reads no view state.
 */
package app.diagnostics.ui;

import android.view.View;

// Remove slot 1 image
public class SlotOneClickListener implements View.OnClickListener
{
    public final PatientIdProofFragment slotSelector;

    public SlotOneClickListener(PatientIdProofFragment slotSelector)
    {
        this.slotSelector = slotSelector;
    }

    @Override
    public void onClick(View view)
    {
        slotSelector.removeImage(1);
    }
}
