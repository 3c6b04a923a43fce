/*
 * Dialog button handler that makes its VideoCall notify the server of the call again; the dialog
 * is left open and the button index is ignored.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

public class CallRetryListener implements DialogInterface.OnClickListener {
    public final VideoCall videoCall;

    public CallRetryListener(final VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoCall.notifyServerOfCall();
    }

}
