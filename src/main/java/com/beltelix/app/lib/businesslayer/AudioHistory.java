package com.beltelix.app.lib.businesslayer;

/** The latest played audio list (named in AudioBl's signatures only). */
public final class AudioHistory {
}
