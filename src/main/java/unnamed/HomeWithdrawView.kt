package unnamed

/** The home page's withdrawal view: it hears how the WeChat and Alipay bindings that a withdrawal needs ended. */
interface HomeWithdrawView : WxBindCallback, ZfbBindCallback
