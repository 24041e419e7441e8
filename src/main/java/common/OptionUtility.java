/*
 * Small screen helpers: toasts, starting a screen by its class, and the UI language. The language
 * is read from preferences, with a default worked out from the device locale, and can be changed
 * through a single-choice dialog. The code that getSystemLanguageCode returns is also what the
 * dialog looks up to tick the current entry, so the codes array must hold exactly those strings.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.wedevotebible.R;

import java.util.Arrays;
import java.util.Locale;

public final class OptionUtility {
    private OptionUtility() {
    }

    public static void showToast(String text, boolean isLong) {
        DialogUtils.showToast(text, isLong);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** The UI language chosen (pref uiLanguage), else the device's: zh-TW for Chinese of TW/HK/MO, zh-CN for other Chinese, en otherwise. */
    public static String getSystemLanguageCode() {
        Locale l = Locale.getDefault();
        // Locale country codes are upper case, so a Chinese locale in Hong Kong gives zh-TW, and a
        // Chinese locale with no country gives zh-CN.
        String device = !"zh".equals(l.getLanguage()) ? "en"
                : Arrays.asList("TW", "HK", "MO").contains(l.getCountry()) ? "zh-TW" : "zh-CN";
        return SPSingleton.getInstance().getString("uiLanguage", device);
    }

    /** Lists the UI languages; a choice is kept and closes the dialog. */
    public static Dialog showLanguageDialog(Activity activity) {
        final String[] codes = activity.getResources().getStringArray(R.array.ui_language_codes);
        // indexOf gives -1 when the stored code is not in the array, and the dialog then opens
        // with no item ticked.
        int checked = Arrays.asList(codes).indexOf(getSystemLanguageCode());
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_language)
                .setSingleChoiceItems(R.array.ui_language_names, checked, (dialog, which) -> {
                    // ui_language_codes and ui_language_names are matched by position, so both
                    // arrays must list the languages in the same order. ThemeUtil reads the stored
                    // code when a screen is created.
                    SPSingleton.getInstance().putString("uiLanguage", codes[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
