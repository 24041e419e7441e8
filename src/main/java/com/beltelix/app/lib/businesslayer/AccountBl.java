/*
 * Declares the account operations as an abstract API: verification codes, registration, login,
 * password resets, profile updates, feedback and the registration protocol text. Its one
 * implementation here, CppProxy, forwards every call to a native object. The static native create
 * builds an instance from a Platform. Each proxy keeps the native handle it was built with and
 * passes it as the first argument of a matching private native method, returning the native result
 * unchanged. No checking, caching or result interpretation happens on the Java side. The native
 * object is released once, either by an explicit destroy or when the garbage collector finalizes
 * the proxy.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 账号服务类 */
public abstract class AccountBl {
    /** 初始化账号服务 */
    public static native AccountBl create(Platform platform);

    /** 发送邮箱验证码 */
    abstract public int getEmailVerificationCode(int index, VerificationCodePurpose purpose, String emailOrPhone, AccountInterfaceTransfer transfer);

    /** 发送手机验证码 */
    abstract public int getMobileVerificationCode(int index, VerificationCodePurpose purpose, String region, String mobile, AccountInterfaceTransfer transfer);

    /** 注册 */
    abstract public int registerAccount(int index, AccountType accountType, String account, String verificationCode, UserBasicEntity userInfo, AccountInterfaceTransfer transfer);

    /** 第三方登录 */
    abstract public int loginThirdpartyAccount(int index, String thirdparty, String openId, String openAccessToken, String display, AccountInterfaceTransfer transfer);

    /** 账号登录 */
    abstract public int loginAccount(int index, String account, String verificationCode, AccountInterfaceTransfer transfer);

    /** 重置密码 */
    abstract public int resetEmailPassword(int index, String email, String verificationCode, String newPassword, AccountInterfaceTransfer transfer);

    /** 重置密码 */
    abstract public int resetMobilePassword(int index, String mobile, String verificationCode, String newPassword, AccountInterfaceTransfer transfer);

    /** 获取账户信息 */
    abstract public AccountEntity getAccountEntity();

    /** 校验密码 */
    abstract public int checkPassword(int index, String password, AccountInterfaceTransfer transfer);

    /** 账号注销 */
    abstract public int deleteAccount(int index, AccountInterfaceTransfer transfer);

    /** 账号退出 */
    abstract public void exitCurrentAccount();

    /** 获取历史发送的反馈 */
    abstract public ArrayList<FeedbackHistory> getHistoryFeedback();

    /** 获取未读反馈数量 */
    abstract public int getFeedbackUnreadCount();

    /**
     * Like the other account calls it takes an index and an AccountInterfaceTransfer and returns
     * an int produced natively; age_range goes through as an unparsed String, so Java does no
     * format checking of it.
     */
    abstract public int updateAgeRange(int index, String age_range, AccountInterfaceTransfer transfer);
    /**
     * As with updateAgeRange, the gender value is handed on as a plain String without any check
     * here.
     */
    abstract public int updateGender(int index, String gender, AccountInterfaceTransfer transfer);
    /**
     * convert_time is also a String that is not parsed on the Java side, so whatever format it
     * carries is read only by the native code.
     */
    abstract public int updateConvertTime(int index, String convert_time, AccountInterfaceTransfer transfer);
    /**
     * Takes an email and a code and returns an int on its own; updateEmail, declared next, takes
     * the code again together with a password.
     */
    abstract public int checkEmailVerificateCode(int index, String email, String verificateCode, AccountInterfaceTransfer transfer);

    /** 更新邮箱 */
    abstract public int updateEmail(int index, String email, String verificationCode, String password, AccountInterfaceTransfer transfer);
    /**
     * Mobile counterpart of checkEmailVerificateCode, with the same index, value, code and
     * transfer shape.
     */
    abstract public int checkMobileVerificateCode(int index, String mobile, String verificateCode, AccountInterfaceTransfer transfer);

    /** 更新手机号 */
    abstract public int updatePhone(int index, String newMobile, String newVerification, String oldVerification, AccountInterfaceTransfer transfer);

    /**
     * Like the other update calls, it returns the native int result, and the nickname string is
     * forwarded unchanged.
     */
    abstract public int updateNickname(int index, String nickname, AccountInterfaceTransfer transfer);
    /**
     * Takes the old and the new password together, unlike resetEmailPassword and
     * resetMobilePassword, which take a verification code in place of the old password.
     */
    abstract public int updatePassword(int index, String oldPass, String newPass, AccountInterfaceTransfer transfer);

    /** 上传头像 */
    abstract public int uploadAvatar(int index, String path, AccountInterfaceTransfer transfer);

    /** 发送反馈 */
    abstract public int sendFeedback(String content, Response transfer);

    /** 用户协议（HTML） */
    abstract public String getRegisterProtocol();

    /**
     * Binds the abstract API to one native object: nativeRef is fixed at construction and
     * prepended to every native_ call, so a proxy always talks to the same native instance.
     */
    public static final class CppProxy extends AccountBl
    {
        /**
         * Opaque native handle; it is final and the constructor refuses zero, so it is non-zero
         * for the proxy's whole life.
         */
        private final long nativeRef;
        /**
         * Flips to true on the first destroy, which lets the release run once even when destroy is
         * called again, from another thread, or from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Being private, the constructor can't be called from other Java classes, so proxies are
         * built from the native side.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle throws a RuntimeException, so no proxy can exist holding zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object behind the given handle; within this class only destroy calls
         * it.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * The forwarding methods don't consult the destroyed flag and keep passing nativeRef, so
         * destroy belongs after the last call made on this proxy.
         */
        public void destroy()
        {
            // getAndSet is atomic. For example, the first call reads false and stores true, so
            // nativeDestroy runs; a second call, or finalize afterwards, reads true and does
            // nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs when the garbage collector reclaims the proxy, so a proxy nobody destroyed still
         * frees its native object; if destroy already ran, the flag makes this a no-op.
         */
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public int getEmailVerificationCode(int index, VerificationCodePurpose purpose, String email, AccountInterfaceTransfer transfer)
        {
            // Each override follows this shape: the arguments go straight through with nativeRef
            // prepended, and the int comes back unchanged from the native call.
            return native_getEmailVerificationCode(this.nativeRef, index, purpose, email, transfer);
        }
        private native int native_getEmailVerificationCode(long nativeRef, int index, VerificationCodePurpose purpose, String email, AccountInterfaceTransfer transfer);

        @Override
        public int getMobileVerificationCode(int index, VerificationCodePurpose purpose, String region, String mobile, AccountInterfaceTransfer transfer)
        {
            // region and mobile travel as two separate strings, so nothing here joins or validates
            // them.
            return native_getMobileVerificationCode(this.nativeRef, index, purpose, region, mobile, transfer);
        }
        private native int native_getMobileVerificationCode(long nativeRef, int index, VerificationCodePurpose purpose, String region, String mobile, AccountInterfaceTransfer transfer);

        @Override
        public int registerAccount(int index, AccountType accountType, String account, String verificationCode, UserBasicEntity userInfo, AccountInterfaceTransfer transfer)
        {
            // accountType and userInfo are passed as Java objects; the native side reads them
            // directly through JNI.
            return native_registerAccount(this.nativeRef, index, accountType, account, verificationCode, userInfo, transfer);
        }
        private native int native_registerAccount(long nativeRef, int index, AccountType accountType, String account, String verificationCode, UserBasicEntity userInfo, AccountInterfaceTransfer transfer);

        @Override
        public int loginThirdpartyAccount(int index, String thirdparty, String openId, String openAccessToken, String display, AccountInterfaceTransfer transfer)
        {
            return native_loginThirdpartyAccount(this.nativeRef, index, thirdparty, openId, openAccessToken, display, transfer);
        }
        private native int native_loginThirdpartyAccount(long nativeRef, int index, String thirdparty, String openId, String openAccessToken, String display, AccountInterfaceTransfer transfer);

        @Override
        public int loginAccount(int index, String account, String verificationCode, AccountInterfaceTransfer transfer)
        {
            // Arguments must keep this order, because the native binding matches parameters by
            // position, not by name.
            return native_loginAccount(this.nativeRef, index, account, verificationCode, transfer);
        }
        private native int native_loginAccount(long nativeRef, int index, String account, String verificationCode, AccountInterfaceTransfer transfer);

        @Override
        public int resetEmailPassword(int index, String email, String verificationCode, String newPassword, AccountInterfaceTransfer transfer)
        {
            return native_resetEmailPassword(this.nativeRef, index, email, verificationCode, newPassword, transfer);
        }
        private native int native_resetEmailPassword(long nativeRef, int index, String email, String verificationCode, String newPassword, AccountInterfaceTransfer transfer);

        @Override
        public int resetMobilePassword(int index, String mobile, String verificationCode, String newPassword, AccountInterfaceTransfer transfer)
        {
            return native_resetMobilePassword(this.nativeRef, index, mobile, verificationCode, newPassword, transfer);
        }
        private native int native_resetMobilePassword(long nativeRef, int index, String mobile, String verificationCode, String newPassword, AccountInterfaceTransfer transfer);

        @Override
        public AccountEntity getAccountEntity()
        {
            // Returns whatever object the native side builds; the proxy keeps no copy, so each
            // call crosses into native code again.
            return native_getAccountEntity(this.nativeRef);
        }
        private native AccountEntity native_getAccountEntity(long nativeRef);

        @Override
        public int checkPassword(int index, String password, AccountInterfaceTransfer transfer)
        {
            return native_checkPassword(this.nativeRef, index, password, transfer);
        }

        private native int native_checkPassword(long nativeRef, int index, String password, AccountInterfaceTransfer transfer);

        @Override
        public int deleteAccount(int index, AccountInterfaceTransfer transfer)
        {
            return native_deleteAccount(this.nativeRef, index, transfer);
        }
        private native int native_deleteAccount(long nativeRef, int index, AccountInterfaceTransfer transfer);

        @Override
        public void exitCurrentAccount()
        {
            // Returns nothing, so the caller gets no status back from logging out through this
            // path.
            native_exitCurrentAccount(this.nativeRef);
        }
        private native void native_exitCurrentAccount(long nativeRef);

        @Override
        public ArrayList<FeedbackHistory> getHistoryFeedback()
        {
            // The list is built natively on each call rather than stored in the proxy.
            return native_getHistoryFeedback(this.nativeRef);
        }
        private native ArrayList<FeedbackHistory> native_getHistoryFeedback(long nativeRef);

        @Override
        public int getFeedbackUnreadCount()
        {
            // The count comes straight from native code; no local counter is kept.
            return native_getFeedbackUnreadCount(this.nativeRef);
        }
        private native int native_getFeedbackUnreadCount(long nativeRef);

        @Override
        public int checkEmailVerificateCode(int index, String email, String verificateCode, AccountInterfaceTransfer transfer)
        {
            return native_checkEmailVerificateCode(this.nativeRef, index, email, verificateCode, transfer);
        }
        private native int native_checkEmailVerificateCode(long nativeRef, int index, String email, String verificateCode, AccountInterfaceTransfer transfer);

        @Override
        public int updateEmail(int index, String email, String verificationCode, String password, AccountInterfaceTransfer transfer)
        {
            return native_updateEmail(this.nativeRef, index, email, verificationCode, password, transfer);
        }
        private native int native_updateEmail(long nativeRef, int index, String email, String verificationCode, String password, AccountInterfaceTransfer transfer);

        @Override
        public int checkMobileVerificateCode(int index, String mobile, String verificateCode, AccountInterfaceTransfer transfer)
        {
            return native_checkMobileVerificateCode(this.nativeRef, index, mobile, verificateCode, transfer);
        }
        private native int native_checkMobileVerificateCode(long nativeRef, int index, String mobile, String verificateCode, AccountInterfaceTransfer transfer);

        @Override
        public int updatePhone(int index, String newMobile, String newVerification, String oldVerification, AccountInterfaceTransfer transfer)
        {
            // The order newMobile, newVerification, oldVerification must match the native
            // signature, since JNI binds the values positionally; swapping the two codes would
            // hand each to the wrong parameter.
            return native_updatePhone(this.nativeRef, index, newMobile, newVerification, oldVerification, transfer);
        }
        private native int native_updatePhone(long nativeRef, int index, String newMobile, String newVerification, String oldVerification, AccountInterfaceTransfer transfer);

        @Override
        public int updateAgeRange(int index, String age_range, AccountInterfaceTransfer transfer)
        {
            return native_updateAgeRange(this.nativeRef, index, age_range, transfer);
        }
        private native int native_updateAgeRange(long nativeRef, int index, String age_range, AccountInterfaceTransfer transfer);

        @Override
        public int updateGender(int index, String gender, AccountInterfaceTransfer transfer)
        {
            return native_updateGender(this.nativeRef, index, gender, transfer);
        }
        private native int native_updateGender(long nativeRef, int index, String gender, AccountInterfaceTransfer transfer);

        @Override
        public int updateConvertTime(int index, String convert_time, AccountInterfaceTransfer transfer)
        {
            return native_updateConvertTime(this.nativeRef, index, convert_time, transfer);
        }
        private native int native_updateConvertTime(long nativeRef, int index, String convert_time, AccountInterfaceTransfer transfer);

        @Override
        public int updateNickname(int index, String nickname, AccountInterfaceTransfer transfer)
        {
            return native_updateNickname(this.nativeRef, index, nickname, transfer);
        }
        private native int native_updateNickname(long nativeRef, int index, String nickname, AccountInterfaceTransfer transfer);

        @Override
        public int updatePassword(int index, String oldPass, String newPass, AccountInterfaceTransfer transfer)
        {
            return native_updatePassword(this.nativeRef, index, oldPass, newPass, transfer);
        }
        private native int native_updatePassword(long nativeRef, int index, String oldPass, String newPass, AccountInterfaceTransfer transfer);

        @Override
        public int uploadAvatar(int index, String path, AccountInterfaceTransfer transfer)
        {
            return native_uploadAvatar(this.nativeRef, index, path, transfer);
        }
        private native int native_uploadAvatar(long nativeRef, int index, String path, AccountInterfaceTransfer transfer);

        @Override
        public int sendFeedback(String content, Response transfer)
        {
            // The only call that takes a Response instead of an AccountInterfaceTransfer, and it
            // has no index; content is forwarded as given.
            return native_sendFeedback(this.nativeRef, content, transfer);
        }
        private native int native_sendFeedback(long nativeRef, String content, Response transfer);

        @Override
        public String getRegisterProtocol()
        {
            // Returns the protocol text produced natively as a single String on every call.
            return native_getRegisterProtocol(this.nativeRef);
        }
        private native String native_getRegisterProtocol(long nativeRef);

    }
}
