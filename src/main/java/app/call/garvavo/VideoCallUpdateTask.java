/*
 * Runnable for a VideoCall that waits for a publisher to exist. It then shows and resets the
 * publisher fragment and, only while archiving is set, activates the status fragment and updates
 * the publisher margins.
 */
package app.call.garvavo;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

/**
 * <p>Shows the publisher views once a publisher exists.</p>
 */
public class VideoCallUpdateTask implements Runnable {
    public final VideoCall videoCall;

    public VideoCallUpdateTask(final VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void run() {
        if (videoCall.publisher != null) {
            videoCall.publisherFragment.setVisible(true);
            videoCall.publisherFragment.reset();

            if (videoCall.archiving) {
                videoCall.publisherStatusFragment.setActive(true);
                videoCall.updatePublisherMargins();
            }
        }
    }
}
