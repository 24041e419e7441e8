package com.beltelix.app.wedevotebible.tools.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;

/**
 * The title bar of a screen: a back button that closes the screen, and the title.
 */
public class CommTopTitleLayout extends LinearLayout {
    private final TextView titleView;

    public CommTopTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comm_top_title_layout, this, true);
        titleView = findViewById(R.id.comm_top_title_TextView);
        findViewById(R.id.comm_top_back_TextView).setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
