/*
 * Runnable for a VideoCallNew that does nothing until a subscriber exists. Then it shows and
 * resets the subscriber fragment, and copies the call's quality level into the quality fragment
 * and refreshes it, unless the level is 3, which leaves that fragment untouched.
 */
package app.call.garvavo;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

/**
 * <p>Shows the subscriber views and applies the stored quality level.</p>
 */
public class NewVideoCallSetupTask implements Runnable {
    public final VideoCallNew videoCall;

    public NewVideoCallSetupTask(final VideoCallNew videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void run() {
        if (videoCall.subscriber != null) {
            videoCall.subscriberFragment.setVisible(true, true);
            videoCall.subscriberFragment.reset();

            if (videoCall.qualityLevel != 3) {
                videoCall.subscriberQualityFragment.qualityLevel = videoCall.qualityLevel;
                videoCall.subscriberQualityFragment.refresh(true);
            }
        }
    }
}
