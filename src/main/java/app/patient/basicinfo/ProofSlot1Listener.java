/*
 * Opens the image source dialog for index 1 only when local images plus server scan paths total at
 * most 1. For example, 1 local and 0 server opens it, but 1 and 1 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofSlot1Listener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofSlot1Listener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int slotIndex = 1;
        int existing = owner.proofImages.size();
        int existingServer = owner.serverScanPaths.size();
        if (existing + existingServer <= slotIndex)
        {
            owner.showImageSourceDialog(slotIndex);
        }
    }
}
