package app.call.garvavo;

import android.view.View;

import com.peltezo.vidalhealth.Common.OpenTok.VideoCall;

/**
 * <p>Turns on audio and video of the subscriber and attaches its view.</p>
 */
public class SubscriberEnableTask implements Runnable {
    public final VideoCall videoCall;

    public SubscriberEnableTask(final VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    @Override
    public void run() {
        // Nothing happens while the subscriber is null. Video and audio are enabled before the
        // view is attached.
        if (videoCall.subscriber != null) {

            videoCall.subscriber.setSubscribeToVideo(true);
            videoCall.subscriber.setSubscribeToAudio(true);

            videoCall.attachSubscriberView(videoCall.subscriber);

            // if audio only is enabled, hide the subscriber video
            if (videoCall.audioOnly) {
                videoCall.subscriber.getView().setVisibility(View.GONE);
                videoCall.setAudioOnly(true);
                // Audio-only forces level 1, which VideoCallSetupTask applies because it is not 3.
                videoCall.qualityLevel = 1;
            }
        }
    }
}
