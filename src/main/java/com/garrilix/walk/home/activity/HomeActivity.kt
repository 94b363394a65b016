package com.garrilix.walk.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The earning side's tab host: a pager of tabs under a bottom navigation. */
class HomeActivity : AppCompatActivity() {

    private val tabs = listOf<() -> Fragment>({ NewHomeStepFragment() })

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

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The red rain (HOME_RED) opens as its own page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageEvent(event: HomeViewPageEvent) {
        if (event.page == HomeViewPageEvent.HOME_RED) startActivity(Intent(this, RedHomeActivity::class.java))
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
