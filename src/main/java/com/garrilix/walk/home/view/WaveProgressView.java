/*
 * Draws a filled wave whose level rises with a progress value, using two phase-shifted copies of
 * one sine table drawn as vertical lines inside a clipped shape. onSizeChanged must run before
 * onDraw, because it builds the sine table, the clip path and the per-frame shift speeds. onDraw
 * rotates the table by each wave's offset, draws both waves, advances the offsets and asks for
 * another frame while waveHeight is positive. start() builds a looping animator that drives
 * progress from 3 to 100 every 3.5 seconds and runs an optional callback on each repeat.
 */
package com.garrilix.walk.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class WaveProgressView extends View {

    private final int defaultWaveColor = Color.parseColor("#a1ccf2");
    private int waveColor;
    private int waveMax;
    private int progress;
    private float waveHeight;

    private int waveWidth;

    private Path wavePath;
    private Paint firstWavePaint;
    private Paint secondWavePaint;
    private float[] waveHeights;
    private float[] firstWaveHeights;
    private float[] secondWaveHeights;

    protected Context context;
    /**
     * 波浪1/2偏移量
     */
    private int firstOffset;
    private int secondOffset;

    private int firstSpeed;
    private int secondSpeed;

    private ValueAnimator waveAnimator;
    private boolean stopped;
    private int height;

    private Runnable animatorReplaceListener;

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    // 将数组的头与尾连起来方便绘制
    private void updateWaveArrays() {
        // Rotates the shared table left by each offset into that wave's buffer. For example, with
        // length 10 and offset 3, samples 3..9 go to slots 0..6 and samples 0..2 go to slots 7..9.
        int firstToEndLength = waveHeights.length - firstOffset;
        System.arraycopy(waveHeights, firstOffset, firstWaveHeights, 0, firstToEndLength);
        System.arraycopy(waveHeights, 0, firstWaveHeights, firstToEndLength, firstOffset);

        int secondToEndLength = waveHeights.length - secondOffset;
        System.arraycopy(waveHeights, secondOffset, secondWaveHeights, 0, secondToEndLength);
        System.arraycopy(waveHeights, 0, secondWaveHeights, secondToEndLength, secondOffset);
    }

    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // getDimension returns pixels for a set attribute, but the 15.0F fallback is used as a raw
        // pixel value.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = array.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        waveMax = array.getInt(R.styleable.WaveProgressView_wave_max, 100);
        waveHeight = array.getDimension(R.styleable.WaveProgressView_wave_height, 15.0F);

        wavePath = new Path();
        firstWavePaint = new Paint();
        firstWavePaint.setStyle(Paint.Style.FILL);
        firstWavePaint.setColor(waveColor);
        firstWavePaint.setAntiAlias(false);

        secondWavePaint = new Paint();
        secondWavePaint.setStyle(Paint.Style.FILL);
        secondWavePaint.setColor(waveColor);
        secondWavePaint.setAntiAlias(false);

        // Runs after both paints exist, because setProgress requests a redraw.
        setProgress(array.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        array.recycle();
    }

    private void setupAnimator() {
        // Each cycle moves progress linearly from 3 to 100 over 3500 ms and repeats without end.
        // Values are truncated to int, and updates are ignored once stopped is set.
        waveAnimator = ValueAnimator.ofFloat(3, 100);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setDuration(3500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                if (!stopped) {
                    setProgress((int) progress);
                }
            }
        });
        waveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs once per loop of the animator, if a callback has been set.
                if (animatorReplaceListener != null) {
                    animatorReplaceListener.run();
                }
            }
        });
    }


    public int getMax() {
        return waveMax;
    }

    public int getProgress() {
        return progress;
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Clipping to the bowed path makes the vertical lines end along its curved bottom edge.
        canvas.clipPath(wavePath);

        updateWaveArrays();

        //第一条波纹
        float startY = height - ((float) progress / waveMax) * height;
        // Each sample lies between -2*waveHeight and 0, so each column's top lies from the
        // baseline down to 2*waveHeight below it. The fill then runs to the bottom.
        for (int i = 0; i < waveWidth; i++) {
            canvas.drawLine(i, startY - firstWaveHeights[i], i, height, firstWavePaint);
        }

        //第二条波纹
        for (int i = 0; i < waveWidth; i++) {
            canvas.drawLine(i, startY - secondWaveHeights[i], i, height, secondWavePaint);
        }

        canvas.restore();

        // Offsets advance after drawing, so the next frame shows both waves shifted by their own
        // speeds.
        firstOffset += firstSpeed;
        secondOffset += secondSpeed;

        if (firstOffset >= waveWidth) {
            firstOffset = 0;
        }

        if (secondOffset > waveWidth) {
            secondOffset = 0;
        }

        // Keeps redrawing every frame, independent of the animator, so the waves scroll even when
        // progress does not change.
        if (waveHeight > 0) {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        waveWidth = w;
        height = h;
        waveHeights = new float[waveWidth];
        firstWaveHeights = new float[waveWidth];
        secondWaveHeights = new float[waveWidth];

        // Fits one full sine period across the width. With w 360, column 90 gives sample 0 and
        // column 270 gives -2*waveHeight.
        final float waveMultiple = (float) (2 * Math.PI / w);
        for (int i = 0; i < waveWidth; i++) {
            waveHeights[i] = (float) (waveHeight * (Math.sin(waveMultiple * i)) - waveHeight);
        }

        wavePath.reset();
        // The outline is the full rectangle, except that the sides stop 15 px above the bottom and
        // a quadratic curve with its control point 15 px below the bottom makes the middle dip.
        wavePath.moveTo(0, 0);
        wavePath.lineTo(waveWidth, 0);
        wavePath.lineTo(waveWidth, h - 15);
        wavePath.quadTo(waveWidth / 2f, h + 15, 0, h - 15);
        wavePath.close();

        Rect region = new Rect(0, 0, waveWidth, h);

        // Scales the speeds by the width relative to 330 dp. At width 330 dp this gives about 4
        // and 6 dp per frame, and half that width halves them. Integer division truncates the
        // result.
        firstSpeed = (dpToPx(context, 4) * waveWidth) / dpToPx(context, 330);
        secondSpeed = (dpToPx(context, 6) * waveWidth) / dpToPx(context, 330);
    }

    public void setAnimatorReplaceListener(Runnable replaceListener) {
        this.animatorReplaceListener = replaceListener;
    }

    public void setMax(int max) {
        this.waveMax = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // postInvalidate lets this be called from threads other than the UI thread.
        this.progress = progress;
        postInvalidate();

    }

    public void setWaveColor(int color) {
        firstWavePaint.setColor(color);
        secondWavePaint.setColor(color);
        invalidate();
    }

    public boolean isAnimating() {
        // True only after start(), while not stopped and while the animator is running.
        return !stopped && waveAnimator != null && waveAnimator.isRunning();
    }

    public void stop() {
        // The flag is set before cancelling, so any update still delivered does not change
        // progress.
        stopped = true;
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    public void start() {
        // Each call builds a new animator.
        setupAnimator();
        stopped = false;
        waveAnimator.start();
    }

    public void setWaveColors(int firstColor, int secondColor) {
        firstWavePaint.setColor(firstColor);
        secondWavePaint.setColor(secondColor);
        invalidate();
    }
}
