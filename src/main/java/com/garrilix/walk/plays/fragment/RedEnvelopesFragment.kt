package com.garrilix.walk.plays.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.ad.msdk.presenter.RewardPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.RedEnvelopesBean
import com.garrilix.common.event.EventCodes
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus
import unnamed.ApiCallback
import unnamed.GoldCallback
import unnamed.PrefsHelper
import unnamed.RewardAdListener

/**
 * The red-packet group (红包群): the day's video red packets from the server. A tap on one plays a
 * reward video; its reward has the server pay the packet's gold and count it towards the video red
 * packet withdraw task (rule 4). Taken ones show as taken, and once none are left the page says so.
 * RedEnvelopesActivity hosts it, and so does the home's tab HOME_HBQ_PAGE.
 */
class RedEnvelopesFragment : Fragment(R.layout.fragment_red_envelopes) {
    private val adapter = object : BaseQuickAdapter<RedEnvelopesBean.Item, BaseViewHolder>(R.layout.item_red_envelope) {
        override fun convert(holder: BaseViewHolder, item: RedEnvelopesBean.Item) {
            holder.setText(R.id.red_envelope_gold, getString(R.string.red_envelope_gold, item.gold))
            holder.setText(R.id.red_envelope_button, if (item.taken) R.string.red_envelope_taken else R.string.red_envelope_take)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.red_envelopes_list).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position -> take(adapter.getItem(position)) }
        load()
    }

    private fun load() {
        ApiRequest.create(this).redEnvelopes { result ->
            if (view != null && result != null) {
                adapter.setList(result.list)
                showLeft()
            }
        }
    }

    /** Plays the video of an untaken red packet; its reward takes the packet. */
    private fun take(item: RedEnvelopesBean.Item) {
        val activity = activity ?: return
        if (item.taken || !ClickUtils.canClick()) return
        RewardPresenter.getInstance(activity).apply {
            setRewardParams(EventCodes.REWARD_AD, item.id, "")
            setGoldCallback(object : GoldCallback {
                override fun onGoldSuccess(bean: GoldBean?, did: String?) {}

                override fun onAdEvent(event: String?) {
                    if (event == RewardAdListener.EVENT_REWARD) claim(item)
                }
            })
            loadReward(EventCodes.REWARD_AD, activity)
        }
    }

    private fun claim(item: RedEnvelopesBean.Item) {
        ApiRequest.create(this).redEnvelopeTake(item.id, ApiCallback({ gold ->
            if (gold != null && view != null) {
                item.taken = true
                adapter.notifyItemChanged(adapter.getItemPosition(item))
                showLeft()
                PrefsHelper.putString("KEY_USER_GOLD", gold.user_gold.toString())
                EventBus.getDefault().post(GoldUpdateEvent())
            }
        }) { ToastUtils.showToast(it.errMsg) })
    }

    /** Says so once no red packet is left today. */
    private fun showLeft() {
        requireView().findViewById<View>(R.id.red_envelopes_none).visibility =
            if (adapter.data.none { !it.taken }) View.VISIBLE else View.GONE
    }
}
