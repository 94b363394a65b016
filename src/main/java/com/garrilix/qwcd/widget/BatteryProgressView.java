/*
 * Draws a rectangular, optionally rounded bar filled to progress/max over a background fill. The
 * bar grows from the left when orientation is 0 and upward from the bottom for any other value.
 * Attributes supply the colors, orientation and corner radius. onMeasure stores the size,
 * onSizeChanged builds the rounded clip path from it, and onDraw uses it for both rectangles.
 * setProgress clamps to max and requests a redraw that can come from any thread, and
 * startAnimation drives it through a repeating animator while running is true.
 */
package com.garrilix.qwcd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.qwcd.R;

public class BatteryProgressView extends View {
    private int backgroundColor;
    private int progressColor;
    private int orientation;
    private Path clipPath;
    private RectF rect;
    private Paint paint;
    private float progress;
    private float max = 100f;
    private float roundRadius;
    private int viewWidth;
    private int viewHeight;
    private Matrix gradientMatrix;
    private LinearGradient gradient;
    private ValueAnimator animator;
    private boolean running;
    private boolean gradientEnabled;
    private int gradientStart;
    private int gradientEnd;
    /**
     * Both start at 0, so the first draw with a nonzero gradient color builds the shader. After
     * that the shader is rebuilt only when a color changes, not when the size does.
     */
    private int cachedGradientStart;
    private int cachedGradientEnd;

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupAnimator() {
        // Loops from 1 to 100 over 3 s without end. Each value goes through
        // setProgress, so it is clamped to max.
        animator = ValueAnimator.ofFloat(1f, 100f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {updateProgressFromAnimator(animation);});
    }


    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        progressColor = a.getColor(R.styleable.BatteryProgressView_bpvProgressColor, Color.GREEN);
        backgroundColor = a.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, Color.TRANSPARENT);
        orientation = a.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);
        roundRadius = a.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0);
        a.recycle();

        initPaints();
    }


    private void updateProgressFromAnimator(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // Frames delivered after stopAnimation has cleared running are ignored.
        if(running){
            setProgress(animatedValue);
        }
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        clipPath = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip path comes from onSizeChanged, so corners stay rounded even where the fill
        // rectangle's own corners would not clip.
        if (roundRadius > 0F) {
            canvas.clipPath(clipPath);
        }

        try {
            rect.set(0f, 0f, viewWidth, viewHeight);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

            // With progress 40 and max 100, percent is 0.4. Horizontally, a 200-wide view fills x
            // 0 to 80. Vertically, a 300-high view fills y 180 to 300.
            float percent = progress / max;
            if (orientation == 0) {
                rect.set(0f, 0f, viewWidth * percent, viewHeight);
            } else {
                rect.set(0f, viewHeight - viewHeight * percent, viewWidth, viewHeight);
            }

            // Zero progress still draws the rectangle, but transparent, so nothing shows.
            if (percent != 0) {
                if (gradientEnabled) {
                    if (gradientStart != cachedGradientStart || gradientEnd != cachedGradientEnd) {
                        cachedGradientStart = gradientStart;
                        cachedGradientEnd = gradientEnd;
                        // The gradient runs vertically over two thirds of the height in integer
                        // math (300 gives 200) and mirrors beyond that. The matrix rotates it
                        // about the center, by 180° for horizontal and 90° for vertical.
                        gradient = new LinearGradient(0f, 0f, 0f, viewHeight * 2 / 3, gradientStart, gradientEnd, Shader.TileMode.MIRROR);
                        // The matrix is made once, with the orientation and size at that moment;
                        // later size changes do not update it.
                        if (gradientMatrix == null) {
                            gradientMatrix = new Matrix();
                            if (orientation == 0) {
                                gradientMatrix.setRotate(180f, viewWidth / 2, viewHeight / 2);
                            } else {
                                gradientMatrix.setRotate(90f, viewWidth / 2, viewHeight / 2);
                            }
                        }
                        gradient.setLocalMatrix(gradientMatrix);
                    }
                    paint.setColor(progressColor);
                    paint.setShader(gradient);
                } else {
                    paint.setShader(null);
                    paint.setColor(progressColor);
                }
            } else {
                paint.setShader(null);
                paint.setColor(Color.TRANSPARENT);
            }

            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED mode yields 0 for that side; setMeasuredDimension overrides the size
        // super chose.
        viewWidth = (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) ? width : 0;
        viewHeight = (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) ? height : 0;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the size stored in onMeasure rather than w and h.
        rect.set(0f, 0f, viewWidth, viewHeight);
        clipPath.reset();
        clipPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
    }

    /**
     * Zero is accepted. The current progress is not re-clamped and no redraw is requested.
     */
    public synchronized void setMax(float maxValue) {
        if (maxValue < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        this.max = maxValue;
    }


    public synchronized void setProgress(float value) {
        if (value < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        // A value of 150 with max 100 stores 100, and a negative value throws. postInvalidate
        // allows calls from a non-UI thread.
        progress = Math.min(value, max);
        postInvalidate();
    }

    /**
     * No redraw is requested; the new color appears on the next draw.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void startAnimation() {
        // A fresh animator is built on each start; a second start while running is ignored.
        if(running) return;
        setupAnimator();
        running = true;
        animator.start();
    }

    public void stopAnimation() {
        running = false;
        // Cancelling leaves the bar at the last progress it drew.
        if(animator != null) animator.cancel();
    }
}
