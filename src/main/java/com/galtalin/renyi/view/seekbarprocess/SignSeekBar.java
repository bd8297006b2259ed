/*
 * Extends the platform SeekBar to paint the current value plus a unit string as text above the
 * thumb, and forwards the platform's change callbacks to its own three-method listener. The
 * constructor enlarges the top padding to make room for that text, then installs the single
 * internal OnSeekBarChangeListener. onDraw derives the text's x position from the padded width and
 * the progress. ConfigBuilder is created with the bar and holds a pending unit, which reaches the
 * bar and triggers a redraw only when build() is called.
 */
package com.galtalin.renyi.view.seekbarprocess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.galtalin.renyi.R;

/**
 * A seek bar (0-100 by default) with a sign above the thumb showing the value and its unit. Every
 * change is reported to the OnProgressChangedListener: onProgressChanged on each step; when the
 * finger lifts, getProgressOnActionUp then getProgressOnFinally (fromUser true); a change made in
 * code reports getProgressOnFinally too (fromUser false).
 */
public class SignSeekBar extends SeekBar {

    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ConfigBuilder configBuilder = new ConfigBuilder(this);
    /**
     * Set to 1.6 times the text size in pixels. At 14sp on a density-2 screen (28px) this is 44.8,
     * truncated to 44.
     */
    private final int signHeight;
    private String unit = "";
    private OnProgressChangedListener onProgressChangedListener;

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        signPaint.setColor(ContextCompat.getColor(context, R.color.colorSelect));
        signPaint.setTextAlign(Paint.Align.CENTER);
        signPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        signHeight = (int) (signPaint.getTextSize() * 1.6f);
        // Room above the track for the sign.
        setPadding(getPaddingLeft(), getPaddingTop() + signHeight, getPaddingRight(), getPaddingBottom());
        // The sign's redraw and every OnProgressChangedListener call hang on this listener. A
        // later setOnSeekBarChangeListener from outside would replace it and silence both.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangedListener != null) {
                    // The progress is passed as both the int and the float value, because this bar
                    // has no fractional steps.
                    onProgressChangedListener.onProgressChanged(SignSeekBar.this, progress, progress, fromUser);
                    // A change made in code has no finger lift, so it is reported as final here
                    // straight away.
                    if (!fromUser) {
                        onProgressChangedListener.getProgressOnFinally(SignSeekBar.this, progress, progress, false);
                    }
                }
                // Redraws so the sign follows the new value, whether or not a listener is set.
                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null) {
                    int progress = getProgress();
                    // On finger lift the order is getProgressOnActionUp first, then
                    // getProgressOnFinally with fromUser true.
                    onProgressChangedListener.getProgressOnActionUp(SignSeekBar.this, progress, progress);
                    onProgressChangedListener.getProgressOnFinally(SignSeekBar.this, progress, progress, true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Maps progress over max onto the padded track width. For example, width 400, padding 20
        // on each side and progress 25 of 100 give 20 + 360 * 25 / 100 = 110.
        float x = getPaddingLeft() + available * getProgress() / (float) getMax();
        // The baseline sits at y equal to the text size, which places the sign inside the extra
        // top padding (1.6 times that size).
        canvas.drawText(getProgress() + unit, x, signPaint.getTextSize(), signPaint);
    }

    /**
     * Collects the bar's settings; build() applies them.
     */
    public static class ConfigBuilder {
        private final SignSeekBar signSeekBar;
        private String unit = "";

        ConfigBuilder(SignSeekBar signSeekBar) {
            this.signSeekBar = signSeekBar;
        }

        public ConfigBuilder setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public void build() {
            // Writes the outer bar's private field directly. setUnit on its own changes nothing on
            // screen until this runs.
            signSeekBar.unit = unit;
            signSeekBar.invalidate();
        }
    }

    public interface OnProgressChangedListener {

        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
