/*
 * Clips the image's drawing to a path that onDraw rebuilds from the current view size. The path is
 * an oval inscribed in the bounds when oval is set, and otherwise a rectangle with cornerRadius
 * corners.
 */
package com.garrilix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrilix.walk.R;

/**
 * An ImageView whose picture is clipped to rounded corners (riv_corner_radius, 8dp unless set), or
 * to a circle (riv_oval, for avatars).
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Kept as fields and reused so onDraw allocates nothing per frame.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                8 * context.getResources().getDisplayMetrics().density);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Reset first so a shape from an earlier size does not stay in the path.
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving and restoring to this count limits the clip to the image's own drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
