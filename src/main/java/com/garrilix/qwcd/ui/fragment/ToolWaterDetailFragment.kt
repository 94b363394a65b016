/*
 * Tracks daily drinking: it shows the chosen drink, today's total against a goal and a progress
 * view, and records each drink. All state lives in PrefsHelper string keys: SELECT_DRINK_WATER and
 * SELECT_DRINK_DRINKS_NAME for the current drink, USER_DRINK_WATER for the goal, TODAY_DRINK_WATER
 * for the day's total and DRINK_WATER_TIME_MILLIS for the day that total belongs to. initView
 * loads the goal and wires the seek bar. onResume rereads the drink and resets the total when the
 * stored day is not today. onAddWater records a drink and raises the stored total before the
 * progress is redrawn.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentWaterDetailBinding
import com.garrilix.qwcd.ui.dialog.SelectWaterDialog
import com.garrilix.qwcd.viewmodel.ToolWaterDetailViewModel
import com.lxj.xpopup.XPopup
import com.xw.repo.BubbleSeekBar
import kotlinx.coroutines.launch
import unnamed.DrinkIconLoader
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper
import unnamed.TimeUtils
import unnamed.ToolDwRecordBean
import unnamed.PrefsHelper
import kotlin.math.ceil

class ToolWaterDetailFragment :
    BaseDbFragment<ToolWaterDetailViewModel, ToolFragmentWaterDetailBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setProxyClick(ProxyClick())
        StatusBarHelper.setHeight(
            mDatabind.flTranslucent,
            ImmersiveBarUtils.getStatusBarHeight(mActivity)
        )
        mViewModel.drinkAmount.value =
            "${PrefsHelper.getString("SELECT_DRINK_WATER", "50")}ml"
        mDatabind.seekBar.setProgress(
            PrefsHelper.getString(
                "USER_DRINK_WATER",
                "1500"
            ).toFloat()
        )
        // The goal defaults to 1500 ml when unset; the view model gets it bare, as a label and as
        // a "/goal" suffix, and the seek bar listener keeps all three in step.
        val goal = PrefsHelper.getString("USER_DRINK_WATER", "1500")
        mDatabind.seekBar.setProgress(goal.toFloat())
        mViewModel.goal.value = goal
        mViewModel.goalText.value = "${goal}ml"
        mViewModel.goalSuffix.value = "/${goal}ml"
        mDatabind.seekBar.setOnProgressChangedListener(object :
            BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Integer division runs before ceil, so the goal snaps down to a multiple of 100:
                // progress 1550 gives 1550 / 100 = 15 and a goal of 1500.
                val goal = 100 * (ceil((progress / 100).toDouble())).toInt()
                mViewModel.goal.value = goal.toString()
                mViewModel.goalText.value = "${goal}ml"
                mViewModel.goalSuffix.value = "/${goal}ml"
                PrefsHelper.putString("USER_DRINK_WATER", goal.toString())
                updateProgress()
            }
        })
    }

    private fun updateProgress() {
        // Long integer division drops the fraction, so 750 ml against 1500 ml gives 50; totals
        // above the goal give more than 100, and a stored goal of 0 would throw on division.
        val percent =
            PrefsHelper.getString("TODAY_DRINK_WATER", "0").toLong() *
                    100 / PrefsHelper.getString("USER_DRINK_WATER", "1500").toLong()
        mDatabind.waterProgress.progress = percent.toFloat()
    }

    inner class ProxyClick() {
        fun toChangeDrink() {
            BaseReplaceFragmentActivity.startFragment(
                ToolChangeDrinkFragment(),
                mActivity
            )
        }

        fun notifyTrigger() {
            mViewModel.reminding.value = true
        }

        fun toChangeDrinkWater() {
            activity?.let {
                // The callback rereads SELECT_DRINK_WATER when the dialog invokes it, so the label
                // shows whatever amount is stored in preferences at that moment.
                XPopup.Builder(it).asCustom(SelectWaterDialog(it) {
                    mViewModel.drinkAmount.value =
                        "${PrefsHelper.getString("SELECT_DRINK_WATER")}ml"
                }).show()
            }
        }

        fun onAddWater() {
            // Order matters: addTodayDrinkWater writes the new total to preferences synchronously,
            // and updateProgress reads it right after.
            addTodayDrinkWater()
            updateProgress()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshDrinkDisplay()
    }

    private fun refreshDrinkDisplay() {
        mViewModel.drinkName.value = PrefsHelper.getString("SELECT_DRINK_DRINKS_NAME", "水")
        mViewModel.drinkAmount.value = PrefsHelper.getString("SELECT_DRINK_WATER", "50")
        val display = mDatabind.ivDrinkIcon
        val name = PrefsHelper.getString("SELECT_DRINK_DRINKS_NAME", "水")
        // Names outside this list load no icon, leaving whatever the view last showed.
        when (name) {
            "水" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_water_c, display)
            "豆浆" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_dj_c, display)
            "啤酒" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_pj_c, display)
            "白酒" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_bj_c, display)
            "牛奶" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_milk_c, display)
            "果汁" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_gz_c, display)
            "咖啡" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_coffee_c, display)
            "茶" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_tea_c, display)
            "其他" -> DrinkIconLoader.load(getActivity(), R.mipmap.tool_dw_icon_other_c, display)
        }
        // A missing timestamp parses as 0, which is not today, so the first visit stores the
        // current time and starts the total at 0; the stamp is rewritten only when the day
        // changes.
        val lastTime = PrefsHelper.getString("DRINK_WATER_TIME_MILLIS", "0").toLong()
        if (TimeUtils.isToday(lastTime)) {
            mViewModel.waterTotal.value = PrefsHelper.getString("TODAY_DRINK_WATER", "0")
        } else {
            //如果不是今天就清空记录
            PrefsHelper.putString("DRINK_WATER_TIME_MILLIS", System.currentTimeMillis().toString())
            PrefsHelper.putString("TODAY_DRINK_WATER", "0")
            mViewModel.waterTotal.value = "0"
        }
        updateProgress()
    }

    private fun addTodayDrinkWater() {
        // The insert runs in a coroutine in the fragment's lifecycleScope, while the stored total
        // below is updated without waiting for it; a failed insert is only printed, and the total
        // still grows.
        lifecycleScope.launch {
            val record = ToolDwRecordBean(
                dwName = PrefsHelper.getString("SELECT_DRINK_DRINKS_NAME", "水"),
                dwValue = PrefsHelper.getString("SELECT_DRINK_WATER", "50")
            )
            try {
                DatabaseManager.database.drinkDao().insert(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val lastTime = PrefsHelper.getString("DRINK_WATER_TIME_MILLIS", "0").toLong()
        if (TimeUtils.isToday(lastTime)) {
            // Same day: adds the selected amount to the stored total, for example 300 + 50 = 350.
            val total =
                PrefsHelper.getString("TODAY_DRINK_WATER", "0").toLong() +
                        PrefsHelper.getString("SELECT_DRINK_WATER", "50").toLong()
            PrefsHelper.putString(
                "TODAY_DRINK_WATER",
                total.toString()
            )
            mViewModel.waterTotal.value = total.toString()
        } else {
            // New day: restamps the day and starts the total at the selected amount instead of
            // adding to the previous day's.
            PrefsHelper.putString(
                "DRINK_WATER_TIME_MILLIS",
                System.currentTimeMillis().toString()
            )
            val total = PrefsHelper.getString("SELECT_DRINK_WATER", "50").toLong()
            PrefsHelper.putString(
                "TODAY_DRINK_WATER",
                total.toString()
            )
            mViewModel.waterTotal.value = total.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
