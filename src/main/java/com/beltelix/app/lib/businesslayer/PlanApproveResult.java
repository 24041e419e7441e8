/*
 * sendApproveRequest sends the server true only for APPROVED.
 */
package com.beltelix.app.lib.businesslayer;

public enum PlanApproveResult {
    APPROVED, REJECTED
}
