package unnamed

import com.lxj.xpopup.interfaces.XPopupCallback

/** A popup callback that acts only on the popup's dismissal. */
abstract class PopupDismissCallback : XPopupCallback
