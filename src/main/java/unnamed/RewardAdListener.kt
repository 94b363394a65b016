package unnamed

import adsdk.AdSdk
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.event.AdSkipEvent
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.common.event.TaskDoneEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hears a reward ad of the request: its reward lets the step that asked go on (TaskContinueEvent;
 * a home video task also gets its HomeRewardVideoTaskEvent; TaskDoneEvent, or AdSkipEvent when closed unrewarded). The request's callback hears the ad's
 * events under the SDK's names.
 */
class RewardAdListener(private val request: AdRequest) : AdSdk.RewardListener {
    private var rewarded = false

    override fun onRewarded() {
        rewarded = true
        request.callback?.onAdEvent(EVENT_REWARD)
        EventBus.getDefault().post(TaskContinueEvent(request.type, request.position, request.taskId))
        EventBus.getDefault().post(TaskDoneEvent(request.position))
        if (request.position == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            // Type 1: the video was watched, so the task's reward is claimed.
            EventBus.getDefault().post(HomeRewardVideoTaskEvent(request.position, 1, request.taskId))
        }
    }

    override fun onClosed() {
        if (!rewarded) {
            request.callback?.onAdEvent(EVENT_SKIPPED)
            EventBus.getDefault().post(AdSkipEvent(request.position))
            if (request.position == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
                // Type 2: closed without the reward, so the page only reloads.
                EventBus.getDefault().post(HomeRewardVideoTaskEvent(request.position, 2, request.taskId))
            }
        }
        request.callback?.onAdEvent(EVENT_CLOSE)
    }

    companion object {
        const val EVENT_REWARD = "onRewardVerify"
        const val EVENT_SKIPPED = "onSkippedVideo"
        const val EVENT_CLOSE = "onAdClose"
    }
}
