package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.cddn.ui.fragment.TaskFragment
import unnamed.AppConfigHolder
import unnamed.ResultCallback
import unnamed.UpdateDialog
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.walk.AppUpdateEvent
import com.garrilix.common.network.ApiRequest
import com.garrilix.common.utils.VersionUtils
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.HomeMeFragment
import com.garrilix.walk.home.fragment.HomeNetSpeedFragment
import com.garrilix.walk.home.fragment.NewDrawVideoFragment
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.fragment.WallpaperListFragment
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The earning side's tab host: a pager of the pages that the app config's tab_list names (TabBean
 * ids, HomeViewPageEvent pages), in its order, under a bottom navigation; the home tab alone without one.
 */
class HomeActivity : AppCompatActivity() {

    /** A page that a tab can show. */
    private class Page(val create: () -> Fragment, val itemId: Int, val title: Int, val icon: Int)

    private val pages = mapOf(
        HomeViewPageEvent.HOME_MAIN_PAGE to Page({ NewHomeStepFragment() }, R.id.tab_home, R.string.tab_name_home, R.mipmap.home_icon_piao),
        HomeViewPageEvent.HOME_CCY_PAGE to Page({ AnswerIdiomNewFragment() }, R.id.tab_idiom, R.string.tab_name_idiom, R.mipmap.bg_sign_in_day),
        HomeViewPageEvent.HOME_VIDEO_PAGE to Page({ NewDrawVideoFragment() }, R.id.tab_video, R.string.tab_name_video, R.drawable.ic_tab_video),
        HomeViewPageEvent.HOME_SPEED_PAGE to Page({ HomeNetSpeedFragment() }, R.id.tab_speed, R.string.tab_name_speed, R.drawable.ic_charge),
        HomeViewPageEvent.HOME_TASK_PAGE to Page({ TaskFragment() }, R.id.tab_task, R.string.tab_name_task, R.drawable.ic_default_task_img),
        HomeViewPageEvent.HOME_ME_PAGE to Page({ HomeMeFragment() }, R.id.tab_me, R.string.tab_name_me, R.drawable.ic_tab_user),
        HomeViewPageEvent.HOME_WALLPAPER_PAGE to Page({ WallpaperListFragment() }, R.id.tab_wallpaper, R.string.tab_name_wallpaper, R.mipmap.home_icon_wallpaper),
        HomeViewPageEvent.HOME_HBQ_PAGE to Page({ RedEnvelopesFragment() }, R.id.tab_hbq, R.string.home_red_envelopes_title, R.drawable.ic_float_red_packet)
    )

    /** The page of each tab. */
    private lateinit var tabs: List<Int>

    /** The withdrawal flow under way (0: none); the home tab offers the nine-grid lottery only at 0. */
    var withdrawMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val pager = findViewById<ViewPager2>(R.id.viewPager)!!
        val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        tabs = AppConfigHolder.config.tab_list?.map { it.id }?.filter { it in pages }?.distinct()
            ?.ifEmpty { null } ?: listOf(HomeViewPageEvent.HOME_MAIN_PAGE)
        tabs.forEachIndexed { index, id ->
            val page = pages.getValue(id)
            navigation.menu.add(Menu.NONE, page.itemId, index, page.title).setIcon(page.icon)
        }
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = pages.getValue(tabs[position]).create()
        }
        navigation.setOnNavigationItemSelectedListener { item ->
            tabIndex = item.order
            pager.setCurrentItem(tabIndex, false)
            true
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Another page asks for one of the tabs (a page that no tab shows is not switched to); the red rain
     * (HOME_RED), and the red-packet group (HOME_HBQ_PAGE) while no tab shows it, open as their own pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageEvent(event: HomeViewPageEvent) {
        if (event.page == HomeViewPageEvent.HOME_RED) startActivity(Intent(this, RedHomeActivity::class.java))
        if (event.page == HomeViewPageEvent.HOME_HBQ_PAGE && event.page !in tabs) startActivity(Intent(this, RedEnvelopesActivity::class.java))
        if (event.page in tabs) findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = pages.getValue(event.page).itemId
    }

    /** The update check that the Me tab's 版本更新 and the new user's guide ask for: a newer version shows the update dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppUpdateEvent(event: AppUpdateEvent) {
        ApiRequest.create(this).newVersion(VersionUtils.getVersionCode().toString(), ResultCallback<UpdateInfoBean?> {
            if (it != null && it.version != VersionUtils.getVersionCode()) UpdateDialog().show(this, it)
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /** Which gold dialog the home tab has up (0: none). */
        @JvmField var dialogState = 0
        @JvmField var isHomeLoaded = false
        /** 0 while the home list may load again. */
        @JvmField var reloadState = 0
        @JvmField var tabIndex = 0
    }
}
