/*
 * Keeps the app's settings in one private SharedPreferences file, with typed getters and setters
 * that each go straight to it. init must run before any other call, because prefs is lateinit and
 * an earlier read or write throws. Writes use apply, so a value is readable at once while the disk
 * write finishes later.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value store, on one SharedPreferences file. AppKT.onCreate calls init first. */
object PrefsHelper {
    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /** This object, for Java callers that reach it as PrefsHelper.instance. */
    @JvmField
    val instance = this

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    @JvmStatic @JvmOverloads
    fun getString(key: String, defValue: String = ""): String = prefs.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long = prefs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /** A double, kept as its IEEE bits in a long. */
    @JvmStatic @JvmOverloads
    fun getDouble(key: String, defValue: Double = 0.0): Double =
        if (prefs.contains(key)) java.lang.Double.longBitsToDouble(prefs.getLong(key, 0L)) else defValue

    @JvmStatic
    fun putDouble(key: String, value: Double) = prefs.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()

    fun getFloat(key: String, defValue: Float = 0f): Float = prefs.getFloat(key, defValue)

    fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()
}
