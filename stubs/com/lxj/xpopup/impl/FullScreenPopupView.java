// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** A popup whose content fills the whole screen (within getMaxWidth(), if set). */
public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        // The content covers the screen, so there is no backdrop to see.
        setBackgroundColor(0);
    }
}
