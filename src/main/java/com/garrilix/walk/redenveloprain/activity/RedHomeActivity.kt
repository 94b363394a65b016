/*
 * Hosts RedEnvelopRainFragment in fl_container and lays sclRoot over it, a card that offers a
 * video for more chances. The card shows only for the first result of redHomeInfoLiveData, and
 * then only when that result reports zero times. Later results hide the card and set the
 * fragment's visible hint again, as each onResume does.
 */
package com.garrilix.walk.redenveloprain.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilix.common.event.EventCodes
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedHomeBinding
import com.garrilix.walk.redenveloprain.viewmodel.RedHomeViewModel
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment

/** The red rain's page: its home, and when no chances are left a card that offers two by a video (RedHomeViewModel). */
class RedHomeActivity : AppCompatActivity() {
    private lateinit var binding: FragmentRedHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRedHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this).get(RedHomeViewModel::class.java)
        if (savedInstanceState == null) {
            // commitNow adds the fragment at once, so the onResume that follows already finds it
            // by id. After a recreation the fragment manager restores the fragment, so it is not
            // added twice.
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, RedEnvelopRainFragment()).commitNow()
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTitle.text = "红包雨次数已用完"
        binding.tvSubtitle.text = "看视频领取2次红包雨机会"
        binding.stvAction.text = "看视频领机会"
        binding.stvSecondary.text = "明天再来"
        binding.stvAction.setOnClickListener {
            binding.sclRoot.visibility = View.GONE
            // The card is hidden before the video is asked for, so it cannot be tapped twice while
            // the video loads.
            viewModel.showRewardAd(this, EventCodes.RED_HOME_REFRESH)
        }
        binding.stvSecondary.setOnClickListener { binding.sclRoot.visibility = View.GONE }
        binding.ivClose.setOnClickListener { binding.sclRoot.visibility = View.GONE }
        var first = true
        viewModel.redHomeInfoLiveData.observe(this) {
            // A null result, or any result after the first, hides the card; a later result with
            // times 0 still leaves it hidden.
            binding.sclRoot.visibility = if (it != null && it.times == 0 && first) View.VISIBLE else View.GONE
            if (!first) showHome()
            first = false
        }
        viewModel.requestRedHome()
    }

    override fun onResume() {
        super.onResume()
        showHome()
    }

    /** The home loads when shown, as a pager shows its page. */
    @Suppress("DEPRECATION")
    private fun showHome() {
        // Does nothing when fl_container holds no fragment.
        supportFragmentManager.findFragmentById(R.id.fl_container)?.userVisibleHint = true
    }
}
