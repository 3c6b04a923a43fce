/*
 * Dialog button handler that makes its VideoCallNew notify the server of the call again, leaving
 * the dialog open and ignoring the button index.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

public class NewCallRetryListener implements DialogInterface.OnClickListener {
    public final VideoCallNew videoCall;

    public NewCallRetryListener(final VideoCallNew videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoCall.notifyServerOfCall();
    }

}
