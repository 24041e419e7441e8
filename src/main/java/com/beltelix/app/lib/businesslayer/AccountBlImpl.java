/*
 * Implements the account calls the app uses by forwarding them to AccountServer and passing each
 * numeric result through report, which feeds the caller's transfer before the code is returned. A
 * successful login writes userId, nickname, account and token into the private preferences file
 * that getAccountEntity reads back and exitCurrentAccount empties. Everything runs on the calling
 * thread: the server calls block, and the transfer is called before the method returns.
 */
package com.beltelix.app.lib.businesslayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelix.app.wedevotebible.base.APP;

import java.util.ArrayList;

import server.AccountServer;

/**
 * The program's account service: remote calls go to the account server, the signed-in session is
 * kept in the preferences file "account" (userId, nickname, account, token).
 */
public class AccountBlImpl extends AccountBl {

    /**
     * Looked up on every call rather than held, so all methods share the one file by its name.
     */
    private static SharedPreferences session() {
        return APP.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * Returns the code unchanged after reporting it. The message is empty for OK and otherwise
     * names the code, so a failing 5 gives "error 5". The transfer's own return value is dropped.
     */
    private static int report(int index, int code, AccountInterfaceTransfer transfer) {
        transfer.saveInterfaceResult(index, code, code == AccountServer.OK ? "" : "error " + code);
        return code;
    }

    @Override
    public int getEmailVerificationCode(int index, VerificationCodePurpose purpose, String emailOrPhone, AccountInterfaceTransfer transfer) {
        // Only the REGISTER purpose sends true; every other purpose, and a null one, sends false.
        return report(index, AccountServer.sendCode(emailOrPhone, purpose == VerificationCodePurpose.REGISTER), transfer);
    }

    @Override
    public int getMobileVerificationCode(int index, VerificationCodePurpose purpose, String region, String mobile, AccountInterfaceTransfer transfer) {
        // Region and number are joined with no separator, so region "44" and mobile "7000" reach
        // the server as "447000".
        return report(index, AccountServer.sendCode(region + mobile, purpose == VerificationCodePurpose.REGISTER), transfer);
    }

    @Override
    public int loginAccount(int index, String account, String verificationCode, AccountInterfaceTransfer transfer) {
        AccountServer.Login login = AccountServer.login(account, verificationCode);
        // The session is written only on OK, so a failed login leaves any earlier session as it
        // was. The stored account is the string the caller passed, not one from the server.
        if (login.code == AccountServer.OK) {
            // apply writes to disk in the background, but getAccountEntity sees the new values at
            // once.
            session().edit().putString("userId", login.userId).putString("nickname", login.nickname)
                    .putString("account", account).putString("token", login.token).apply();
        }
        return report(index, login.code, transfer);
    }

    @Override
    public int resetEmailPassword(int index, String email, String verificationCode, String newPassword, AccountInterfaceTransfer transfer) {
        // Changes nothing in the stored session, whatever the result.
        return report(index, AccountServer.resetPassword(email, verificationCode, newPassword), transfer);
    }

    @Override
    public int resetMobilePassword(int index, String mobile, String verificationCode, String newPassword, AccountInterfaceTransfer transfer) {
        return report(index, AccountServer.resetPassword(mobile, verificationCode, newPassword), transfer);
    }

    @Override
    public AccountEntity getAccountEntity() {
        SharedPreferences s = session();
        // Missing keys read as "", so before login or after exit this gives an entity with an
        // empty id and nickname, never null.
        return new AccountEntity(s.getString("userId", ""), s.getString("nickname", ""));
    }

    @Override
    public void exitCurrentAccount() {
        // Removes all four keys, token included, in one asynchronous write.
        session().edit().clear().apply();
    }

    @Override
    public String getRegisterProtocol() {
        // Asked of the server on every call; nothing is kept.
        return AccountServer.agreement();
    }

    @Override public int registerAccount(int index, AccountType accountType, String account, String verificationCode, UserBasicEntity userInfo, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int loginThirdpartyAccount(int index, String thirdparty, String openId, String openAccessToken, String display, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int checkPassword(int index, String password, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int deleteAccount(int index, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<FeedbackHistory> getHistoryFeedback() { throw new UnsupportedOperationException(); }
    @Override public int getFeedbackUnreadCount() { throw new UnsupportedOperationException(); }
    @Override public int updateAgeRange(int index, String age_range, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updateGender(int index, String gender, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updateConvertTime(int index, String convert_time, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int checkEmailVerificateCode(int index, String email, String verificateCode, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updateEmail(int index, String email, String verificationCode, String password, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int checkMobileVerificateCode(int index, String mobile, String verificateCode, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updatePhone(int index, String newMobile, String newVerification, String oldVerification, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updateNickname(int index, String nickname, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int updatePassword(int index, String oldPass, String newPass, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int uploadAvatar(int index, String path, AccountInterfaceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int sendFeedback(String content, Response transfer) { throw new UnsupportedOperationException(); }
}
