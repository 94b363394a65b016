package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The app config in force; the splash sets it, and App restores it after a recreation. */
object AppConfigHolder {
    @JvmField
    var config: AppConfigBean = AppConfigBean()

    /** This object, for callers that reach it as AppConfigHolder.instance. */
    @JvmField
    val instance = this

    /** The videos a video-gold round needs (the server's red_need_news_num; 0 until it answers). */
    var red_need_news_num = 0

    @JvmStatic
    fun setConfig(bean: AppConfigBean) {
        config = bean
    }

    fun getWithdraw_gold(): String? = config.withdraw_gold

    fun getUserData(): AppConfigBean.UserData? = config.userData

    fun getSsp_cp_rate(): Int = config.ssp_cp_rate

    fun isSsp_cp_switch(): Boolean = config.isSsp_cp_switch
}
