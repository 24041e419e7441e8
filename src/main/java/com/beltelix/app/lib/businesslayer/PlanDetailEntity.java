package com.beltelix.app.lib.businesslayer;

/** A day of a reading plan; no caller reads its members yet. */
public final class PlanDetailEntity implements java.io.Serializable {
}
