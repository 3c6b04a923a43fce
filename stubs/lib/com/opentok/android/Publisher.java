// Stand-in for the OpenTok Android SDK's Publisher (com.opentok.android), not served by the
// registry. It captures nothing: its view is an empty frame.
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class Publisher {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Publisher build() {
            return new Publisher(context);
        }
    }

    Session session;
    private final View view;
    private boolean publishAudio = true;
    private boolean publishVideo = true;

    protected Publisher(Context context) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public Session getSession() {
        return session;
    }

    /**
     * setPublishAudio only stores the flag here, whereas in the OpenTok SDK it turns the published
     * audio on or off.
     */
    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }
}
