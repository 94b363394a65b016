/*
 * Builds both values synchronously on the calling thread and passes them to the callback; without
 * permission, or with no fix, gps is empty.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.garrilix.common.app.AppConfig
import java.net.NetworkInterface

/** The device's last known position ("lat,lng") and its network address; empty when not known. */
class LocationHelper private constructor() {
    @SuppressLint("MissingPermission")
    fun getGpsAndIp(callback: (String, String) -> Unit) {
        val manager = AppConfig.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // Among the enabled providers, the fix with the newest time wins; a SecurityException
            // leaves it null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        val gps = location?.let { "${it.latitude},${it.longitude}" } ?: ""
        // Takes the first non-loopback address in enumeration order, which may be IPv6 or
        // link-local.
        val ip = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress }?.hostAddress ?: ""
        callback(gps, ip)
    }

    companion object {
        private val instance = LocationHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
