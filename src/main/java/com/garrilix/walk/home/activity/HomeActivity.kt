package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The earning side's tab host: a pager of tabs under a bottom navigation. */
class HomeActivity : AppCompatActivity() {

    private val tabs = listOf<() -> Fragment>({ NewHomeStepFragment() }, { AnswerIdiomNewFragment() })

    /** The HomeViewPageEvent page of each tab. */
    private val tabPages = listOf(HomeViewPageEvent.HOME_MAIN_PAGE, HomeViewPageEvent.HOME_CCY_PAGE)

    /** The withdrawal flow under way (0: none); the home tab offers the nine-grid lottery only at 0. */
    var withdrawMode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val pager = findViewById<ViewPager2>(R.id.viewPager)!!
        val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = tabs[position]()
        }
        navigation.setOnNavigationItemSelectedListener { item ->
            val menu = navigation.menu
            tabIndex = (0 until menu.size()).first { menu.getItem(it) == item }
            pager.setCurrentItem(tabIndex, false)
            true
        }
        EventBus.getDefault().register(this)
    }

    /** Another page asks for one of the tabs (the idiom quiz's, HOME_CCY_PAGE). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageEvent(event: HomeViewPageEvent) {
        val navigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val index = tabPages.indexOf(event.page)
        if (index >= 0) navigation.selectedItemId = navigation.menu.getItem(index).itemId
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
