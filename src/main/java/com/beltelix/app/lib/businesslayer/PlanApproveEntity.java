/*
 * Holds one join request in final fields; getApproveRequestList fills it from the server's id,
 * nickname, desc and avatar keys, each an empty string when the response lacks it.
 */
package com.beltelix.app.lib.businesslayer;

/** A pending request to join a group plan. */
public final class PlanApproveEntity {
    final String mUserId;
    final String mUserName;
    final String mDesc;
    final String mAvatarPath;

    public PlanApproveEntity(String userId, String userName, String desc, String avatarPath) {
        this.mUserId = userId;
        this.mUserName = userName;
        this.mDesc = desc;
        this.mAvatarPath = avatarPath;
    }

    public String getUserId() { return mUserId; }

    public String getUserName() { return mUserName; }

    public String getDesc() { return mDesc; }

    public String getAvatarPath() { return mAvatarPath; }
}
