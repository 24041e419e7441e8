/*
 * Holds one chapter reference string; being Serializable, it can travel wherever serializable
 * values are needed.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** One reading of a plan day: a Bible chapter. */
public final class PlanDetailEntity implements Serializable {
    String mChapterUsfm;

    public PlanDetailEntity(String mChapterUsfm) {
        this.mChapterUsfm = mChapterUsfm;
    }

    public String getChapterUsfm() { return mChapterUsfm; }
}
