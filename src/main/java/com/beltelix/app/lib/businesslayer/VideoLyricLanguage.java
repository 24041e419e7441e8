/*
 * Lists the lyric languages accepted by VideoBl.getVideoLyric, with NONE as its own constant.
 */
package com.beltelix.app.lib.businesslayer;

public enum VideoLyricLanguage {
    NONE,
	EN,
	ZH_HANS,
	ZH_HANT
    ;
}
