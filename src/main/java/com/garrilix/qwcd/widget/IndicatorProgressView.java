/*
 * Draws a circular progress ring: a full background circle, a progress arc running clockwise from
 * the top, and a round dot at the arc's end. Stroke widths, colors and the starting progress come
 * from attributes. onMeasure fits the arc rectangle inside the padding and strokes and builds the
 * optional gradient, and onDraw reads that rectangle, so it depends on a measure pass having run.
 * Progress is read as a percentage of a full turn, with 100 equal to 360°.
 */
package com.garrilix.qwcd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrilix.qwcd.R;

public class IndicatorProgressView extends View {

    private RectF arcRect;
    private Paint backPaint;//背景画笔
    private Paint progPaint;//进度画笔
    private Paint indicatorPaint; // 指示点画笔

    /**
     * Null means the plain progress color. The attribute path sets colors only when neither end is
     * white, so a white endpoint turns the gradient off.
     */
    private int[] progColors; // 进度渐变色
    private LinearGradient gradient; // 进度渐变器
    private int progress; // 当前进度

    public IndicatorProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressView);

        // 背景画笔一些设置
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);//空心圆
        backPaint.setStrokeCap(Paint.Cap.ROUND);//设置进度顶端为圆角
        backPaint.setAntiAlias(true);//设置抗锯齿
        backPaint.setDither(true);//防抖动
        backPaint.setStrokeWidth(ta.getDimension(R.styleable.IndicatorProgressView_ipBackWidth, 5f));//画笔粗细
        backPaint.setColor(ta.getColor(R.styleable.IndicatorProgressView_ipBackColor, Color.LTGRAY));

        // 进度画笔一些设置
        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);//空心圆
        progPaint.setStrokeCap(Paint.Cap.ROUND);//设置进度顶端为圆角
        progPaint.setAntiAlias(true);//设置抗锯齿
        progPaint.setDither(true);//防抖动
        progPaint.setStrokeWidth(ta.getDimension(R.styleable.IndicatorProgressView_ipProgressWidth, 10f));//画笔粗细
        progPaint.setColor(ta.getColor(R.styleable.IndicatorProgressView_ipProgressColor, Color.BLUE));

        // 指示点画笔一些设置
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);
        indicatorPaint.setStrokeWidth(ta.getDimension(R.styleable.IndicatorProgressView_ipIndicatorWidth, 15f));
        // The dot reads the same color attribute as the progress arc.
        indicatorPaint.setColor(ta.getColor(R.styleable.IndicatorProgressView_ipProgressColor, Color.BLUE));

        // 进度颜色变化
        int ipProgStartColor = ta.getColor(R.styleable.IndicatorProgressView_ipProgStartColor, Color.WHITE);
        int ipProgEndColor = ta.getColor(R.styleable.IndicatorProgressView_ipProgEndColor, Color.WHITE);
        if (ipProgStartColor != Color.WHITE && ipProgEndColor != Color.WHITE) {
            progColors = new int[2];
            progColors[0] = ipProgStartColor;
            progColors[1] = ipProgEndColor;
        } else {
            progColors = null;
        }
        progress = ta.getInteger(R.styleable.IndicatorProgressView_ipProgress, 0);

        ta.recycle();
    }

    // 获取当前进度
    public int getProgress() {
        return this.progress;
    }

    /**
     * 绘制视图，重载的onDraw方法
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, 0, 360, false, backPaint);
        // The sweep is progress * 3.6 degrees from -90, the top: progress 25 sweeps 90°, to the
        // right-hand side.
        canvas.drawArc(arcRect, -90, progress * 360.0f / 100.0f, false, progPaint);
        // The dot's angle matches the arc's end. Progress 25 gives 0°, so cos is 1 and the dot
        // sits at centerX plus half the width; coordinates are truncated to int.
        float degrees = (float) (progress * 360.0f / 100.0f - 90f);
        canvas.drawPoint((int) (arcRect.centerX() + (arcRect.width() / 2) * Math.cos(degrees * Math.PI / 180)),
                (int) (arcRect.centerY() + (arcRect.height() / 2) * Math.sin(degrees * Math.PI / 180)), indicatorPaint);
    }

    /**
     * 测量视图
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int contentHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int indicatorDiffer = (int) indicatorPaint.getStrokeWidth();
        // differ is the side of a centered square: the smaller content side minus the thicker of
        // the back and progress strokes. Content of 200x240 with strokes 5 and 10 gives 190, with
        // offsetX 5 and offsetY 25.
        int differ = (int) (Math.min(contentWidth, contentHeight) - Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth()));
        int offsetX = (contentWidth - differ) / 2;
        int offsetY = (contentHeight - differ) / 2;
        // Each edge is then inset by the dot's stroke width, so the 190 square with the default 15
        // becomes 160, and the dot and strokes stay inside the bounds.
        int left = this.getPaddingLeft() + offsetX + indicatorDiffer;
        int top = this.getPaddingTop() + offsetY + indicatorDiffer;
        int right = this.getPaddingLeft() + offsetX + differ - indicatorDiffer;
        int bottom = this.getPaddingTop() + offsetY + differ - indicatorDiffer;
        if (arcRect == null) {
            arcRect = new RectF(left, top, right, bottom);
        } else {
            arcRect.set(left, top, right, bottom);
        }

        if (progColors != null && progColors.length > 1) {
            // The gradient is rebuilt at each measure with a width, so its length follows the
            // width. It runs vertically over a length equal to the width.
            if (gradient == null || this.getMeasuredWidth() > 0) {
                gradient = new LinearGradient(0, 0, 0, this.getMeasuredWidth(), progColors, null, Shader.TileMode.MIRROR);
            }
            progPaint.setShader(gradient);
        }
    }

    /**
     * Takes a color resource id, resolves it through ContextCompat, and redraws.
     */
    public void setBackColor(@ColorRes int colorId) {
        this.backPaint.setColor(ContextCompat.getColor(this.getContext(), colorId));
        invalidate();
    }

    /**
     * Only redraws; the arc rectangle keeps its old inset until the next measure.
     */
    public void setBackWidth(int width) {
        this.backPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * A single color also clears the gradient and progColors, so the next measure will not bring
     * the gradient back.
     */
    public void setProgColor(@ColorRes int colorId) {
        this.progPaint.setColor(ContextCompat.getColor(this.getContext(), colorId));
        this.progPaint.setShader(null);
        this.progColors = null;
        invalidate();
    }

    /**
     * Fewer than two ids are ignored. Before the first measure the width is 0, and the next
     * onMeasure rebuilds the gradient once the width is positive.
     */
    public void setProgColor(@ColorRes int[] colorIds) {
        if (colorIds != null && colorIds.length >= 2) {
            this.progColors = new int[colorIds.length];
            for (int i = 0; i < colorIds.length; i++) {
                this.progColors[i] = ContextCompat.getColor(this.getContext(), colorIds[i]);
            }
            this.progPaint.setShader(gradient = new LinearGradient(0, 0, 0, this.getMeasuredWidth(), progColors, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }

    public void setProgWidth(int width) {
        this.progPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Any int is stored unchanged; onDraw maps it to degrees.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
