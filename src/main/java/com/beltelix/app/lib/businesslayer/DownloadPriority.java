/*
 * Two download priority levels; HIGH has ordinal 0, NORMAL 1.
 */
package com.beltelix.app.lib.businesslayer;

public enum DownloadPriority {
    HIGH,
    NORMAL,
}
