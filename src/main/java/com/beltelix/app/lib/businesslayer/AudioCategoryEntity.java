/*
 * Carries the descriptive data of one audio category as a mutable, Serializable value. It is built
 * either fully by the ten-argument constructor or with empty defaults by the no-argument one.
 * After that it is read and changed through plain getters and setters, and toString prints every
 * field.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

public final class AudioCategoryEntity implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable while it stays unchanged; altering it makes
     * earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2304733917098L;

    /**
     * Fields have package access, so code in this package can read or write them directly without
     * going through the setters.
     */
    int mCategoryId;

    String mCategoryName;

    String mPicUrl;

    String mCopyright;

    String mAuthor;

    String mLanguage;

    String mDialect;

    String mDesc;

    /**
     * Plain int with no range check; the no-argument constructor leaves it at 0.
     */
    int mLocalOrder;

    /**
     * Defaults to false in the no-argument constructor; exposed through getRequiresLogin rather
     * than an is-prefixed getter.
     */
    boolean mRequiresLogin;

    /**
     * Stores every argument as given with no null or range checks, so string fields may end up
     * null here, unlike with the no-argument constructor.
     */
    public AudioCategoryEntity(int mCategoryId, String mCategoryName, String mPicUrl, String mCopyright, String mAuthor,
                               String mLanguage, String mDialect, String mDesc, int mLocalOrder, boolean mRequiresLogin) {
        this.mCategoryId = mCategoryId;
        this.mCategoryName = mCategoryName;
        this.mPicUrl = mPicUrl;
        this.mCopyright = mCopyright;
        this.mAuthor = mAuthor;
        this.mLanguage = mLanguage;
        this.mDialect = mDialect;
        this.mDesc = mDesc;
        this.mLocalOrder = mLocalOrder;
        this.mRequiresLogin = mRequiresLogin;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getCopyright() {
        return mCopyright;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getDialect() {
        return mDialect;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public int getLocalOrder() {
        return mLocalOrder;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public boolean getRequiresLogin() {
        return mRequiresLogin;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void setCopyright(String mCopyright) {
        this.mCopyright = mCopyright;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setDialect(String mDialect) {
        this.mDialect = mDialect;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    public void setLocalOrder(int mLocalOrder) {
        this.mLocalOrder = mLocalOrder;
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public void setRequiresLogin(boolean mRequiresLogin) {
        this.mRequiresLogin = mRequiresLogin;
    }

    /**
     * Fields are concatenated raw without quoting, so a null string appears as null and an empty
     * one leaves nothing after its equals sign.
     */
    public String toString() {
        return "AudioCategoryEntity{mCategoryId=" + this.mCategoryId + ",mCategoryName=" + this.mCategoryName + ",mPicUrl=" + this.mPicUrl + ",mCopyright=" + this.mCopyright + ",mAuthor=" + this.mAuthor + ",mLanguage=" + this.mLanguage + ",mDialect=" + this.mDialect + ",mDesc=" + this.mDesc + ",mLocalOrder=" + this.mLocalOrder + ",mRequiresLogin=" + this.mRequiresLogin + "}";
    }
    /**
     * Sets every string to an empty string rather than null, so getters on a default-built
     * instance return non-null strings until a setter stores null.
     */
    public AudioCategoryEntity() {
        mCategoryId = 0;
        mCategoryName = "";
        mPicUrl = "";
        mCopyright = "";
        mAuthor = "";
        mLanguage = "";
        mDialect = "";
        mDesc = "";
        mLocalOrder = 0;
        mRequiresLogin = false;
    }
}
