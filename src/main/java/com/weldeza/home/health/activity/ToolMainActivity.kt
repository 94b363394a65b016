/*
 * Hosts four tab fragments in a ViewPager2 that moves only with the bottom navigation and starts
 * ChargeService. On a fresh start it lays ToolGuideFragment over the content. The guide calls back
 * through GuideClickHandler, which records the guide as shown and removes it by its tag, so it
 * does not appear again once that preference is set.
 */
package com.weldeza.home.health.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilix.qwcd.service.ChargeService
import com.garrilix.qwcd.ui.fragment.ToolMainFragment
import com.garrilix.qwcd.ui.fragment.ToolUserFragment
import com.garrilix.qwcd.ui.fragment.ToolVideoTypeFragment
import com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment
import com.weldeza.home.databinding.ToolActivityMainBinding
import com.weldeza.home.health.fragment.ToolGuideFragment
import unnamed.PrefsHelper

/** The tool side's tab host: a pager of tabs under a bottom navigation, with a first-run guide. */
class ToolMainActivity : AppCompatActivity(), ToolGuideFragment.GuideClickHandler {

    /** The screen's callbacks as the layout's "handler" variable. */
    interface ActivityCallback

    private lateinit var binding: ToolActivityMainBinding
    /**
     * These are factories rather than instances, so the adapter can create a fresh fragment
     * whenever it rebuilds a page. Their order must match the order of the bottom menu items.
     */
    private val tabs = listOf<() -> Fragment>({ ToolMainFragment() }, { ToolWaterDetailFragment() }, { ToolVideoTypeFragment() }, { ToolUserFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Swiping is turned off, so the selected menu item and the visible page stay in step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = tabs[position]()
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val menu = binding.bottomNavigation.menu
            binding.viewPager.setCurrentItem((0 until menu.size()).first { menu.getItem(it) == item }, false)
            true
        }
        ChargeService.startService(this)
        // A null savedInstanceState means a fresh start. After recreation the fragment manager
        // restores the guide itself, so adding it again would stack a second copy.
        if (savedInstanceState == null && !PrefsHelper.getBoolean(KEY_TOOL_GUIDE_SHOWN)) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, ToolGuideFragment(), GUIDE_TAG).commit()
        }
    }

    override fun onGuideClick() {
        PrefsHelper.putBoolean(KEY_TOOL_GUIDE_SHOWN, true)
        supportFragmentManager.findFragmentByTag(GUIDE_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    companion object {
        private const val KEY_TOOL_GUIDE_SHOWN = "KEY_TOOL_GUIDE_SHOWN"
        private const val GUIDE_TAG = "tool_guide"
    }
}
