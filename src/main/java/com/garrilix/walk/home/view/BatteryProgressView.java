/*
 * Draws a fill bar over a background rectangle, horizontal or vertical, with the filled share
 * equal to progress divided by maxProgress, optionally clipped to rounded corners and painted with
 * a two-colour linear gradient. onMeasure stores the view size, onSizeChanged builds the clip path
 * and drops the cached gradient and matrix, and onDraw reads that size and the progress fields on
 * every frame. Progress comes from setProgress or from a repeating animator started by
 * startProgressAnimation; its updates reach setProgress only while the animating flag is set, and
 * stopProgressAnimation clears the flag before cancelling.
 */
package com.garrilix.walk.home.view;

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

import com.garrilix.walk.R;

public class BatteryProgressView extends View {

    private Paint paint;
    /**
     * Divisor of the fill ratio in onDraw and upper clamp in setProgress.
     */
    private float maxProgress = 100;
    private float progress;
    private RectF progressRect;
    private int progressColor;
    private int backgroundColor;
    /**
     * 0 fills from the left edge rightward; any other value fills from the bottom edge upward.
     */
    private int orientation;
    private float roundRadius;
    /**
     * Set in onMeasure, not from getWidth/getHeight, and used by onDraw and onSizeChanged for all
     * geometry.
     */
    private int viewWidth;
    private int viewHeight;
    private Path roundPath;

    private boolean gradientEnabled;
    private int gradientStart;
    private int gradientEnd;
    /**
     * Colours the cached gradient was built with; onDraw compares them with
     * gradientStart/gradientEnd to decide whether to rebuild.
     */
    private int lastGradientStart;
    private int lastGradientEnd;
    private LinearGradient gradient;
    private Matrix gradientMatrix;

    private ValueAnimator animator;
    /**
     * Gates the update listener, so an update arriving after stopProgressAnimation cannot
     * overwrite a progress set afterwards, for example by completeProgress.
     */
    private boolean animating;

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A new animator is built on every start. It sweeps 1 to maxProgress over 3 s and repeats until
     * cancelled.
     */
    private void setupAnimator() {
        // The range captures maxProgress at start time, so a later setMax does not change a
        // running sweep.
        animator = ValueAnimator.ofFloat(1, maxProgress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        // With the default restart mode each cycle jumps back to 1 and sweeps up again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            onAnimationValueUpdate(animation);
        });
    }

    private void onAnimationValueUpdate(ValueAnimator animation) {
        final float value = (float) animation.getAnimatedValue();
        if (animating) {
            setProgress(value);
        }
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults apply when an attribute is absent: colour green, transparent background,
        // orientation 0, radius 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        progressColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvProgressColor, Color.GREEN);
        backgroundColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, Color.TRANSPARENT);
        orientation = typedArray.getInt(R.styleable.BatteryProgressView_bpvOrientation, 0);
        roundRadius = typedArray.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0);
        // The TypedArray must be recycled after use; every value is copied into fields first.
        typedArray.recycle();
        initDrawObjects();
    }

    private void initDrawObjects() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressRect = new RectF();
        roundPath = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping before both draws gives background and fill the same rounded outline; with
        // radius 0 nothing is clipped.
        if (roundRadius > 0) {
            canvas.clipPath(roundPath);
        }

        try {

            // Background is drawn over the full size first so the fill paints on top of it.
            progressRect.set(0, 0, viewWidth, viewHeight);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(progressRect, roundRadius, roundRadius, paint);

            // Example: progress 40, max 100, width 300 gives a horizontal fill from 0 to 120;
            // vertically with height 200 the fill spans 120 to 200.
            float ratio = progress / maxProgress;

            if (orientation == 0) {
                progressRect.set(0, 0, viewWidth * ratio, viewHeight);
            } else {
                progressRect.set(0, viewHeight - viewHeight * ratio, viewWidth, viewHeight);
            }
            // A zero ratio paints the empty rectangle transparent, leaving only the background
            // visible.
            if (ratio != 0) {
                if (gradientEnabled) {

                    // The shader is rebuilt only when the colours or the size change. The matrix
                    // is created once per size, with the orientation and centre of that size.
                    if (gradient == null || gradientStart != lastGradientStart || gradientEnd != lastGradientEnd) {

                        lastGradientStart = gradientStart;
                        lastGradientEnd = gradientEnd;

                        // The gradient runs down the y-axis from 0 to two thirds of the height
                        // using integer division (height 90 gives 60); MIRROR reflects it beyond
                        // that span, and the matrix then rotates it.
                        gradient = new LinearGradient(0, 0,
                                0, viewHeight * 2 / 3,
                                gradientStart,
                                gradientEnd,
                                Shader.TileMode.MIRROR);

                        // The matrix is kept until onSizeChanged nulls it, so it uses the
                        // orientation and centre in effect when it was created.
                        if (gradientMatrix == null) {
                            gradientMatrix = new Matrix();
                            if (orientation == 0) {
                                gradientMatrix.setRotate(180, viewWidth / 2, viewHeight / 2);
                            } else {
                                gradientMatrix.setRotate(90, viewWidth / 2, viewHeight / 2);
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
            canvas.drawRoundRect(progressRect, roundRadius, roundRadius, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED mode leaves a dimension at 0, while AT_MOST takes the whole available size.
        viewWidth = 0;
        viewHeight = 0;

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = sizeWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            viewHeight = sizeHeight;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The clip path uses the size from onMeasure rather than the w and h arguments.
        progressRect.set(0, 0, viewWidth, viewHeight);
        roundPath.reset();
        roundPath.addRoundRect(progressRect, roundRadius, roundRadius, Path.Direction.CW);
        // The gradient is built again for the new size.
        gradient = null;
        gradientMatrix = null;
    }

    /**
     * Set the maximum progress, default is 100
     */
    public synchronized void setMax(float max) {
        // Zero is accepted; only negative values are rejected.
        if (max < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        this.maxProgress = max;
    }

    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }

        // Values above the maximum are clamped, e.g. 130 with max 100 stores 100; postInvalidate
        // lets callers on any thread request a redraw.
        this.progress = Math.min(progress, maxProgress);
        //更新
        postInvalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }


    public void setGradientColors(int startColor, int endColor) {
        // Gradient drawing stays on once set, since no method here turns it off; new colours make
        // the next onDraw rebuild the shader.
        this.gradientEnabled = true;
        this.gradientStart = startColor;
        this.gradientEnd = endColor;
    }

    /**
     * Fills the bar to maxProgress.
     */
    public void completeProgress() {
        // The animation is stopped first so a later animator update cannot replace the full value.
        stopProgressAnimation();
        setProgress(maxProgress);
    }

    public void startProgressAnimation() {
        // The guard keeps a second animator from running alongside the first; each start builds a
        // fresh one.
        if (animating) {
            return;
        }
        setupAnimator();
        animating = true;
        animator.start();
    }

    public void stopProgressAnimation() {
        // The flag is cleared before cancelling so updates delivered during cancellation are
        // ignored.
        animating = false;
        if (animator != null) {
            animator.cancel();
        }
    }
}
