/*
 * Shows the birthday password page for a date passed in through the fragment arguments. The
 * companion start method puts the date into a bundle, and BaseReplaceFragmentActivity hosts the
 * fragment. initView copies that date into the view model's birthday field, builds a month-day
 * title and sets up the header and the list. createObserver then subscribes to
 * birthdayPasswordResult and asks the view model for data. Each result it receives goes through
 * populateList, which turns the result's fields into titled rows for BirthdayPasswordListAdapter.
 */
package com.garrilix.qwcd.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentBirthdaySecretBinding
import com.garrilix.qwcd.ui.adapter.BirthdayPasswordListAdapter
import com.garrilix.qwcd.viewmodel.ToolBirthdayPasswordViewModel
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

class ToolBirthdaySecretFragment : BaseDbFragment<ToolBirthdayPasswordViewModel, ToolFragmentBirthdaySecretBinding>(){

    /**
     * The bundle key must match the key that initView reads back into the view model.
     */
    companion object { fun start(activity: Activity, date: String) { val args = Bundle().apply { putString("FRAGMENT_DATE_KEY", date) }; BaseReplaceFragmentActivity.startFragment(ToolBirthdaySecretFragment(), activity, args) } }

    private val proxyClick by lazy { ProxyClick() }
    private val birthdayPasswordListAdapter by lazy { BirthdayPasswordListAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClick(proxyClick)
        arguments?.apply {
            // If the argument is missing, birthday becomes an empty string, which splits into one
            // part, so the title stays empty.
            mViewModel.birthday = getString("FRAGMENT_DATE_KEY") ?: ""
            // For example, "2024-03-07" splits into three parts, and toInt drops the leading
            // zeros, giving "3月7日的生日密码". Any other number of parts gives an empty title.
            mViewModel.birthdayTitle.value = mViewModel.birthday.split("-").let {
                if (it.size == 3) {
                    "${it[1].toInt()}月${it[2].toInt()}日的生日密码"
                } else ""
            }
        }

        initTitleBar()
        initRecyclerView()

        // The string resource holds HTML markup, so it is parsed into styled text instead of being
        // shown raw.
        mDatabind.tvDesc.text = Html.fromHtml(getString(R.string.string_birthday_password_desc), Html.FROM_HTML_MODE_LEGACY)
    }

    override fun createObserver() {
        super.createObserver()

        // Each new result rebuilds the whole list.
        mViewModel.birthdayPasswordResult.observe(this) {
            populateList(it)
        }

        // The request relies on mViewModel.birthday, which initView has already set.
        mViewModel.requestBirthdayPassword(mViewModel.birthday)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 初始化Header
     */
    private fun initTitleBar() {
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        // Gives the flTranslucent view the status bar height, so the header sits below the
        // translucent status bar.
        StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(mActivity))

        mDatabind.includeTitle.tvTitle.setText("生日密码")
        mDatabind.includeTitle.ivBack.setOnClickListener { onBackClicked(it) }
    }

    /**
     * 初始化表格RecyclerView
     */
    private fun initRecyclerView() {
        mDatabind.rvBirthdayPassword.let { list ->
            list.adapter = birthdayPasswordListAdapter
            list.layoutManager = LinearLayoutManager(list.context).also { it.orientation = RecyclerView.VERTICAL }
        }

    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }


    /**
     * 设置结果列表
     *
     * @param password 生日密码信息
     */
    private fun populateList(password: ToolBirthdayPasswordModel.Result.BirthdayPassword?) {
        // A null result leaves whatever the list currently shows.
        if (password == null) return
        val dataList = mutableListOf<BirthdayPasswordListAdapter.Item>()

        // Skips any row whose title or text is empty. The first row uses the result's own title,
        // so it drops out if either field is missing. The fixed headings drop out only when their
        // field is null or empty.
        fun addItemData(title: String, desc: String) {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) dataList.add(BirthdayPasswordListAdapter.Item(title, desc))
        }

        addItemData(password.title ?: "", password.description ?: "")
        addItemData("幸运数字和守护星", password.lucky ?: "")
        addItemData("建议", password.suggest ?: "")
        addItemData("名人", password.celebrity ?: "")
        addItemData("塔罗牌", password.tarot ?: "")
        addItemData("静思语", password.aphorism ?: "")
        addItemData("优点", password.advantage ?: "")
        addItemData("缺点", password.disadvantage ?: "")

        // setList replaces the adapter's contents, so rows appear in the order of the addItemData
        // calls above.
        birthdayPasswordListAdapter.setList(dataList)
    }

    inner class ProxyClick {
        fun finishIfActive() {
            // Finishes the activity only if the fragment is attached and the activity is neither
            // destroyed nor already finishing. This object is handed to the layout through
            // setClick.
            activity?.takeUnless { it.isDestroyed }?.takeUnless { it.isFinishing }?.finish()
        }
    }
}
