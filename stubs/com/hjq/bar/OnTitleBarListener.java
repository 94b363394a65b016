// Stand-in for TitleBar (com.hjq.bar, not served), written from its callers.
package com.hjq.bar;

/** Told when the title bar's left (back) view is tapped. */
public interface OnTitleBarListener {
    /** The left (back) view was tapped. */
    default void onLeftClick(TitleBar titleBar) {
    }
}
