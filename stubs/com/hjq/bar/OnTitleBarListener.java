// Stand-in for TitleBar (com.hjq.bar, not served), written from its callers.
package com.hjq.bar;

/**
 * Told when the title bar's left (back) view is tapped. Callers override either name; the bar
 * calls ᴮ, which by default calls onLeftClick.
 */
public interface OnTitleBarListener {
    /** The left (back) view was tapped. */
    default void onLeftClick(TitleBar titleBar) {
    }

    /** onLeftClick, under the name some callers use. */
    default void ᴮ(TitleBar titleBar) {
        onLeftClick(titleBar);
    }
}
