/*
 * Hosts the idiom quiz fragment under a sign-in week grid, a top-three strip and task and wallet
 * buttons. Both the grid and the strip are driven by one activity-scoped AnswerHomeViewModel.
 * onResume reloads the week and the rank each time. The task sheet is built lazily over the same
 * view model and can trigger a sign-in, open the wallet, or post the quiz refresh event.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilix.answer.R
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.fragment.UserWalletFragment
import com.garrilix.answer.mvvm.ui.adapter.SignInDayAdapter
import com.garrilix.answer.mvvm.ui.customview.FirstThreeView
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.TaskContinueEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus

/** The quiz home: the sign-in week, the top three, the level task sheet and the wallet, over the idiom quiz. */
class AnswerQYActivity : AppCompatActivity() {
    /**
     * Scoped to this activity, so the grid, the rank strip and the task sheet all read and write
     * the same LiveData.
     */
    private val vm by lazy { ViewModelProvider(this).get(AnswerHomeViewModel::class.java) }
    private val signInDays = mutableListOf<AnswerSignInBean.Result.Daily_gold>()
    /**
     * Built on first tap and reused afterwards. It is passed an empty lambda, the wallet opener,
     * the quiz refresh and a signing fetch, in the slot order that GameTaskDialog expects.
     */
    private val taskDialog by lazy {
        XPopup.Builder(this).asCustom(GameTaskDialog(this, vm, {}, { openWallet() }, { refreshQuiz() }, { vm.fetchSignIn(true) }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_qy)
        val adapter = SignInDayAdapter(this, signInDays)
        findViewById<GridView>(R.id.answerSignInGv).apply {
            this.adapter = adapter
            // Only an enabled cell whose day is today signs in; taps on other days do nothing.
            setOnItemClickListener { _, view, position, _ ->
                if (view.isEnabled && signInDays[position].is_today == true) vm.fetchSignIn(true)
            }
        }
        // The adapter holds signInDays itself, so the list is refilled in place. A null result or
        // a null daily_gold leaves the grid empty.
        vm.signInState.observe(this) { result ->
            signInDays.clear()
            result?.daily_gold?.let { signInDays.addAll(it) }
            adapter.notifyDataSetChanged()
        }
        val rankViews = listOf(R.id.answerFirstView, R.id.answerSecondView, R.id.answerThirdView).map { findViewById<FirstThreeView>(it) }
        // A reply without "list" leaves the three views as they were. A shorter list blanks the
        // extra views: with two entries, the third view gets empty name, pass and avatar.
        vm.rankState.observe(this) { rank ->
            val list = rank?.getAsJsonArray("list") ?: return@observe
            rankViews.forEachIndexed { i, view ->
                val item = list.takeIf { i < it.size() }?.get(i)?.asJsonObject
                view.setName(item?.get("name")?.asString ?: "")
                // For level 12 this gives 第<font color='#E6503C'>12</font>关, with the colour
                // applied to the number only.
                view.setPass(item?.let { "第<font color='#E6503C'>${it.get("level").asInt}</font>关" } ?: "")
                view.setHeadImg(item?.get("head_img")?.asString ?: "")
            }
        }
        findViewById<android.view.View>(R.id.answerTasksTv).setOnClickListener { taskDialog.show() }
        findViewById<android.view.View>(R.id.answerWalletTv).setOnClickListener { openWallet() }
        // After recreation the fragment manager restores the quiz fragment itself; replacing it
        // again would build a fresh one and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.answerQuizFly, AnswerIdiomNewFragment()).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so this reloads the week without signing in; only a tap or the task sheet
        // signs.
        vm.fetchSignIn(false)
        vm.fetchRank()
    }

    private fun openWallet() = BaseReplaceFragmentActivity.startFragment(UserWalletFragment(), this)

    /** Money came in (a sign-in or a task's red packet): the quiz shows the user's part again. */
    private fun refreshQuiz() = EventBus.getDefault().post(TaskContinueEvent(5000, EventCodes.REFRESH_ANSWER))
}
