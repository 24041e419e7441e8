package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The app's current connection: none, Wi-Fi or mobile data. */
    public static NetworkType networkType() {
        NetworkInfo info = activeNetwork(APP.getAppContext());
        if (info == null || !info.isConnected()) return NetworkType.NET_NO;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NET_WIFI : NetworkType.NET_MOBILE;
    }
}
