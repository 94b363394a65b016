/*
 * Builds the user/tool page: a single-column menu list from the view model, a cached avatar, a
 * version check and a counter of days the page was opened. initView binds the layout, sizes the
 * status-bar spacer and wires the list. initData asks the view model for settings and updates the
 * day counter in PrefsHelper. createObserver renders the results of those requests. onResume
 * reloads the stored avatar and guest name on every return to the page.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.utils.ToastUtils
import com.garrilix.common.utils.VersionUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.databinding.ToolFragmentUserBinding
import com.garrilix.qwcd.ui.adapter.ToolUserAdapter
import com.garrilix.qwcd.viewmodel.ToolUserViewModel
import unnamed.TimeUtils
import unnamed.ImageLoader
import unnamed.ImmersiveBarUtils
import unnamed.PrefsHelper
import unnamed.StatusBarHelper
import unnamed.UpdateDialog

class ToolUserFragment : BaseDbFragment<ToolUserViewModel, ToolFragmentUserBinding>() {

    /**
     * Created on first use in initRecyclerView; the menuList observer and the click listener use
     * this same instance.
     */
    private val toolUserAdapter by lazy { ToolUserAdapter() }

    /**
     * 初始化 RecyclerView 相关设置
     */
    private fun initRecyclerView() {
        // A GridLayoutManager with span 1 lays the items out as a plain vertical list.
        mDatabind.rvToolUser.init(
            GridLayoutManager(context, 1),
            toolUserAdapter,
            false
        )

        // Each tap is routed by the item's title: the version-update, account-cancel and about-us
        // titles are handled here, and any other title opens the item's url in WebViewActivity
        // with the title as its heading.
        toolUserAdapter.setOnItemClickListener { _, _, position ->
            when (toolUserAdapter.data[position].title) {
                "版本更新" -> {
                    // Sends the installed version code as a string; the answer comes back through
                    // the updateInfo observer.
                    mViewModel.requestNewVersion(VersionUtils.getVersionCode().toString())
                }
                "注销账号" -> {
                    BaseReplaceFragmentActivity.startFragment(LogOutFragment(), mActivity)

                }
                "关于我们" -> {
                    BaseReplaceFragmentActivity.startFragment(ToolAboutUsFragment(), mActivity)
                }
                else -> {
                    WebViewActivity.start(
                        mActivity,
                        toolUserAdapter.data[position].url,
                        toolUserAdapter.data[position].title,
                        true
                    )
                }
            }

        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.menuList.observe(viewLifecycleOwner) {
            // An empty list is ignored, so the adapter keeps whatever items it already shows.
            if (it.isNotEmpty()) toolUserAdapter.setList(it)
        }
        //头像
        mViewModel.userPic.observe(viewLifecycleOwner) {
            // A URL is loaded and saved only while none is stored, so once USER_HEAD_URL is set,
            // later values are ignored and onResume shows the stored one.
            if (it != null && TextUtils.isEmpty(PrefsHelper.getString("USER_HEAD_URL"))) {
                ImageLoader.load(
                    activity,
                    it,
                    mDatabind.ivHead
                )
                PrefsHelper.putString("USER_HEAD_URL", it)
            }
        }
        //版本更新
        mViewModel.updateInfo.observe(viewLifecycleOwner) {
            // Null means no update info, so the toast is shown and the apply block below is
            // skipped.
            if (it == null) ToastUtils.showShort("当前已是最新版本")
            it?.apply {
                // Any mismatch with the installed version code, higher or lower, opens the update
                // dialog.
                if (version != VersionUtils.getVersionCode()) { //有新版本
                    UpdateDialog().show(this@ToolUserFragment, this)
                } else {
                    ToastUtils.showShort("当前已是最新版本")
                }
            }

        }
    }

    inner class UserClickProxy

    /**
     * 初始化数据
     *
     */
    override fun initData() {
        mViewModel.requestToolSetting()

        var days = PrefsHelper.getInt("KEEP_DAY_NUM")

        // The count rises at most once per calendar day: if the stored timestamp is from yesterday
        // and the count is 3, it becomes 4 and the timestamp becomes now. Days the page is not
        // opened add nothing.
        if (!TimeUtils.isToday(PrefsHelper.getLong("KEEP_DAY_TIMESTAMP"))) {
            PrefsHelper.putLong("KEEP_DAY_TIMESTAMP",System.currentTimeMillis())
             days = days+1
            PrefsHelper.putInt("KEEP_DAY_NUM",days)

        }

        mViewModel.userVersionText.value = "福运充电已持续守护电池${days}天"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = UserClickProxy()
        mDatabind.vm = mViewModel
        // The spacer is sized only while the fragment has an activity.
        activity?.let { StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(it)) }

        initRecyclerView()
    }


    override fun onResume() {
        super.onResume()
        //change status bar
        ImmersiveBarUtils.setTranslucentStatus(activity)
        if (!TextUtils.isEmpty(PrefsHelper.getString("USER_HEAD_URL"))) { // 用户有自定义头像
            ImageLoader.load(
                activity,
                PrefsHelper.getString("USER_HEAD_URL"),
                mDatabind.ivHead
            )
        }
        //用户游客名
        mViewModel.guestName.value =
            PrefsHelper.getString("昵称nav","游客")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
