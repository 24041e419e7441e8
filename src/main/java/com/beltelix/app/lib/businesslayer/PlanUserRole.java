/*
 * PlanBlImpl maps the server role admin to ADMIN and everything else to MEMBER.
 */
package com.beltelix.app.lib.businesslayer;

public enum PlanUserRole {
    ADMIN, MEMBER
}
