package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * What a gold request or a reward ad tells its owner: the gold that it brought (with its did), a
 * failure, and the ad's events (onRewardVerify, onSkippedVideo, onAdClose).
 */
public interface GoldCallback {
    void onGoldSuccess(GoldBean bean, String did);

    default void onGoldError(String msg) {
    }

    default void onAdEvent(String event) {
    }
}
