package com.garrilix.walk.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.utils.RouterUtils
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import org.greenrobot.eventbus.EventBus
import unnamed.AppLog

/**
 * The deep-link dispatcher: a page with no view that opens the page a deep link's path names (see
 * DeepLinkUtils), passes it the link's data ("data") and closes. Paths starting with "/" are
 * RouterUtils routes; a path naming a main-screen page switches the pager instead. A result of the
 * opened page goes back to whoever started this one for a result.
 */
class DispatchActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatch(intent.getStringExtra(EXTRA_PATH) ?: "", intent.getStringExtra(EXTRA_DATA) ?: "")
        finish()
    }

    private fun dispatch(path: String, data: String) {
        if (path.startsWith("/")) {
            RouterUtils.navigate(path, Bundle().apply { putString(EXTRA_DATA, data) })
            return
        }
        HOME_PAGES[path]?.let {
            EventBus.getDefault().post(HomeViewPageEvent(it))
            return
        }
        val target = pageFor(path)
        if (target == null) {
            AppLog.e(TAG, "no page for deep link path '$path'")
            return
        }
        startActivity(target.putExtra(EXTRA_DATA, data).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }

    private fun pageFor(path: String): Intent? = when (path) {
        "flop" -> splash(0)
        "index_guideLottery" -> splash(2)
        "chouhongbao" -> splash(3)
        "qunhongbao" -> Intent(this, RedEnvelopesActivity::class.java)
        "byxjhb" -> Intent(this, CashRedEnvelopeActivity::class.java)
        "atmWithdraw" -> Intent(this, AtmWithDrawActivity::class.java)
        else -> null
    }

    private fun splash(type: Int) =
        Intent(this, InnerSplashActivityNew::class.java).putExtra(InnerSplashActivityNew.EXTRA_TYPE, type)

    companion object {
        private const val TAG = "DispatchActivity"
        const val EXTRA_PATH = "path"
        const val EXTRA_DATA = "data"

        /** Paths that name a page of the main screen's pager. */
        private val HOME_PAGES = mapOf(
            "idionsPuzzle" to HomeViewPageEvent.HOME_CCY_PAGE,
            "qwccy" to HomeViewPageEvent.HOME_CCY_PAGE,
            "dati" to HomeViewPageEvent.HOME_DT_PAGE,
        )

        private fun intent(context: Context, path: String, data: String) =
            Intent(context, DispatchActivity::class.java).putExtra(EXTRA_PATH, path).putExtra(EXTRA_DATA, data)

        @JvmStatic
        fun start(context: Context, path: String, data: String) {
            val intent = intent(context, path, data)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the page for a result: the opened page's result comes back under requestCode. */
        @JvmStatic
        fun start(activity: Activity, path: String, data: String, requestCode: Int) {
            activity.startActivityForResult(intent(activity, path, data), requestCode)
        }
    }
}
