/*
 * Draws a half-ring gauge inside the padding: a grey track over the top from left to right, a
 * coloured arc sweeping clockwise from the left by the score's share of 180 degrees, and the score
 * as text. setProgress stores the value and invalidates, and onDraw sizes everything from the
 * view.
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
 * A score gauge: a grey half ring, a coloured arc over it for the score (0-100) and the score in
 * the middle.
 */
public class SemicircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept as given; clamping happens only when the arc is drawn, and the text shows the unclamped
     * value.
     */
    private float progress;

    public SemicircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorSelect));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorSelect));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the score, 0 to 100; values outside are drawn as 0 or a full arc.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is a fourteenth of the width, at least 4px.
        float stroke = Math.max(width / 14f, 4f);
        // The radius fits both half the width and the full height, less one stroke so the thick
        // rounded stroke stays inside; 280x200 content gives stroke 20 and radius 120.
        float radius = Math.min(width / 2f, height) - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        // The half ring is centred vertically: it spans from cy - radius to cy.
        float cy = getPaddingTop() + (height + radius) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, 180, 180, false, ringPaint);
        float percent = Math.max(0f, Math.min(progress, 100f));
        // The sweep is the clamped score's share of 180 degrees, so 50 sweeps 90, up to the top.
        canvas.drawArc(oval, 180, 180 * percent / 100f, false, arcPaint);
        textPaint.setTextSize(radius / 2f);
        // Whole scores print without a decimal, so 80.0 shows as 80 while 80.5 stays 80.5.
        String text = progress == (int) progress ? String.valueOf((int) progress) : String.valueOf(progress);
        // The baseline sits a sixth of the radius above the ring's centre, inside the half ring.
        canvas.drawText(text, cx, cy - radius / 6f, textPaint);
    }
}
