// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup.enums;

/** How a popup's content comes in when it shows. */
public enum PopupAnimation {
    /** Grows from slightly smaller to full size while fading in, around its centre. */
    ScaleAlphaFromCenter
}
