// Stand-in for ShapeView (com.hjq.shape, not served), written from its callers.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** ShapeView's FrameLayout: a plain FrameLayout; the shape attributes are not read. */
public class ShapeFrameLayout extends FrameLayout {
    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
