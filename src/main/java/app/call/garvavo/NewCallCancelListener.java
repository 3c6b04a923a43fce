/*
 * Dialog button handler that dismisses the dialog, then ends the call on its VideoCallNew; the
 * pressed button is not checked.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

public class NewCallCancelListener implements DialogInterface.OnClickListener {
    public final VideoCallNew videoCall;

    public NewCallCancelListener(final VideoCallNew videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoCall.endCall();
    }

}
