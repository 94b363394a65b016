package unnamed

import com.garrilix.common.app.AppConfig

/** The app's resources outside a screen. */
object ResourceUtils {
    @JvmStatic
    fun getString(id: Int): String = AppConfig.application.getString(id)
}
