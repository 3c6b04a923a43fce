/*
 * Click handler that asks its IdProofFragment to remove the proof image at index 2 on each click.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofPickTwoListener implements View.OnClickListener
{
    public final IdProofFragment owner;

    public ProofPickTwoListener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.removeImage(2);
    }
}
