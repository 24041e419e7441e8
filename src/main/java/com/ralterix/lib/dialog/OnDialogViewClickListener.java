/*
 * CommAlertDialog calls it after dismissing, passing the clicked button's tag.
 */
package com.ralterix.lib.dialog;

import android.app.Dialog;
import android.view.View;

/** A click on a dialog's button: tag 1 is the negative button, 2 the positive one. */
public interface OnDialogViewClickListener {
    void onDialogViewClick(Dialog dialog, View v, int tag);
}
