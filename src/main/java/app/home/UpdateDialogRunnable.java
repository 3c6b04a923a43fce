/*
 * Shows a non-cancelable "New Version Available" dialog on the given HomeActivity2 unless that
 * activity is finishing. Its single button hands this runnable to OpenUrlListener, which reads
 * activity and url from it to open the update page.
 */
package app.home;

import androidx.appcompat.app.AlertDialog;

public class UpdateDialogRunnable implements Runnable {

    public final HomeActivity2 activity;
    public final String url;

    public UpdateDialogRunnable(HomeActivity2 activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // No dialog is built once the activity is finishing, because a dialog cannot be shown on a
        // window that is being torn down.
        if (!(activity).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("New Version Available");
            builder.setCancelable(false);
            builder.setMessage("Kindly update Acme App with a newer version to continue using the app.");

            OpenUrlListener listener = new OpenUrlListener(this);

            builder.setPositiveButton("Update", listener);

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}
