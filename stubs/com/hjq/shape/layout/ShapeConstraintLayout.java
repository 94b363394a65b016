// Stand-in for ShapeView (com.hjq.shape, not served), written from its callers.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** ShapeView's ConstraintLayout: a plain ConstraintLayout; the shape attributes are not read. */
public class ShapeConstraintLayout extends ConstraintLayout {
    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
