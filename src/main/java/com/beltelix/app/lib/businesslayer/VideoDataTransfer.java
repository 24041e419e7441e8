/*
 * getVideoUrl calls saveVideoUrl even for an empty URL and ignores what it returns.
 */
package com.beltelix.app.lib.businesslayer;

/** Receives the stream URL of a video file from VideoBl.getVideoUrl; "" when there is none. */
abstract public class VideoDataTransfer {
    abstract public int saveVideoUrl(String url, long expiredIn);
}
