/*
 * Dialog button handler that dismisses the dialog, then ends the call on its VideoCall; which
 * button was pressed is not checked.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

public class CallCancelListener implements DialogInterface.OnClickListener {
    public final VideoCall videoCall;

    public CallCancelListener(final VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoCall.endCall();
    }

}
