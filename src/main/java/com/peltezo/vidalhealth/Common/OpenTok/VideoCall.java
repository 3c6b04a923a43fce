package com.peltezo.vidalhealth.Common.OpenTok;

/**
 * The earlier name of the video call screen, kept for the listeners and tasks written against it;
 * it is the same screen as VideoCallNew.
 */
public class VideoCall extends VideoCallNew {
}
