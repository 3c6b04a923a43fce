/*
 * Dialog button handler that asks its VideoCall to notify the server of the call; it does not
 * dismiss the dialog and ignores the button index.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

public class CallConfirmListener implements DialogInterface.OnClickListener {
    public final VideoCall videoCall;

    public CallConfirmListener(final VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoCall.notifyServerOfCall();
    }

}
