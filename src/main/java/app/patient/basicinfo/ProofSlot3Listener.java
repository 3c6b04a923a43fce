/*
 * Opens the image source dialog for index 3 only when local images plus server scan paths total at
 * most 3. For example, 2 and 1 opens it, but 2 and 2 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofSlot3Listener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofSlot3Listener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int slotIndex = 3;
        int existing = owner.proofImages.size();
        int existingServer = owner.serverScanPaths.size();
        if (existing + existingServer <= slotIndex)
        {
            owner.showImageSourceDialog(slotIndex);
        }
    }
}
