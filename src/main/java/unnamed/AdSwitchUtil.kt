package unnamed

import com.garrilix.common.utils.FeatureSwitch

/** Which ad presenters the app config turns on. */
object AdSwitchUtil {
    /** The app config's feature that puts the new single reward-video presenter in use. */
    const val SINGLE_NEW_FEATURE = "reward_single_new"

    @JvmStatic
    fun isSingleNewEnabled(): Boolean = FeatureSwitch.isEnabled(SINGLE_NEW_FEATURE)
}
