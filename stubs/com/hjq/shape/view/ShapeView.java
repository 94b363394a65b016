// Stand-in for ShapeView (com.hjq.shape, not served), written from its callers.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** ShapeView's plain view: a View; the shape attributes are not read. */
public class ShapeView extends View {
    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
