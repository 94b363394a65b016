package com.garrilix.answer.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.utils.ToastUtils
import unnamed.AnswerPresenter
import unnamed.AnswerView

/**
 * The idiom quiz's answer page: the user's level, money and lives, the question with its choices
 * and the judgement of each answer. A choice is sent to the presenter; its result marks the right
 * choice, may win a level red packet or run the lives out, and brings the next question.
 */
class AnswerPageView(private val activity: Activity, private val presenter: AnswerPresenter, private val screen: AnswerView) {
    private val root: View = LayoutInflater.from(activity).inflate(R.layout.view_answer_page, null).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    private val levelTv: TextView = root.findViewById(R.id.answerLevelTv)
    private val moneyTv: TextView = root.findViewById(R.id.answerMoneyTv)
    private val lifeTv: TextView = root.findViewById(R.id.answerLifeTv)
    private val nextRedTv: TextView = root.findViewById(R.id.answerNextRedTv)
    private val questionTv: TextView = root.findViewById(R.id.answerQuestionTv)
    private val resultTv: TextView = root.findViewById(R.id.answerResultTv)
    private val taskTv: TextView = root.findViewById(R.id.answerTaskTv)
    private val optionViews: List<TextView> = listOf(R.id.answerOptionA, R.id.answerOptionB, R.id.answerOptionC, R.id.answerOptionD)
        .map { root.findViewById(it) }
    private val handler = Handler(Looper.getMainLooper())

    private var question: QuestionIdiomBean? = null
    private var live: LiveBean? = null
    private var rules: String = ""
    /** The code of the choice sent and not yet judged ("" when none is out). */
    private var pendingCode = ""
    /** The answer that won a level red packet, until today's task is known. */
    private var wonRed: AnswerResultBean? = null
    /** Whether the page has asked for its first question. */
    private var loaded = false
    private var paused = false
    /** Whether the next question is due but waits for the page to come back. */
    private var nextDue = false
    private val nextQuestion = Runnable { requestNext() }

    init {
        root.findViewById<View>(R.id.answerRulesTv).setOnClickListener { screen.showRules(rules) }
        optionViews.forEachIndexed { index, view -> view.setOnClickListener { choose(index) } }
    }

    fun getView(): View = root

    private fun choose(index: Int) {
        val q = question ?: return
        if (pendingCode.isNotEmpty() || index >= (q.options?.size ?: 0)) return
        val lives = live
        if (lives != null && lives.power_num <= 0) {
            screen.showAddLife(lives)
            return
        }
        pendingCode = QuestionIdiomBean.codeOf(index)
        optionViews[index].setBackgroundColor(CHOSEN)
        presenter.uploadAnswer(q.id, pendingCode)
    }

    /** The user's part of the page, and its question when it has one. */
    fun showAnswerPage(bean: AnswerPageBean?) {
        if (bean == null) return
        levelTv.text = activity.getString(R.string.answer_level, bean.level)
        moneyTv.text = activity.getString(R.string.answer_money, bean.money ?: "0")
        nextRedTv.text = activity.getString(R.string.answer_next_red, bean.next_red_level)
        rules = bean.rules ?: rules
        showLive(bean.live)
        bean.question?.let { presenter.showQuestionIdiom(it) }
    }

    private fun showLive(bean: LiveBean?) {
        if (bean == null) return
        live = bean
        lifeTv.text = activity.getString(R.string.answer_life_num, bean.power_num, bean.max_power)
    }

    fun showQuestionIdiom(bean: QuestionIdiomBean?) {
        if (bean == null) return
        question = bean
        pendingCode = ""
        questionTv.text = bean.idiom
        resultTv.visibility = View.GONE
        val options = bean.options ?: emptyList()
        optionViews.forEachIndexed { index, view ->
            view.visibility = if (index < options.size) View.VISIBLE else View.GONE
            view.text = options.getOrNull(index) ?: ""
            view.setBackgroundColor(IDLE)
        }
    }

    fun showAnswerResult(bean: AnswerResultBean?) {
        if (bean == null || bean.question_id != question?.id) return
        val chosen = optionViews.getOrNull(pendingCode.firstOrNull()?.minus('A') ?: -1)
        pendingCode = ""
        levelTv.text = activity.getString(R.string.answer_level, bean.level)
        showLive(bean.live)
        chosen?.setBackgroundColor(if (bean.isRight) RIGHT else WRONG)
        optionViews.getOrNull(bean.answer?.firstOrNull()?.minus('A') ?: -1)?.setBackgroundColor(RIGHT)
        resultTv.visibility = View.VISIBLE
        resultTv.setText(if (bean.isRight) R.string.answer_right else R.string.answer_wrong)
        // A level red packet waits for today's task: when its withdrawal is due, the tx task comes first and the red packet after it.
        if (bean.isRight) {
            wonRed = bean.takeIf { it.red_id > 0 }
            presenter.requestDailyTask()
        }
        val lives = bean.live
        if (!bean.isRight && lives != null && lives.power_num <= 0) screen.showAddLife(lives)
        handler.postDelayed(nextQuestion, NEXT_DELAY_MS)
    }

    private fun requestNext() {
        if (paused) {
            nextDue = true
            return
        }
        nextDue = false
        presenter.requestAnswerPage()
    }

    /** Today's answer task: its progress, and the withdraw-task dialog once it is done and not withdrawn. */
    fun showDailyTask(result: DailyTaskResultBean.Result?) {
        val task = result?.dtrwtx
        val txDue = task != null && task.finish_num > 0 && task.finish_num == task.need_num && !task.is_tx()
        wonRed?.let { red ->
            wonRed = null
            presenter.visible = txDue
            screen.showRandomRedPack(red.red_id, red.isIs_last, !txDue)
        }
        if (task == null) return
        taskTv.text = activity.getString(R.string.answer_task_progress, task.finish_num, task.need_num)
        if (txDue) screen.showTxTask()
    }

    fun onRequestFailed(status: Int, errMsg: String?) {
        pendingCode = ""
        question?.let { showQuestionIdiom(it) }
        ToastUtils.showToast(errMsg ?: status.toString())
    }

    /** A level red packet that was opened: the money shown, and its dialog unless silent. */
    fun showPassRed(red: RedPackageBean?, silent: Boolean) {
        if (red == null) return
        red.total_money?.let { moneyTv.text = activity.getString(R.string.answer_money, it) }
        if (!silent) screen.showRedPack(red)
    }

    fun showGuide() = screen.showIdiomGuide()

    fun setPageVisible(visible: Boolean) {
        root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun show() = setPageVisible(true)

    fun pause() {
        paused = true
    }

    fun onResume() {
        paused = false
        if (!loaded) {
            loaded = true
            presenter.requestAnswerPage()
            presenter.checkGuide()
        } else if (nextDue) {
            requestNext()
        }
    }

    /** Keeps the question on screen, so that a recreated page can tell it. */
    fun onSaveInstanceState(outState: Bundle?) {
        outState?.putString(KEY_QUESTION_ID, question?.id)
    }

    fun onDestroy() {
        handler.removeCallbacks(nextQuestion)
    }

    private companion object {
        const val KEY_QUESTION_ID = "answer_question_id"
        const val NEXT_DELAY_MS = 1000L
        val IDLE = Color.parseColor("#FFF3E0")
        val CHOSEN = Color.parseColor("#FFE082")
        val RIGHT = Color.parseColor("#A5D6A7")
        val WRONG = Color.parseColor("#EF9A9A")
    }
}
