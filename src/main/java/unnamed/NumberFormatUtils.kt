package unnamed

import java.util.Locale

/** Number texts. */
object NumberFormatUtils {
    /** One decimal, rounded: 22.857 gives "22.9". */
    @JvmStatic
    fun format(value: Float): String = String.format(Locale.US, "%.1f", value)
}
