package com.garrilix.answer.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedListBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskContinueEvent
import org.greenrobot.eventbus.EventBus
import unnamed.AnswerPresenter
import unnamed.AnswerView

/**
 * The idiom quiz's red packet page, shown while the answer page is hidden (after a red packet's
 * dialog): the user's level, money and lives, the pass red packets (a ready one opens after its
 * video) and the next question; its button goes back to answering.
 */
class RedPageView(private val activity: Activity, private val presenter: AnswerPresenter, private val screen: AnswerView) {
    private val root: View = LayoutInflater.from(activity).inflate(R.layout.view_red_page, null).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        visibility = View.GONE
    }
    private val levelTv: TextView = root.findViewById(R.id.redLevelTv)
    private val moneyTv: TextView = root.findViewById(R.id.redMoneyTv)
    private val lifeTv: TextView = root.findViewById(R.id.redLifeTv)
    private val nextQuestionTv: TextView = root.findViewById(R.id.redNextQuestionTv)
    private val listLay: LinearLayout = root.findViewById(R.id.redListLay)

    init {
        // Type 5000 is the quiz's ad requests' type: the page's owner hears REFRESH_ANSWER under it
        // and shows the answer page again.
        root.findViewById<View>(R.id.redContinueTv).setOnClickListener {
            EventBus.getDefault().post(TaskContinueEvent(5000, EventCodes.REFRESH_ANSWER))
        }
    }

    fun getView(): View = root

    fun setPageHidden(hidden: Boolean) {
        root.visibility = if (hidden) View.VISIBLE else View.GONE
        if (hidden) presenter.requestRedList()
    }

    fun showAnswerPage(bean: AnswerPageBean?) {
        if (bean == null) return
        levelTv.text = activity.getString(R.string.answer_level, bean.level)
        moneyTv.text = activity.getString(R.string.answer_money, bean.money ?: "0")
        showLive(bean.live)
    }

    fun showQuestionIdiom(bean: QuestionIdiomBean?) {
        nextQuestionTv.text = bean?.idiom ?: ""
    }

    fun showAnswerResult(bean: AnswerResultBean?) {
        if (bean == null) return
        levelTv.text = activity.getString(R.string.answer_level, bean.level)
        showLive(bean.live)
    }

    fun showLive(bean: LiveBean?) {
        if (bean == null) return
        lifeTv.text = activity.getString(R.string.answer_life_num, bean.power_num, bean.max_power)
    }

    /** One row per pass red packet; a ready one opens through its video (openPassRed). */
    fun showRedList(list: List<RedListBean.RedItem>?) {
        listLay.removeAllViews()
        list?.forEach { item ->
            val row = LayoutInflater.from(activity).inflate(R.layout.item_answer_red, listLay, false) as TextView
            row.text = when (item.status) {
                0 -> activity.getString(R.string.answer_red_locked, item.level)
                1 -> activity.getString(R.string.answer_red_ready, item.level)
                else -> activity.getString(R.string.answer_red_opened, item.level, item.money ?: "0")
            }
            row.isEnabled = item.status == 1
            if (item.status == 1) row.setOnClickListener { screen.openPassRed(item.id) }
            listLay.addView(row)
        }
    }

    /** A pass red packet that was opened: its dialog, the money after it and the list again. */
    fun showOpenRed(red: RedPackageBean?) {
        if (red == null) return
        red.total_money?.let { moneyTv.text = activity.getString(R.string.answer_money, it) }
        screen.showRedPack(red)
        presenter.requestRedList()
    }

    fun pause() {}

    fun onResume() {
        if (root.visibility == View.VISIBLE) presenter.requestRedList()
    }

    /** Keeps whether the page is up, so that a recreated page can tell it. */
    fun onSaveInstanceState(outState: Bundle?) {
        outState?.putBoolean(KEY_RED_PAGE_SHOWN, root.visibility == View.VISIBLE)
    }

    fun onDestroy() {
        listLay.removeAllViews()
    }

    private companion object {
        const val KEY_RED_PAGE_SHOWN = "answer_red_page_shown"
    }
}
