package com.hjq.shape.builder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for ShapeView's ShapeDrawableBuilder (not served): changes to the shape of a view's
 * background; build() applies them to the view's background (a shape drawable, or its plain colour
 * made into one).
 */
public class ShapeDrawableBuilder {
    private final View view;
    private Float cornerRadius;
    private Integer strokeWidth;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setCornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    /** The outline's width in pixels; 0 removes the outline. */
    public ShapeDrawableBuilder setStrokeWidth(float width) {
        strokeWidth = Math.round(width);
        return this;
    }

    /** Applies the changes to the view's background and returns it. */
    public Drawable build() {
        Drawable background = view.getBackground();
        GradientDrawable shape;
        if (background instanceof GradientDrawable) {
            shape = (GradientDrawable) background.mutate();
        } else {
            shape = new GradientDrawable();
            shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT);
        }
        if (cornerRadius != null) {
            shape.setCornerRadius(cornerRadius);
        }
        if (strokeWidth != null) {
            // The stand-in reads no outline colour from the layout; a drawn outline is white.
            shape.setStroke(strokeWidth, strokeWidth == 0 ? Color.TRANSPARENT : Color.WHITE);
        }
        view.setBackground(shape);
        return shape;
    }
}
