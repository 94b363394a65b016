// Stand-in for ShapeView (com.hjq.shape, not served), written from its callers.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** ShapeView's LinearLayout: a plain LinearLayout; the shape attributes are not read. */
public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
