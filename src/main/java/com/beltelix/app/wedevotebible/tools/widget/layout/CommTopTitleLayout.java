/*
 * Inflates the shared title bar layout into itself and keeps references to its title, back and
 * cancel views. Back and cancel share one click handler that calls onBackPressed on the hosting
 * activity, while the setters change only visibility or text.
 */
package com.beltelix.app.wedevotebible.tools.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;

/**
 * The title bar of a screen: a back button that closes the screen, and the title. A screen may show a cancel
 * icon, which also closes it, in place of the back button.
 */
public class CommTopTitleLayout extends LinearLayout {
    private final TextView titleView;
    private final View backView;
    private final View cancelView;

    public CommTopTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.comm_top_title_layout, this, true);
        titleView = findViewById(R.id.comm_top_title_TextView);
        backView = findViewById(R.id.comm_top_back_TextView);
        cancelView = findViewById(R.id.comm_top_cancel_ImageView);
        // initView is public, and calling it again just sets the same listener on both views anew.
        initView();
    }

    /** Wires back and cancel to the screen's back action. */
    public void initView() {
        OnClickListener back = v -> {
            // A context that is not itself an Activity, such as a ContextWrapper around one,
            // leaves the click doing nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        };
        backView.setOnClickListener(back);
        cancelView.setOnClickListener(back);
    }

    public void setHideBack(boolean hide) {
        // GONE, not INVISIBLE, so the hidden view takes no space in the bar.
        backView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setHideCancelImageView(boolean hide) {
        cancelView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
