/*
 * Runs the two-screen password reset against an account server whose state lives in a fresh
 * temporary folder for each test. firstStep types the account on the first screen and returns the
 * intent that screen started. secondStep hands that intent to the second screen along with the
 * code, the new password and its confirmation. codeFromLog reads the code back from the server's
 * latest log line. Tests check toasts, result codes and whether a screen finishes, and one test
 * edits the server's account.json directly so the code expires.
 */
package com.beltelix.app.wedevotebible.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.beltelix.app.lib.businesslayer.AccountType;
import com.beltelix.app.wedevotebible.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J5 and J6: password reset, step 1 sends a code, step 2 resets with it; then login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Rule
    public TemporaryFolder serverState = new TemporaryFolder();

    @Before
    public void freshServer() {
        // This is set before each test so the server keeps its state under that test's own folder,
        // which the TemporaryFolder rule deletes afterwards.
        System.setProperty("server.state", serverState.getRoot().getPath());
    }

    static String codeFromLog() {
        // Only the newest AccountServer entry is read, so after a resend the latest code is used;
        // an empty log makes get(-1) throw.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AccountServer");
        // Takes the first six-digit run after "is ", so a message ending "is 482913" gives 482913;
        // if nothing matches, assertTrue fails the test.
        Matcher m = Pattern.compile("is (\\d{6})").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return m.group(1);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Step 1 for the account; answers the intent of step 2, or null when it did not go on. */
    private static Intent firstStep(boolean email, String account) {
        // The fromEmail extra selects whether the first screen checks the account as an email or
        // as a mobile number.
        ResetPasswordFirstActivity a = Robolectric.buildActivity(ResetPasswordFirstActivity.class,
                new Intent().putExtra("fromEmail", email)).setup().get();
        type(a, R.id.reset_password_user_account_EditText, account);
        a.findViewById(R.id.reset_password_next_button).performClick();
        // This is null when the first screen started nothing, which is how the tests detect a
        // refusal.
        return shadowOf(a).getNextStartedActivity();
    }

    private static ResetPasswordSecondActivity secondStep(Intent next, String code, String password, String confirm) {
        ResetPasswordSecondActivity a = Robolectric.buildActivity(ResetPasswordSecondActivity.class, next).setup().get();
        type(a, R.id.find_password_verify_code_EditText, code);
        type(a, R.id.find_password_new_password_EditText, password);
        type(a, R.id.find_password_confirm_password_EditText, confirm);
        a.findViewById(R.id.find_password_confirm_TextView).performClick();
        // Idling after the click applies the toast, result and finish posted to the main looper
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void emailCodeFromLogResetsPasswordAndNewPasswordLogsIn() {
        Intent next = firstStep(true, "reader@example.com");
        assertEquals(ResetPasswordSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("reader@example.com", next.getStringExtra("account"));
        assertEquals(AccountType.EMAIL, next.getSerializableExtra("accountType"));

        // The code comes from the log written during firstStep, so this call must come after it.
        ResetPasswordSecondActivity second = secondStep(next, codeFromLog(), "newpass88", "newpass88");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // On success the reset screen sets result code 200, and the login below sets 256.
        assertEquals(200, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("account", "reader@example.com").putExtra("accountType", AccountType.EMAIL)).setup().get();
        type(login, R.id.login_secret_EditText, "newpass88");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(256, shadowOf(login).getResultCode());
    }

    @Test
    public void phoneCodeGoesToCountryCodeAndNumber() {
        Intent next = firstStep(false, "13800138000");
        // A mobile account is passed on with the country code prefixed, so the intent carries more
        // than was typed.
        assertEquals("+8613800138000", next.getStringExtra("account"));
        assertEquals(AccountType.MOBILE, next.getSerializableExtra("accountType"));
        secondStep(next, codeFromLog(), "abc12345", "abc12345");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidOrUnknownAccountsGetNoCode() {
        // Each refusal keeps the user on step one, so no intent is started. The third account is
        // well formed but unknown to the server, which answers with error 1001.
        assertNull(firstStep(true, "reader@example"));
        assertEquals("邮箱地址格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(firstStep(false, "2380013800"));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(firstStep(true, "nobody@example.com"));
        assertEquals("服务器错误，请稍后重试 (1001)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOrExpiredCodeShortAndDifferentPasswordsAreRefused() throws Exception {
        Intent next = firstStep(true, "reader@example.com");
        String code = codeFromLog();
        // Every attempt builds a new second screen from the same intent; each refusal leaves that
        // screen open.
        assertFalse(secondStep(next, code, "abc", "abc").isFinishing());
        assertEquals("密码须为6到16位，且不含空格", ShadowToast.getTextOfLatestToast());
        assertFalse(secondStep(next, code, "abc12345", "abc12346").isFinishing());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is certain to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertFalse(secondStep(next, wrong, "abc12345", "abc12345").isFinishing());
        assertEquals("密码重置失败 (1002)", ShadowToast.getTextOfLatestToast());

        File state = new File(serverState.getRoot(), "account.json");
        String held = new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8);
        // Every "expires" value in the state file becomes 1, so the stored expiry has already
        // passed and the correct code is now refused with error 1003.
        Files.write(state.toPath(), held.replaceAll("\"expires\": *\\d+", "\"expires\": 1").getBytes(StandardCharsets.UTF_8));
        assertFalse(secondStep(next, code, "abc12345", "abc12345").isFinishing());
        assertEquals("密码重置失败 (1003)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendWaitsSixtySeconds() {
        Intent next = firstStep(true, "reader@example.com");
        ResetPasswordSecondActivity a = Robolectric.buildActivity(ResetPasswordSecondActivity.class, next).setup().get();
        // The resend button starts disabled for the sixty-second wait, and idleFor(61 s) moves the
        // looper clock past it.
        Button resend = a.findViewById(R.id.find_password_wait_TextView);
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送至 reader@example.com", ShadowToast.getTextOfLatestToast());
        assertFalse(resend.isEnabled());
        // There are two AccountServer log entries: one for the first send and one for the resend.
        assertEquals(2, ShadowLog.getLogsForTag("AccountServer").size());
    }
}
