/*
 * Starts the VideoCallNew screen from the ringer activity in a new task. It passes the ringer's
 * consultation slug, session id and token as the consultationid, sessionid and sessiontoken
 * extras, and does not finish the ringer itself.
 */
package app.call.garvavo;

import android.content.Intent;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;
import com.peltezo.vidalhealth.Common.OpenTok.VideoCallRinger;

/**
 * <p>Opens the call screen for the ringing consultation.</p>
 */
public class RingerLaunchTask implements Runnable {
    public final VideoCallRinger ringer;

    public RingerLaunchTask(final VideoCallRinger ringer) {
        this.ringer = ringer;
    }
    @Override
    public void run() {
        Intent intent = new Intent(ringer, VideoCallNew.class);
        intent.putExtra("consultationid", ringer.consultationSlug);
        intent.putExtra("sessionid", ringer.sessionId);
        intent.putExtra("sessiontoken", ringer.tokenId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ringer.startActivity(intent);
    }
}
