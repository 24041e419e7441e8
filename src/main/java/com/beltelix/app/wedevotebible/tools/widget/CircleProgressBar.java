/*
 * Draws a progress ring: a full background circle, then a coloured arc that starts at the top and
 * runs clockwise. setProgress stores the percent, refreshes the accessibility text and requests a
 * redraw. The two-argument form also sets the status that picks the arc's colour.
 */
package com.beltelix.app.wedevotebible.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelnetec.R;

/**
 * A download ring: the arc shows the percent done, its colour the download status (1 downloading,
 * 2 paused, 4 failed); the percent is also its content description.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int status;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes drawOval and drawArc draw rings instead of filled shapes.
        paint.setStyle(Paint.Style.STROKE);
        setClickable(true);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setContentDescription(getContext().getString(R.string.video_download_status, progress));
        invalidate();
    }

    /** Sets the status; a progress of -1 keeps the current one. */
    public void setProgress(int status, int progress) {
        this.status = status;
        if (progress >= 0) setProgress(progress);
        else invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width, and the bounds are inset by it on every side so the
        // thick line stays inside the view; for example, 100 px wide gives a 10 px stroke on an 80
        // px oval.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(getContext().getColor(R.color.video_download_ring));
        canvas.drawOval(bounds, paint);
        // Statuses 4 and 2 get their own colours; every other value, 0 included, uses the progress
        // colour.
        int color = status == 4 ? R.color.video_download_failed : status == 2 ? R.color.video_download_paused : R.color.video_download_progress;
        paint.setColor(getContext().getColor(color));
        // -90 degrees is twelve o'clock and each percent is 3.6 degrees, so 25 draws a quarter
        // ring and 100 the whole circle.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
