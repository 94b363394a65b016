package unnamed

/** Numbers read from texts. */
object NumberUtils {
    /** The whole part of a number text ("12", " 12.8 " give 12); 0 for null, empty or not a number. */
    @JvmStatic
    fun toInt(text: String?): Int {
        val value = text?.trim() ?: return 0
        return value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt() ?: 0
    }
}
