/*
 * Only DESC changes anything in AudioBlImpl; ASC and null both list ascending.
 */
package com.beltelix.app.lib.businesslayer;

public enum AudioOrderType {
    ASC,
    DESC,
}
