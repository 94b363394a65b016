package unnamed;

import android.content.Context;

import com.garrilix.common.utils.DeviceUtil;

/** Size conversions; dp to px is DeviceUtil's. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DeviceUtil.dpToPx(context, dp);
    }
}
