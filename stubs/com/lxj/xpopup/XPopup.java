// Stand-in for XPopup (com.lxj.xpopup, not served), written from its callers.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Entry point of the popup library: build a popup's settings with a Builder. */
public final class XPopup {
    private XPopup() {
    }

    /** Collects a popup's settings; asCustom hands them to the popup, which is then shown with show(). */
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        /** context: the activity the popup will show over (unused until the popup shows). */
        public Builder(Context context) {
        }

        /** Gives the popup these settings and returns it, ready to show. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** The animation the popup's content comes in with. */
        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        /** Whether a tap outside the popup's content dismisses it (default true). */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the back key dismisses the popup (default true). */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.isDismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Widest the popup's content may be, in px. */
        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        /** Tallest the popup's content may be, in px. */
        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        /** The callback told when the popup is dismissed. */
        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        // The callers give no clue to what the following settings mean (they are only ever
        // passed constants, next to other settings); they are accepted and have no effect here.

        /** An on/off setting whose meaning the callers do not show; no effect. */
        public Builder ₷(boolean value) {
            return this;
        }

        /** An on/off setting whose meaning the callers do not show; no effect. */
        public Builder ᛂ(boolean value) {
            return this;
        }

        /** An on/off setting whose meaning the callers do not show; no effect. */
        public Builder ᰕ(boolean value) {
            return this;
        }

        /** An on/off setting whose meaning the callers do not show; no effect. */
        public Builder ი(boolean value) {
            return this;
        }

        /** An on/off setting whose meaning the callers do not show; no effect. */
        public Builder ᑗ(boolean value) {
            return this;
        }

        /** A number setting whose meaning the callers do not show; no effect. */
        public Builder ᴮ(int value) {
            return this;
        }
    }
}
