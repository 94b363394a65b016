package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The app config in force; the splash sets it, and App restores it after a recreation. */
object AppConfigHolder {
    @JvmField
    var config: AppConfigBean = AppConfigBean()

    @JvmStatic
    fun setConfig(bean: AppConfigBean) {
        config = bean
    }

    fun getWithdraw_gold(): String? = config.withdraw_gold

    fun getUserData(): AppConfigBean.UserData? = config.userData

    fun getSsp_cp_rate(): Int = config.ssp_cp_rate

    fun isSsp_cp_switch(): Boolean = config.isSsp_cp_switch
}
