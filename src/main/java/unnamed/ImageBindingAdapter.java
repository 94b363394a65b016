package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Binding adapter for images: the url with rounded corners (radius in dp), the placeholder until then or when there is none. */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url, Drawable placeholder, int radius) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
                .transform(new RoundedCorners(Math.max(1, DensityUtils.dp2px(radius)))).into(view);
    }
}
