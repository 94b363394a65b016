// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Told about a popup's life; set through XPopup.Builder's setPopupCallback. */
public interface XPopupCallback {
    /** The popup has been dismissed, after its own onDismiss. */
    void onDismiss(BasePopupView popupView);
}
