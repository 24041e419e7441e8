/*
 * Empty Serializable type returned by PlanBl's getStartedPlanStatusEntity.
 */
package com.beltelix.app.lib.businesslayer;

public final class StartedPlanStatusEntity implements java.io.Serializable {
}
