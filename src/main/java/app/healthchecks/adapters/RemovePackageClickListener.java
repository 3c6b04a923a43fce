/*
 * Shows a non-cancelable Yes/Cancel dialog, built on the owning adapter's activity, that asks
 * whether to remove the package. Yes runs GoHomeClickListener, which returns to the home screen;
 * Cancel runs SetCancelableListener.
 */
package app.healthchecks.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
public class RemovePackageClickListener implements View.OnClickListener {
    public final ParentPackageAdapter owner;

    public RemovePackageClickListener(ParentPackageAdapter adapter) {
        owner=adapter;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(owner.activity);
        alertDialogBuilder.setMessage("Do you want to remove package?");
        alertDialogBuilder.setPositiveButton("Yes", new GoHomeClickListener(owner.activity));
        alertDialogBuilder.setNegativeButton("Cancel", new SetCancelableListener(alertDialogBuilder));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }
}
