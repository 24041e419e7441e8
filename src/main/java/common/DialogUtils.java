package common;

import android.widget.Toast;

import com.beltelix.app.wedevotebible.base.APP;

public final class DialogUtils {

    public static void showToast(String message, boolean longDuration) {
        Toast.makeText(APP.getAppContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
