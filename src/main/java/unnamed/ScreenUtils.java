/*
 * Static helpers that read screen size and density from a Context's display metrics and convert dp
 * to pixels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class  ScreenUtils {

    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 获取设备高度（px）
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Holds the full heightPixels despite its name, and the navigation bar height may be added
        // on top of it.
        int statusBarHeight=dm.heightPixels;
        int navHeight=0;
        // The navigation bar height is added only when DeviceUtil.needsNavBarCompensation() is
        // true and the force_fsg_nav_bar global setting is non-zero.
        if (com.garrilix.common.utils.DeviceUtil.needsNavBarCompensation() && isForceFsgNavBar(context)) {
            navHeight=getNavigationBarHeight(context);
        }
        return statusBarHeight+navHeight;
    }

    /**
     * 获取设备宽度（px）
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int getNavigationBarHeight(Context context) {
        int navigationBarHeight=0;
        Resources rs = context.getResources();
        // Looks up the platform's navigation_bar_height dimen by name, where an id of 0 means it
        // was not found.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        } else {
            // Returns 0 when the dimen is missing, so getScreenHeight then returns heightPixels
            // unchanged.
            navigationBarHeight=0;
        }
        return navigationBarHeight;
    }

    public static float getScreenDensity(Context context) {
        return  context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context,int dp){
        float scale=getScreenDensity(context);
        // Adds 0.5 before truncating so the result rounds: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        int px = (int) (dp*scale + 0.5);
        return px;
    }
    public static boolean isForceFsgNavBar(Context context) {
        // A missing setting reads as the default 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }
}
