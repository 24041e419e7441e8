/*
 * Holds one group member in final fields; getGroupPlanUserEntityList builds it from the server's
 * id, nickname, avatar and role keys, giving ADMIN only for the exact role string admin.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** A member of a group plan. */
public final class PlanUserEntity implements Serializable {
    final String mUserId;
    final String mNickname;
    final String mAvatorPath;
    final PlanUserRole mUserRole;

    public PlanUserEntity(String userId, String nickname, String avatorPath, PlanUserRole userRole) {
        this.mUserId = userId;
        this.mNickname = nickname;
        this.mAvatorPath = avatorPath;
        this.mUserRole = userRole;
    }

    public String getUserId() { return mUserId; }

    public String getNickname() { return mNickname; }

    public String getAvatorPath() { return mAvatorPath; }

    public PlanUserRole getUserRole() { return mUserRole; }
}
