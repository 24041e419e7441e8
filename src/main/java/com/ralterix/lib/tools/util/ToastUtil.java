/*
 * Shows long or short toasts, from text or from a string resource id, using the context returned
 * by ToolsLibAPP.getAppContext().
 */
package com.ralterix.lib.tools.util;

import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralterix.lib.tools.ToolsLibAPP;

public  final class ToastUtil {
    /**
     * 长时间显示Toast，文本为空时不显示
     */
    public static final void showToastLong(CharSequence text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        Toast.makeText(ToolsLibAPP.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * No check here: an id with no string resource makes Toast.makeText throw
     * Resources.NotFoundException.
     */
    public static final void showToastLong(@StringRes int textId) {
        Toast.makeText(ToolsLibAPP.getAppContext(), textId, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间显示Toast，文本为空时不显示
     */
    public static final void showToastShort(CharSequence text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        Toast.makeText(ToolsLibAPP.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static final void showToastShort(@StringRes int textId) {
        Toast.makeText(ToolsLibAPP.getAppContext(), textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private ToastUtil(){}
}
