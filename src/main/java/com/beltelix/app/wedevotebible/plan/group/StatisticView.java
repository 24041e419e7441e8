/*
 * Draws a bar chart of a group plan's daily reports, with one bar per report in list order across
 * the view's width. setReportList only swaps the list and does not request a redraw, so the caller
 * has to trigger one for new data to show.
 */
package com.beltelix.app.wedevotebible.plan.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beltelix.app.lib.businesslayer.GroupPlanReportEntity;
import com.beltelix.app.wedevotebible.R;

import java.util.ArrayList;

/** A bar per day: the share of members who read on the day (green), later (orange), not yet (grey). */
public class StatisticView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<GroupPlanReportEntity> reportList = new ArrayList<>();

    public StatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReportList(ArrayList<GroupPlanReportEntity> reportList) {
        this.reportList = reportList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = reportList.size();
        // With no reports nothing is drawn, which also keeps the width from being divided by zero.
        if (n == 0) return;
        // Each report gets an equal slot, and its bar fills 60% of the slot, centred; for example,
        // 300 px and 3 reports give 100 px slots with 60 px bars starting 20 px in.
        float slot = (float) getWidth() / n, bar = slot * 0.6f, height = getHeight();
        for (int i = 0; i < n; i++) {
            GroupPlanReportEntity report = reportList.get(i);
            // total is at least 1, so a day with no members draws only the grey background instead
            // of dividing by zero.
            float left = i * slot + (slot - bar) / 2, total = Math.max(report.getTotal(), 1);
            float done = height * report.getDone() / total, late = height * report.getExpiredDone() / total;
            paint.setColor(getContext().getColor(R.color.plan_chart_rest));
            // Grey is drawn at full height first, then green rises from the bottom and orange is
            // stacked on top of the green, so the grey still showing is the unread share.
            canvas.drawRect(left, 0, left + bar, height, paint);
            paint.setColor(getContext().getColor(R.color.plan_chart_done));
            canvas.drawRect(left, height - done, left + bar, height, paint);
            paint.setColor(getContext().getColor(R.color.plan_chart_late));
            canvas.drawRect(left, height - done - late, left + bar, height - done, paint);
        }
    }
}
