/*
 * Shows a list of tools, a battery gauge and a temperature readout, and opens the matching tool
 * screen when an item is tapped. createObserver ties the gauge to the app-wide chargingState. It
 * also feeds the ViewModel's shList into the adapter and pauses GlobalMusicPlayer when the app
 * goes to the background. initView binds the ViewModel, sizes the status-bar spacer and sets up
 * the RecyclerView. initData asks the ViewModel for the tool list, which later arrives through
 * shList.
 */
package com.garrilix.qwcd.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentMainBinding
import com.garrilix.qwcd.player.music.GlobalMusicPlayer
import com.garrilix.qwcd.ui.adapter.ToolMainAdapter
import com.garrilix.qwcd.viewmodel.ToolMainViewModel

import me.hgj.jetpackmvvm.base.appContext

import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

/**
 * Tool list screen; the battery readout is refreshed whenever chargingState emits, and the
 * temperature is read once in initData.
 */
class ToolMainFragment : BaseDbFragment<ToolMainViewModel, ToolFragmentMainBinding>() {

    /**
     * Created on first use, so initView and the shList observer work with one adapter instance.
     */
    private val toolMainAdapter: ToolMainAdapter by lazy {
        ToolMainAdapter()
    }

    override fun createObserver() {
        super.createObserver()
        // Each chargingState emission re-reads the battery level, so the gauge is only as fresh as
        // the last emission.
        getAppViewModel().chargingState.observeInFragment(this) {
            //刷新电池容量
            val batteryPercentage: Int = BatteryUtils.getBatteryPercentage(appContext)
            // level holds the percentage as text and charging holds the emitted flag; the layout
            // reads both through the ViewModel bound in initView.
            mViewModel.level.value = batteryPercentage.toString()
            mViewModel.charging.value = it
            // The gauge animates only while charging, and a false emission stops it.
            if (it) mDatabind.bpv.startAnimation() else mDatabind.bpv.stopAnimation()
            mDatabind.bpv.setProgress(batteryPercentage.toFloat())
            // The colour switches at 20 percent: 20 and above use the first colour, so a reading
            // of 19 gets the second.
            if (batteryPercentage >= 20)mDatabind.bpv.setProgressColor(Color.parseColor("#FF553E")) else  mDatabind.bpv.setProgressColor(Color.parseColor("#FFB46D"))
        }
        // Each new tool list replaces the adapter contents as a whole.
        mViewModel.shList.observe(viewLifecycleOwner){
            toolMainAdapter.setList(it)
        }
        // Pausing when the app goes to the background is the only reaction, and returning to the
        // foreground does not resume playback.
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {

            }
            override fun onBackground(activity: Activity) {
                //停止播放音乐
                GlobalMusicPlayer.pause()
            }

        })
    }

    override fun initData() {
        mViewModel.requestToolMain()
        showBatteryTemperature()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setFragment(ProxyClick())
        //设置TitleBar高度
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(mActivity))

        mDatabind.rvMain.init(
            LinearLayoutManager(context),
            toolMainAdapter, false
        )
        toolMainAdapter.setOnItemClickListener { adapter, view, position ->
            when(toolMainAdapter.data[position].id){
                1->{
                    //智能抉择页面
                    BaseReplaceFragmentActivity.startFragment(
                        ToolDecideFragment(),
                        mActivity
                    )
                }

                2->{
                    //BMI测试
                    BaseReplaceFragmentActivity.startFragment(
                        ToolBmiFragment(),
                        mActivity
                    )
                }

                3->{
                    //音乐推荐
                    BaseReplaceFragmentActivity.startFragment(
                        ToolMusicListFragment(),
                        mActivity
                    )
                }

                4->{
                    //生日密码
                    BaseReplaceFragmentActivity.startFragment(
                        ToolBirthdayPasswordFragment(),
                        mActivity
                    )
                }
            }
        }
    }

    /**
     * 展示电池温度
     */
    private fun showBatteryTemperature(){
        // The raw reading is divided by 10 and shown with one decimal, so 356 becomes 35.6. The
        // result is inserted into battery_temperature and parsed as HTML.
        mDatabind.tvTemperature.text = Html.fromHtml(
            getString(
                R.string.battery_temperature,
                String.format("%.1f", BatteryUtils.getBatteryTemperature(mActivity) / 10f)
            ),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    inner class ProxyClick {

    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, not only once in initView.
        ImmersiveBarUtils.setTranslucentStatus(activity)
    }
}
