/*
 * AudioBlImpl.getAudioUrl calls saveAudioUrl once, with a path, a URL or an empty string.
 */
package com.beltelix.app.lib.businesslayer;

/*
 * Callback used to hand over the play URL or local path of an audio
 */
abstract public class AudioDataTransfer {
    abstract public int saveAudioUrl(String url);
}
