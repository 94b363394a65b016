/*
 * Takes the address through setImageUrl, then download fetches the bytes on a new thread, writes
 * them to a new MediaStore image entry, and reports the outcome on the main thread. An IOException
 * from either step is logged and reported as onError.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/** Fetches an image by its address and saves it to the device's pictures (the gallery). */
class ImageDownloader(context: Context) {
    private val resolver = context.applicationContext.contentResolver
    /**
     * Stays empty until setImageUrl is called.
     */
    private var imageUrl = ""

    fun setImageUrl(url: String) {
        imageUrl = url
    }

    fun download(listener: DownloadListener) {
        // The address is read once here, so a later setImageUrl does not change a download already
        // started.
        val url = imageUrl
        val main = Handler(Looper.getMainLooper())
        // Network access on the main thread would throw, so both steps run on a fresh thread.
        Thread {
            val saved = try {
                save(url, fetch(url))
                true
            } catch (e: IOException) {
                AppLog.e("ImageDownloader", "download of $url failed: $e")
                false
            }
            // The listener is always called on the main thread, once per download.
            main.post { if (saved) listener.onSuccess() else listener.onError() }
        }.start()
    }

    private fun fetch(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any code but 200 fails, including a redirect the connection did not follow itself.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun save(url: String, bytes: ByteArray) {
        val name = Uri.parse(url).lastPathSegment ?: "image_${System.currentTimeMillis()}"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            // "b.png" gives "image/png"; a name with an unknown ending falls back to "image/jpeg".
            put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(name) ?: "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the image goes into Pictures; earlier versions use the
                // store's default location.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("no media entry")
        val out = resolver.openOutputStream(uri) ?: throw IOException("cannot write $uri")
        out.use { it.write(bytes) }
    }
}
