/*
 * Runnable for a VideoCallNew that does nothing until a publisher exists. Then it shows and resets
 * the publisher fragment and, only while archiving is set, activates the status fragment and
 * updates the publisher margins.
 */
package app.call.garvavo;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCallNew;

/**
 * <p>Shows the publisher views once a publisher exists.</p>
 */
public class NewVideoCallUpdateTask implements Runnable {
    public final VideoCallNew videoCall;

    public NewVideoCallUpdateTask(final VideoCallNew videoCall) {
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
