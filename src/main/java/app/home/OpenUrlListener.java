/*
 * When the update dialog's button is pressed, this opens the runnable's url with ACTION_VIEW,
 * starting it from the runnable's activity in a new task.
 */
package app.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlListener implements DialogInterface.OnClickListener {
    public final UpdateDialogRunnable runnable;

    public OpenUrlListener(UpdateDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = runnable.activity;
        String url = runnable.url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
