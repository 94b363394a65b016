package unnamed

import adsdk.AdSdk
import com.garrilix.common.event.TaskContinueEvent
import org.greenrobot.eventbus.EventBus

/** Hears a reward ad of the request: its reward lets the step that asked go on (TaskContinueEvent). */
class RewardAdListener(private val request: AdRequest) : AdSdk.RewardListener {
    override fun onRewarded() {
        request.callback?.onAdEvent("reward")
        EventBus.getDefault().post(TaskContinueEvent(request.type, request.position))
    }

    override fun onClosed() {
        request.callback?.onAdEvent("close")
    }
}
