// Stand-in for the OpenTok Android SDK's Subscriber (com.opentok.android), not served by the
// registry. It receives nothing: its view is an empty frame.
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class Subscriber {

    public static class Builder {
        private final Context context;
        private final Stream stream;

        public Builder(Context context, Stream stream) {
            this.context = context;
            this.stream = stream;
        }

        public Subscriber build() {
            return new Subscriber(context, stream);
        }
    }

    private final Stream stream;
    private final View view;
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;

    protected Subscriber(Context context, Stream stream) {
        this.stream = stream;
        view = new FrameLayout(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    /**
     * setSubscribeToVideo only stores the flag here, whereas in the OpenTok SDK it starts or stops
     * receiving the stream's video.
     */
    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }
}
