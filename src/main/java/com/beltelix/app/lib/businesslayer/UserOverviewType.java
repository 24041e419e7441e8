/*
 * An enum with no constants, so only null can stand for it.
 */
package com.beltelix.app.lib.businesslayer;

public enum UserOverviewType {
}
