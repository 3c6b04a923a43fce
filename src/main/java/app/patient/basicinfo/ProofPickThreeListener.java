/*
 * Click handler that asks its IdProofFragment to remove the proof image at index 3 on each click.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofPickThreeListener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofPickThreeListener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.removeImage(3);
    }
}
