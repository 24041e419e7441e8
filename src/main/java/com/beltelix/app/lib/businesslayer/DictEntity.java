/*
 * Immutable dictionary entry: key, value and display order are final and set once by the
 * constructor, with no null or range checks.
 */
package com.beltelix.app.lib.businesslayer;

/** A dictionary entry: key, value and its place in the list. */
public final class DictEntity {
    final String mKey;
    final String mValue;
    final int mDisplayOrder;

    public DictEntity(String key, String value, int displayOrder) {
        this.mKey = key;
        this.mValue = value;
        this.mDisplayOrder = displayOrder;
    }

    public String getKey() { return mKey; }

    public String getValue() { return mValue; }

    public int getDisplayOrder() { return mDisplayOrder; }
}
