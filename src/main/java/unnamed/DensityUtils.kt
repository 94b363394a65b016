package unnamed

import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil

/** dp to px on the app's display, for callers that hold no Context; the conversion is DeviceUtil's. */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Int): Int = DeviceUtil.dpToPx(AppConfig.context, dp.toFloat())
}
