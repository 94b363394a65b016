package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import unnamed.AppLog
import unnamed.InterstitialAdListener

/**
 * An inner splash page: opened from a home entry (EXTRA_TYPE says which), it shows that entry's
 * full-screen ad in front of the entry's page. Once the ad closes or none can be shown, the lottery
 * guide (type 2) opens the cash nine-grid lottery and closes; the other types have no page here and
 * just close.
 */
class InnerSplashActivityNew : AppCompatActivity() {

    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inner_splash_new)
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        AppLog.d(TAG, "inner splash type $type")
        FullScreenPresenter.create(this).showAd(AD_POSITION_BASE + type, object : InterstitialAdListener {
            override fun onAdShow() {}

            override fun onAdClose() {
                close()
            }

            override fun onAdFail() {
                close()
            }
        }, this)
    }

    private fun close() {
        if (finished) return
        finished = true
        if (intent.getIntExtra(EXTRA_TYPE, 0) == 2) BaseReplaceFragmentActivity.startFragment(NineLotteryFragment(), this)
        finish()
    }

    companion object {
        private const val TAG = "InnerSplashActivityNew"

        /** Which entry opened the page: 0 flop, 2 lottery guide, 3 draw red packet, 5 home step, 10 random-withdraw reward. */
        const val EXTRA_TYPE = "extra_type"

        /** Each entry's ad position is this plus its type. */
        private const val AD_POSITION_BASE = 30000
    }
}
