/*
 * Reports connectivity from the ConnectivityManager's active network and writes two Wi-Fi-only
 * preferences. Every check goes through activeNetwork. A null result, whether from a missing
 * manager or from no active network, always reads as offline.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.wedevotebible.base.APP;

public final class NetworkUtil {

    public enum NetworkType { NET_NO, NET_WIFI, NET_MOBILE }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A Wi-Fi network that is still connecting counts as not connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Downloads start by themselves only on Wi-Fi (pref downloadInWifi). */
    public static void setDownloadInWifi(boolean onlyWifi) {
        SPSingleton.getInstance().putBoolean("downloadInWifi", onlyWifi);
    }

    /** Audio plays from the network only on Wi-Fi (pref playInWifi). */
    public static void setPlayInWifi(boolean onlyWifi) {
        SPSingleton.getInstance().putBoolean("playInWifi", onlyWifi);
    }

    /** The app's current connection: none, Wi-Fi or mobile data. */
    public static NetworkType networkType() {
        // Uses the application context, so callers need no Context of their own.
        NetworkInfo info = activeNetwork(APP.getAppContext());
        if (info == null || !info.isConnected()) return NetworkType.NET_NO;
        // Any connected type other than Wi-Fi, Ethernet included, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NET_WIFI : NetworkType.NET_MOBILE;
    }
}
