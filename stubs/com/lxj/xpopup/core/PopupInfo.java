// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup's settings. XPopup.Builder fills one and asCustom hands it to the popup; a popup may
 * change it in onCreate (the settings are read when they apply, e.g. at a back press).
 */
public class PopupInfo {
    /** Whether the back key dismisses the popup. */
    public boolean isDismissOnBackPressed = true;
    /** Whether a tap outside the popup's content dismisses it. */
    public boolean isDismissOnTouchOutside = true;

    // Read by the popup views of this stand-in; the app sets them through XPopup.Builder.
    /** Widest the content may be, in px; 0 leaves it to the popup type. */
    public int maxWidth;
    /** Tallest the content may be, in px; 0 for no limit. */
    public int maxHeight;
    /** The entry animation; null for none. */
    public PopupAnimation popupAnimation;
    /** Told when the popup is dismissed; may be null. */
    public XPopupCallback xPopupCallback;
}
