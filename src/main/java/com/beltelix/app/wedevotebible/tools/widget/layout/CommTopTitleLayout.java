package com.beltelix.app.wedevotebible.tools.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetec.R;

/** The common title bar: a back button on the left, a centred title, and a cancel icon shown instead of back when asked. */
public class CommTopTitleLayout extends FrameLayout {
    private final TextView backView;
    private final TextView titleView;
    private final ImageView cancelView;

    public CommTopTitleLayout(Context context) {
        this(context, null);
    }

    public CommTopTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        backView = new TextView(context);
        backView.setId(R.id.comm_title_back_TextView);
        backView.setText(R.string.comm_title_back);
        backView.setTextColor(Color.parseColor("#FF474A52"));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(pad, 0, pad, 0);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setId(R.id.comm_title_TextView);
        titleView.setTextColor(Color.parseColor("#FF222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cancelView = new ImageView(context);
        cancelView.setId(R.id.comm_title_cancel_ImageView);
        cancelView.setImageResource(R.drawable.group_ic_cancel);
        cancelView.setPadding(pad, pad / 2, pad, pad / 2);
        cancelView.setVisibility(GONE);
        addView(cancelView, new LayoutParams((int) (56 * density), LayoutParams.MATCH_PARENT, Gravity.START));
        initView();
    }

    /** Wires back and cancel to the screen's back action. */
    public void initView() {
        OnClickListener back = v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        };
        backView.setOnClickListener(back);
        cancelView.setOnClickListener(back);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHideBack(boolean hide) {
        backView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setHideCancelImageView(boolean hide) {
        cancelView.setVisibility(hide ? GONE : VISIBLE);
    }
}
