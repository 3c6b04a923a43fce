// Stand-in for org.otwebrtc.Logging, the log helper of the WebRTC build inside the OpenTok SDK,
// which the registry does not serve. It writes to the Android log.
package org.otwebrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
