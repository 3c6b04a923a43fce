package app.patient.basicinfo;

import android.view.View;

/*
Per-slot click listeners. Each opens the image source dialog for its slot only
while the number of local and server images does not exceed the slot index.
 */
public class ProofSlot0Listener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofSlot0Listener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        int slotIndex = 0;
        int existing = owner.proofImages.size();
        int existingServer = owner.serverScanPaths.size();
        // Sizes are never negative, so == 0 accepts the same case as the <= test in the other
        // slots: no images at all.
        if (existing + existingServer == slotIndex)
        {
            owner.showImageSourceDialog(slotIndex);
        }
    }
}
