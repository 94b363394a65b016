/*
 * Shows videos as a vertically swiped pager of detail pages and lets the user store the current
 * video as the charging animation. An instance from newInstance runs in category mode, seeded with
 * a caller's list, page and start position; otherwise it runs in online mode and fetches its first
 * batch itself. Paging flows loadData → mViewModel.requestVideoTypeList → videoListResult →
 * onListResult, which replaces or appends adapter items and closes the refresh or load-more
 * indicator. One PlayerControl instance is shared by this fragment and every detail page.
 */
package com.garrilix.qwcd.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.PermissionUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentVideoListBinding
import com.garrilix.qwcd.player.video.PlayerControl
import com.garrilix.qwcd.ui.adapter.VideoListFragmentAdapter
import android.net.Uri
import com.garrilix.qwcd.ui.dialog.VideoDownloadDialog
import com.google.android.exoplayer2.offline.DownloadRequest
import com.lxj.xpopup.XPopup
import com.garrilix.qwcd.viewmodel.ToolVideoDetailViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

import unnamed.ImmersiveBarUtils
import unnamed.PrefsHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ListDataState

class ToolVideoListFragment : BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoListBinding>() {

    companion object {
        // 视频播放模式
        private const val MODE_ONLINE =  0
        // 视频来源分类
        private const val MODE_CATEGORY = 1

        /**
         * Values are written straight into fields, not into an arguments Bundle, so they live only
         * as long as this instance.
         */
        fun newInstance(videoType: String,
            page: Int,
            position: Int,
            dataList: MutableList<VideoTypeListBean.Result.Data.Video>,
        ): Fragment {
            val fragment = ToolVideoListFragment()
            fragment.videoType = videoType
            fragment.mode = MODE_CATEGORY
            // addAll copies the elements into this fragment's own list, so later changes to the
            // caller's list are not seen here.
            fragment.dataList.addAll(dataList)
            // Applied in initData only if it lies inside the adapter's item count; with 5 items, 0
            // to 4 move the pager and 5 is ignored.
            fragment.initialPosition = position
            fragment.page = page
            return fragment
        }
    }

    // 视频播放模式
    private var mode = MODE_ONLINE

    /**
     * Created in initViewPager, called from initView; until then it is null and every ?. call on
     * it does nothing.
     */
    private var adapter: VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Video>? = null

    // 视频分类标识
    private var videoType: String = "315873"

    // 视频分类数据列表
    private val dataList = mutableListOf<VideoTypeListBean.Result.Data.Video>()

    /**
     * Handed to mViewModel.page in initData, and only in category mode.
     */
    private var page: Int = 0

    private var initialPosition: Int = 0

    // 播放器配置
    private var playConfig: PlayerControl = PlayerControl()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so the inner proxy is first built when initView binds it to the layout.
     */
    private val proxyClick by lazy { VideoListClickProxy() }

    inner class VideoListClickProxy {
        fun onSetChargeClick() {
            // Returns early when ClickUtils reports the tap as too soon after the previous one.
            if (!ClickUtils.isClickAllowed()) return
            if (!PermissionUtils.isPermissionGranted(mActivity)) {
                showResultToast(false)
                return
            }

            // The path comes from the shared playConfig; an empty or null path returns quietly
            // without a toast.
            val savePath = playConfig.getVideoPath()
            if (TextUtils.isEmpty(savePath)) return
            // 下载后保存播放的视频信息
            val request = DownloadRequest.Builder(savePath, Uri.parse(savePath)).build()
            // On a successful download the looping preference is turned off and the path stored;
            // the result toast is shown either way.
            XPopup.Builder(mActivity).asCustom(VideoDownloadDialog(mActivity, request) { downloaded ->
                if (downloaded) {
                    PrefsHelper.putBoolean("KEY_BATTERY_VIDEO_ISLOOP", false)
                    PrefsHelper.putString("KEY_BATTERY_CHARGE_ANIM_FILE", savePath)
                }
                showResultToast(downloaded)
            }).show()
        }


        fun onBackClick() {
            // Keyed by the proxy's class name with a 500 ms window.
            if (!ClickUtils.isClickAllowed(VideoListClickProxy::class.java.name, 500)) {
                return
            }
            mActivity.finish()
        }

        fun onSoundToggle() {
            if (!ClickUtils.isClickAllowed()) {
                return
            }
            // Flips the flag: false becomes true, while true and null both become false.
            getAppViewModel().soundEnabled.value = getAppViewModel().soundEnabled.value == false
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Keeps the sound button's selected state in step with the app-wide sound flag.
        getAppViewModel().soundEnabled.observeInFragment (this) {
            onSelectedChanged(it)
        }
        mViewModel.videoListResult.observe(this) {
            onListResult(it)
        }
    }



    private fun onRefresh(layout: RefreshLayout) {
        // Pull-to-refresh reloads with page size "10", and onListResult then replaces the list.
        loadData(true,"10")
    }


    private fun showResultToast(isSuccess: Boolean) {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_toast_result, null)
        if (isSuccess) {
            view.findViewById<TextView>(R.id.hintTv)!!.text = "设置成功"
            view.findViewById<ImageView>(R.id.hintIv)!!.setImageResource(R.mipmap.icon_setting_success)
        } else {
            view.findViewById<TextView>(R.id.hintTv)!!.text = "设置失败"
            view.findViewById<ImageView>(R.id.hintIv)!!.setImageResource(R.mipmap.icon_setting_fail)
        }
        ToastUtils.showView(mActivity, view)
    }


    override fun initData() {
        super.initData()
        when (mode) {
            MODE_ONLINE -> {
                loadData(false,"10")
            }

            MODE_CATEGORY -> {
                mViewModel.page = page
                // With an empty list, count is 0 and the position check below skips
                // setCurrentItem.
                adapter?.setData(dataList)
                val count = adapter?.itemCount ?: 0
                if (initialPosition >= 0 && initialPosition < count) {
                    mDatabind.viewPager.setCurrentItem(initialPosition, false)
                }
            }
        }

        val soundOn = getAppViewModel().soundEnabled.value
        // Writes back true only if the value was true, so null becomes false; the write also
        // notifies observers, which sets the sound button's state.
        getAppViewModel().soundEnabled.value = soundOn == true

        // With no items no page gets selected, so the page callback never sets refresh; it is
        // enabled here instead.
        if ((adapter?.itemCount ?: 0) <= 0) {
            mDatabind.refreshLayout.setEnableRefresh(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        //开启硬件加速
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        mDatabind.vm = mViewModel
        mDatabind.click = proxyClick
        // Only online mode loops. showSetButton is derived from this, so it is true in category
        // mode.
        playConfig.setLoop(mode == MODE_ONLINE)
        // From Android 13 (TIRAMISU) on, only type 1 is passed to the player; older releases get
        // the longer array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            playConfig.setTypes(arrayOf(1))
        } else {
            playConfig.setTypes(
                arrayOf(
                    1,
                    2,
                    -1,
                    -2,
                    3
                )
            )
        }

        initRefreshLayout()
        initViewPager()
        // Must come after setLoop; in category mode loop is false, so the set button shows.
        mViewModel.showSetButton.value = !playConfig.isLoop()
    }

    private fun createHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
        layout.setPrimaryColorsId(com.garrilix.common.R.color.transparent, com.garrilix.common.R.color.color_F8F8F8)
        return ClassicsHeader(context)
    }

    private fun initRefreshLayout() {
        mDatabind.refreshLayout.apply {
            setRefreshHeader(createHeader(context, this))
            setRefreshFooter(createFooter(context, this))
            setOnRefreshListener {
                onRefresh(it)
            }
            setOnLoadMoreListener {
                onLoadMore(it)
            }
        }
    }

    private fun createFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
        layout.setPrimaryColorsId(com.garrilix.common.R.color.transparent, com.garrilix.common.R.color.color_F8F8F8)

        val footer = ClassicsFooter(context)
        footer.setTextSizeTitle(20f)
        return footer
    }

    private fun onLoadMore(layout: RefreshLayout) {
        loadData(false)
    }

    private fun onSelectedChanged(selected: Boolean?) {
        mDatabind.soundBtn.isSelected = selected == true
    }

    private fun onListResult(result: ListDataState<VideoTypeListBean.Result.Data.Video>?) {
        // Ignored when isInvalid() is true or no result arrived.
        if (isInvalid() || result == null) return
        if (result.isSuccess) {
            if (result.isRefresh) {
                // A null list counts as empty; a refresh replaces all items, a load-more appends.
                adapter?.setData(result.list ?: emptyList())
                mDatabind.refreshLayout.finishRefresh()
            } else {
                adapter?.addData(result.list ?: emptyList())
                mDatabind.refreshLayout.finishLoadMore()
            }
        } else {
            // On failure only the indicator is closed; items already shown stay.
            if (result.isRefresh) {
                mDatabind.refreshLayout.finishRefresh()
            } else {
                mDatabind.refreshLayout.finishLoadMore()
            }
        }
    }

    private fun loadData(isRefresh: Boolean,pageSize: String = "20"){
        if (isRefresh) { //加载动画时长
            // Schedules the indicator to close as unsuccessful after 8000 ms, so it stops even if
            // no result arrives; onListResult normally closes it sooner.
            mDatabind.refreshLayout.finishRefresh(8000, false, null)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000, false, false)
        }
        // pageSize is "20" by default, used by load-more and page-change loads; refresh and the
        // first online load pass "10".
        mViewModel.requestVideoTypeList(videoType,pageSize,isRefresh)
    }

    private fun initViewPager() {
        // Every page gets this fragment's playConfig, the same one onSetChargeClick reads the path
        // from.
        adapter = VideoListFragmentAdapter(this) { position, item ->
            ToolVideoDetailFragment.newInstance(position, item, playConfig)
        }
        val pager = mDatabind.viewPager
        pager.adapter = adapter
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Per-callback memory of the last handled page, so a repeated call for the same page
            // does nothing.
            private var lastPosition = -1
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 重复回调，避免多次加载数据
                if (lastPosition == position) return
                lastPosition = position
                // -1 when there is no adapter, which fails both checks below.
                val itemCount = adapter?.itemCount ?: -1
                // Only lists longer than preloadCount preload here; e.g. with preloadCount 3 and
                // 10 items, reaching item 7 gives 10 - 7 = 3, which is ≤ 3, so the next batch is
                // requested.
                if (itemCount > playConfig.preloadCount) {
                    if ((itemCount - pager.currentItem <= playConfig.preloadCount)
                        || (pager.currentItem == itemCount - 1)) {
                        loadData(false)
                    }
                }
                // Load-more is enabled only on the last page and refresh only on page 0 while
                // looping, so in category mode this callback never enables refresh.
                val lastPage = position == itemCount - 1
                val firstPage = position == 0 && playConfig.isLoop()
                //处理无循环列表到第一项和最后一项时，不能滑动
                mDatabind.refreshLayout.setEnableLoadMore(lastPage)
                mDatabind.refreshLayout.setEnableRefresh(firstPage)
            }
        })
        // Up to 7 pages on each side of the current one are kept alive, including their detail
        // fragments.
        pager.offscreenPageLimit = 7
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending callbacks on the main-thread handler.
        handler.removeCallbacksAndMessages(null)
        getAppViewModel().soundEnabled.removeObservers(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        // The screen stays on only while the fragment is resumed; onPause clears the flag again.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
