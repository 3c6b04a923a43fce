/*
 * Dialog button handler that dismisses the dialog and then ends the call on its VideoCallNew, for
 * any button index it receives.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

public class NewCallExitListener implements DialogInterface.OnClickListener {
    public final VideoCallNew videoCall;

    public NewCallExitListener(final VideoCallNew videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoCall.endCall();
    }
}
