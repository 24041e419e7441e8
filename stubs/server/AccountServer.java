package server;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stands in for the remote account server: accounts (email, or phone as country code + number),
 * verification codes that expire, password reset checked against the code, login (password, code
 * or session token) and the user agreement. Accounts and the agreement start from the "account"
 * section of the catalog; what it is given afterwards is kept in a state file (system property
 * server.state, a directory, default target/server-state) so that a later run sees it. A code it
 * "sends" goes to the log (tag AccountServer): there is no mail or SMS here.
 */
public final class AccountServer {
    public static final int OK = 0;
    public static final int NO_SUCH_ACCOUNT = 1001;
    public static final int WRONG_CODE = 1002;
    public static final int CODE_EXPIRED = 1003;
    public static final int WRONG_PASSWORD = 1004;
    public static final int INVALID_ACCOUNT = 1005;
    public static final int ACCOUNT_EXISTS = 1006;
    static final long CODE_VALID_MS = 10 * 60 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountServer() {
    }

    /** The answer to a login: code, and for code OK the user and a new session token. */
    public static final class Login {
        public final int code;
        public final String userId, nickname, token;

        Login(int code, String userId, String nickname, String token) {
            this.code = code;
            this.userId = userId;
            this.nickname = nickname;
            this.token = token;
        }
    }

    public static String agreement() {
        return Catalog.section("account").optString("agreement", "");
    }

    /** Makes a code for the account and "sends" it; register wants a new account, the rest an existing one. */
    public static synchronized int sendCode(String account, boolean register) {
        if (!isWellFormed(account)) return INVALID_ACCOUNT;
        JSONObject state = load();
        boolean known = state.optJSONObject("accounts").has(account);
        if (register == known) return register ? ACCOUNT_EXISTS : NO_SUCH_ACCOUNT;
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject sent = new JSONObject();
        put(sent, "code", code);
        put(sent, "expires", System.currentTimeMillis() + CODE_VALID_MS);
        put(state.optJSONObject("codes"), account, sent);
        save(state);
        Log.i("AccountServer", "verification code for " + account + " is " + code + " (valid 10 minutes)");
        return OK;
    }

    public static synchronized int resetPassword(String account, String code, String newPassword) {
        JSONObject state = load();
        JSONObject user = state.optJSONObject("accounts").optJSONObject(account);
        if (user == null) return NO_SUCH_ACCOUNT;
        int checked = useCode(state, account, code);
        if (checked != OK) return checked;
        put(user, "password", newPassword);
        save(state);
        return OK;
    }

    /** The secret is the password, an unexpired verification code or a session token of the account. */
    public static synchronized Login login(String account, String secret) {
        JSONObject state = load();
        JSONObject user = state.optJSONObject("accounts").optJSONObject(account);
        if (user == null) return new Login(NO_SUCH_ACCOUNT, null, null, null);
        JSONArray tokens = user.optJSONArray("tokens");
        if (tokens == null) put(user, "tokens", tokens = new JSONArray());
        boolean known = secret.equals(user.optString("password"));
        for (int i = 0; i < tokens.length(); i++) known |= secret.equals(tokens.optString(i));
        if (!known && useCode(state, account, secret) != OK) return new Login(WRONG_PASSWORD, null, null, null);
        String token = UUID.randomUUID().toString();
        tokens.put(token);
        save(state);
        return new Login(OK, user.optString("userId"), user.optString("nickname"), token);
    }

    private static int useCode(JSONObject state, String account, String code) {
        JSONObject sent = state.optJSONObject("codes").optJSONObject(account);
        if (sent == null || !sent.optString("code").equals(code)) return WRONG_CODE;
        state.optJSONObject("codes").remove(account);
        save(state);
        return sent.optLong("expires") < System.currentTimeMillis() ? CODE_EXPIRED : OK;
    }

    private static boolean isWellFormed(String account) {
        return account != null && (account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || account.matches("\\+\\d{6,18}"));
    }

    private static File stateFile() {
        return new File(System.getProperty("server.state", "target/server-state"), "account.json");
    }

    private static JSONObject load() {
        try {
            File f = stateFile();
            if (f.exists()) return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            JSONObject accounts = new JSONObject();
            JSONArray seed = Catalog.section("account").optJSONArray("accounts");
            for (int i = 0; seed != null && i < seed.length(); i++) {
                JSONObject a = new JSONObject(seed.getJSONObject(i).toString());
                accounts.put(a.getString("account"), a);
            }
            return new JSONObject().put("accounts", accounts).put("codes", new JSONObject());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("account server state unreadable", e);
        }
    }

    private static void save(JSONObject state) {
        try {
            File f = stateFile();
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), state.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("account server state not saved", e);
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
