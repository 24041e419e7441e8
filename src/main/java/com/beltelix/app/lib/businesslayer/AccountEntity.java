/*
 * Immutable pair of user id and nickname that AccountBlImpl builds from the stored session, with
 * empty strings when no one is signed in.
 */
package com.beltelix.app.lib.businesslayer;

/** The signed-in account. */
public final class AccountEntity {
    final String mUserId;
    final String mNickname;

    public AccountEntity(String userId, String nickname) {
        this.mUserId = userId;
        this.mNickname = nickname;
    }

    public String getUserId() { return mUserId; }

    public String getNickname() { return mNickname; }
}
