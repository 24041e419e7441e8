/*
 * Passed as the type argument of PlanBl's started-plan queries.
 */
package com.beltelix.app.lib.businesslayer;

/** 所有、个人、组 */
public enum PlanParticipantType {
    ALL, PERSONAL, GROUP
}
