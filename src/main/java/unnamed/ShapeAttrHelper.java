package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Fixed sizes and margins that binding layouts give their views, in dp. */
public final class ShapeAttrHelper {
    private ShapeAttrHelper() {
    }

    /** Width and height (0 keeps the layout's); or, with both 0, size as a square of that side. */
    public static void setViewSize(View view, int width, int height, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (width > 0) lp.width = dp(view, width);
        if (height > 0) lp.height = dp(view, height);
        if (size > 0) {
            lp.width = dp(view, size);
            lp.height = dp(view, size);
        }
        view.setLayoutParams(lp);
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(dp(view, left), dp(view, top), dp(view, right), dp(view, bottom));
            view.setLayoutParams(lp);
        }
    }

    private static int dp(View view, int value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }
}
