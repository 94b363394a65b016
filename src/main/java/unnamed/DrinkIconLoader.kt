/*
 * Sets the given drawable resource on the view directly, on the calling thread.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

/** Shows a drink's icon. */
object DrinkIconLoader {
    @JvmStatic
    fun load(context: Context?, resId: Int, view: ImageView) {
        view.setImageResource(resId)
    }
}
