/*
 * Shows a vertical, page-snapping list of wallpapers that opens at a chosen index, and lets the
 * user download a wallpaper, switch full-screen display for all pages, or open a report page for
 * one. initView reads the index, report URL and list from the arguments that newInstance builds.
 * It then asks the view model to load downloaded ids, builds the RecyclerView and registers the
 * permission launcher. The downloaded-ids observer flags the matching items and refreshes the
 * list. A download click saves the item's id, image URL and index in fields and goes through the
 * storage permission check, and startDownload reads those fields; the downloading flag allows only
 * one download at a time.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.bean.WallpaperListModel.Result.MyList
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.walk.home.adapter.WallpaperDetailAdapter
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel
import unnamed.DownloadListener
import unnamed.ImageDownloader
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

class WallpaperDetailFragment : BaseDbFragment<WallpaperDetailViewModel, FragmentWallpaperDetailBinding>() {

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    private var position = 0

    /**
     * Set at the start of startDownload and cleared when the listener reports success or error;
     * while it is set, the click handler refuses new downloads.
     */
    private var downloading = false

    /**
     * Adapter index of the item being downloaded, written by the click handler and read in
     * onSuccess to mark that item.
     */
    private var downloadPosition = 0

    private var reportUrl = ""

    /**
     * Filled from the arguments in initView; the downloaded-ids observer sets isDownload on its
     * items before handing it to the adapter.
     */
    private var wallpaperList: ArrayList<MyList> = arrayListOf()

    private val wallpaperDetailAdapter: WallpaperDetailAdapter by lazy { WallpaperDetailAdapter() }

    /**
     * Built in code with the activity as context and added to flContainer in initRecyclerView,
     * rather than coming from the bound layout.
     */
    private val recyclerView: RecyclerView by lazy { RecyclerView(mActivity) }

    /**
     * Snaps the vertical list so that one wallpaper settles per scroll, making it behave like a
     * pager.
     */
    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    private var wallpaperId = ""

    private var imageUrl = ""

    companion object {

        /**
         * These keys must match the ones read in initView; the list goes in as Serializable, so
         * serializing it needs serializable MyList items.
         */
        fun newInstance(
            position: Int,
            reportUrl: String,
            list: ArrayList<MyList>
        ): WallpaperDetailFragment {
            val fragment = WallpaperDetailFragment()
            val bundle = Bundle()
            bundle.putInt("POSITION", position)
            bundle.putString("REPORT_URL", reportUrl)
            bundle.putSerializable("WALLPAPER_LIST", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Called by both observers. The position field is not changed after initView, so every refresh
     * jumps back to the opening index; for example, position 3 shows the fourth wallpaper.
     */
    private fun refreshList() {
        wallpaperDetailAdapter.setList(wallpaperList)
        recyclerView.scrollToPosition(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        recyclerView.init(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
            wallpaperDetailAdapter,
            false
        )
        mDatabind.flContainer.addView(recyclerView)
        snapHelper.attachToRecyclerView(recyclerView)
        wallpaperDetailAdapter.apply {
            // This lambda's position shadows the fragment field and is the tapped item's adapter
            // index.
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.llDownload -> {
                        // An item already downloaded only shows a hint. Otherwise its id, URL and
                        // index are kept in fields, because startDownload may run later from the
                        // permission callback.
                        if (data[position].isDownload) {
                            ToastUtils.showToast("该图片已下载，请到相册内查看")
                        } else {
                            if (downloading) {
                                ToastUtils.showToast("下载中，请稍后")
                                return@setOnItemChildClickListener
                            }
                            wallpaperId = data[position].id
                            imageUrl = data[position].img
                            downloadPosition = position
                            checkStoragePermission()
                        }
                    }
                    R.id.ivWallpaperDetail -> {
                        // Toggles full-screen display for every page at once
                        val showAll = !data[position].isShowAllScreen
                        // Publishes the new state to the view model's showAllScreen value.
                        mViewModel.showAllScreen().value = showAll
                        for (i in 0 until data.size) {
                            data[i].isShowAllScreen = showAll
                        }
                        // Every item changed, so the whole list is redrawn.
                        notifyDataSetChanged()
                    }
                    R.id.ivReport -> {
                        val reportId = data[position].id
                        val reportIntent = Intent(this@WallpaperDetailFragment.activity, WebReportActivity::class.java)
                        reportIntent.putExtras(
                            bundleOf(
                                "url" to reportUrl,
                                "id" to reportId
                            )
                        )
                        startActivity(reportIntent)
                    }
                }
            }
        }
    }

    private fun checkStoragePermission() {
        // Below Android 10 the write permission is requested at runtime if it is not yet granted.
        // On Android 10 and up, or once it is granted, the download starts at once.
        // permissionLauncher must already be assigned, which initView does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        } else {
            startDownload()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun startDownload() {
        ToastUtils.showMessage("开始下载")
        downloading = true
        // A new downloader is made for each download; the listener reads wallpaperId and
        // downloadPosition from the fields when it fires.
        val downloader = ImageDownloader(mActivity)
        downloader.setImageUrl(
            imageUrl
        )
        downloader.download(object : DownloadListener {
            override fun onError() {
                downloading = false
                ToastUtils.showMessage("下载失败")
            }

            override fun onSuccess() {
                // Records the id in the view model, then flags the item so the adapter redraws it
                // as downloaded.
                mViewModel.addDownloaded(wallpaperId)
                wallpaperDetailAdapter.data[downloadPosition].isDownload = true
                wallpaperDetailAdapter.notifyDataSetChanged()
                downloading = false
                ToastUtils.showMessage("下载成功，请到相册内查看")
            }
        })
    }

    /**
     * Has no members; initView sets an instance as the binding's click variable.
     */
    inner class ClickProxy

    override fun createObserver() {
        super.createObserver()
        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        mViewModel.downloadedIds().observe(viewLifecycleOwner) {
            // Marks the wallpapers whose ids were already downloaded
            for (i in wallpaperList.indices) {
                // Checks each list item against each downloaded id, so ids not in the list are
                // ignored; ids [a, c] over items a, b, c flag items 0 and 2.
                for (j in it.indices) {
                    if (wallpaperList[i].id == it[j]) {
                        wallpaperList[i].isDownload = true
                    }
                }
            }
            refreshList()
        }
        mViewModel.refreshEvent().observe(viewLifecycleOwner) {
            refreshList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        StatusBarHelper.setHeight(
            mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(
                mActivity
            )
        )
        // Without arguments the fields keep their defaults: index 0, an empty report URL and an
        // empty list.
        arguments?.let {
            position = it.getInt("POSITION", 0)
            reportUrl = it.getString("REPORT_URL", "")
            wallpaperList =
                it.getSerializable("WALLPAPER_LIST") as ArrayList<MyList>
        }
        // The adapter gets items only through refreshList, which runs when downloadedIds or
        // refreshEvent emits.
        mViewModel.loadDownloaded()
        initRecyclerView()
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })
        // Registered inside initView, so it is in place before any click can reach
        // checkStoragePermission.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            // Downloads only when every requested permission was granted
            val requestPermissions = map.filter {
                it.value
            }.mapTo(arrayListOf()) {
                it.key
            }
            // For example, a result with WRITE_EXTERNAL_STORAGE true gives 1 granted of 1 and
            // downloads; false gives 0 of 1 and shows the warning.
            if (requestPermissions.size == map.size) {
                startDownload()
            } else {
                ToastUtils.showWarning("下载图片需要读取多媒体文件才能正常使用！")
            }
        }
    }
}
