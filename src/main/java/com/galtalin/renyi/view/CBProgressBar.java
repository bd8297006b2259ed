/*
 * Draws a rounded horizontal progress bar inside the view's padding. setMax, setProgress and
 * setHorizonStroke each store a value and invalidate, and onDraw works out everything else on each
 * pass. The track is drawn first, then the fill over it, sized by progress divided by max.
 */
package com.galtalin.renyi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galtalin.renyi.R;

/**
 * A horizontal progress bar: a rounded track with the done part filled over it. With the horizon
 * stroke on (the default) the track is drawn as an outline, otherwise as a filled grey bar.
 */
public class CBProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private boolean horizonStroke = true;

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorSelect));
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setHorizonStroke(boolean horizonStroke) {
        this.horizonStroke = horizonStroke;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no width or height.
        if (right <= left || bottom <= top) {
            return;
        }
        // Half the inner height, so the ends are full semicircles.
        float radius = (bottom - top) / 2f;
        float stroke = 0;
        if (horizonStroke) {
            // The stroke is a quarter of the radius, at least 1px; for example, a 16px-tall bar
            // gives radius 8 and stroke 2.
            stroke = Math.max(radius / 4f, 1f);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(stroke);
            // The rect is inset by half the stroke because a stroke is centred on its path; this
            // keeps the outline inside the padding.
            rect.set(left + stroke / 2f, top + stroke / 2f, right - stroke / 2f, bottom - stroke / 2f);
        } else {
            trackPaint.setStyle(Paint.Style.FILL);
            rect.set(left, top, right, bottom);
        }
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Clamped to 0..1, and 0 when max is not positive, so there is no division by zero;
        // progress 30 of max 120 gives 0.25.
        float percent = max <= 0 ? 0f : Math.max(0f, Math.min((float) progress / max, 1f));
        if (percent > 0) {
            // Inside the outline when there is one, so the fill never covers it.
            float inLeft = left + stroke;
            float inRight = right - stroke;
            // The fill scales the inner width by percent; with stroke 2 on a 100px-wide bar at
            // 0.25, it spans from 2 to 26.
            rect.set(inLeft, top + stroke, inLeft + (inRight - inLeft) * percent, bottom - stroke);
            float inRadius = (rect.bottom - rect.top) / 2f;
            canvas.drawRoundRect(rect, inRadius, inRadius, progressPaint);
        }
    }
}
