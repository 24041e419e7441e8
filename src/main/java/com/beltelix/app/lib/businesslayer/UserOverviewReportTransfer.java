/*
 * Declares an empty abstract class, so subclasses owe it no methods.
 */
package com.beltelix.app.lib.businesslayer;

public abstract class UserOverviewReportTransfer {
}
