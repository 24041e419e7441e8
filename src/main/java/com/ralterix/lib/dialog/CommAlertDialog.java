/*
 * Builds a simple alert entirely in code from the settings gathered by its Builder. The
 * constructor reads the builder once to lay out a vertical column: an optional title, the message,
 * and a row holding the negative and then the positive button. Each button dismisses the dialog
 * and then reports to both listeners, which are read from the builder at click time. Builder.show
 * and build create a fresh dialog on every call.
 */
package com.ralterix.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The common alert: optional title, a message, a negative (tag 1) and a positive (tag 2) button. */
public class CommAlertDialog extends Dialog {
    /**
     * Kept so that button clicks see listeners set on the builder after construction; other
     * builder changes made after construction never reach the laid-out views.
     */
    private final Builder builder;

    private CommAlertDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        root.setPadding(40, 30, 40, 20);
        // The title row needs both showTitle and a non-null title; with either missing, the
        // message is the first row.
        if (builder.showTitle && builder.title != null) root.addView(text(builder.title, 18));
        TextView content = text(builder.content, 15);
        // -1 means "not set" and leaves the TextView's default gravity.
        if (builder.contentGravity != -1) content.setGravity(builder.contentGravity);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(builder.context);
        // Child order fixes the on-screen order: negative button first, positive second.
        buttons.addView(button(builder.negativeText, 1));
        buttons.addView(button(builder.positiveText, 2));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(String s, int sp) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(sp);
        view.setPadding(0, 10, 0, 10);
        return view;
    }

    private Button button(String s, int tag) {
        Button button = new Button(getContext());
        button.setText(s);
        button.setOnClickListener((View v) -> {
            // The dialog is already dismissed when the listeners run.
            dismiss();
            if (builder.listener != null) builder.listener.onDialogViewClick(this, v, tag);
            // The two listener styles number buttons differently: the tag listener gets 1 or 2,
            // while DialogListener gets 1 for the positive button and 0 for the negative one; both
            // fire if both are set.
            if (builder.dialogListener != null) builder.dialogListener.onClick(this, v, tag == 2 ? 1 : 0);
        });
        return button;
    }

    /**
     * newBuilder and with are the same entry point; each returns a new Builder.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** A click on a button: 1 for confirm, 0 for cancel. */
    public interface DialogListener {
        void onClick(Dialog dialog, View view, Object object);
    }

    /**
     * Returns the builder this dialog was built from, so a listener set on it later changes this
     * dialog's buttons.
     */
    public Builder getDialogBuilder() {
        return builder;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content = "";
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showTitle = true;
        /**
         * Unset values fall back to English "OK" and "Cancel", an empty message, and cancelling by
         * back and by touching outside.
         */
        private String positiveText = "OK";
        private String negativeText = "Cancel";
        private OnDialogViewClickListener listener;
        private DialogListener dialogListener;
        private int contentGravity = -1;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnClickAction(OnDialogViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Replaces the button listener, also on a dialog already built. */
        public Builder setOnDialogViewClickListener(OnDialogViewClickListener listener) {
            return setOnClickAction(listener);
        }

        /**
         * The resource-id overloads resolve the string at once through the builder's context.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setContent(int content) {
            return setContent(context.getString(content));
        }

        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder setConfirmText(String text) {
            return setPositiveText(text);
        }

        public Builder setCancelText(String text) {
            return setNegativeText(text);
        }

        public Builder setDialogListener(DialogListener listener) {
            this.dialogListener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice gives two dialogs sharing
         * this builder.
         */
        public CommAlertDialog show() {
            CommAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public CommAlertDialog build() {
            return new CommAlertDialog(this);
        }
    }
}
