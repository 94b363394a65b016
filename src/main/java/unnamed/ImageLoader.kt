package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture by its address into a view. */
object ImageLoader {
    @JvmStatic
    fun load(context: Context?, url: String?, view: ImageView) {
        Glide.with(view).load(url).into(view)
    }
}
