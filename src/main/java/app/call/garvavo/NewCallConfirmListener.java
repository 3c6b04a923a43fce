/*
 * Dialog button handler that asks its VideoCallNew to notify the server of the call, without
 * dismissing the dialog or checking the button.
 */
package app.call.garvavo;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

public class NewCallConfirmListener implements DialogInterface.OnClickListener {
    public final VideoCallNew videoCall;

    public NewCallConfirmListener(final VideoCallNew videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoCall.notifyServerOfCall();
    }

}
