/*
 * Opens the image source dialog for index 2 only when local images plus server scan paths total at
 * most 2. For example, 1 and 1 opens it, but 2 and 1 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofSlot2Listener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofSlot2Listener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int slotIndex = 2;
        int existing = owner.proofImages.size();
        int existingServer = owner.serverScanPaths.size();
        if (existing + existingServer <= slotIndex)
        {
            owner.showImageSourceDialog(slotIndex);
        }
    }
}
