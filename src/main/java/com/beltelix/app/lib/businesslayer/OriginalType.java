/*
 * Picks one of three resource kinds for OriginalBl's per-type calls, such as search and update
 * time.
 */
package com.beltelix.app.lib.businesslayer;

public enum OriginalType {
    BDAG,

    CBOL,

    BHCD;
}
