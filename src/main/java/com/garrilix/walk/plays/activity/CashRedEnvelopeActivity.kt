package com.garrilix.walk.plays.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.network.ApiRequest
import com.garrilix.walk.R
import unnamed.ResultCallback
import unnamed.UserManager

/**
 * The hundred-yuan cash red envelope page (the home's red-envelope entry): each tap on "open"
 * opens one envelope on the server, and the page shows the gold it gave, how far the user is to
 * the target money and the opens left today.
 */
class CashRedEnvelopeActivity : AppCompatActivity() {

    private var progressView: TextView? = null
    private var detailView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_red_envelope)
        findViewById<View>(R.id.cash_red_back)!!.setOnClickListener { finish() }
        progressView = findViewById(R.id.cash_red_progress)
        detailView = findViewById(R.id.cash_red_detail)
        val openView = findViewById<View>(R.id.cash_red_open)!!
        openView.setOnClickListener {
            openView.isEnabled = false
            ApiRequest.create(this).baiYuanList(UserManager.getInstance().uid, ResultCallback {
                openView.isEnabled = true
                show(it)
            })
        }
    }

    private fun show(bean: BaiYuanListBean?) {
        if (isFinishing || isDestroyed) return
        if (bean == null) {
            detailView?.text = getString(R.string.home_load_failed)
            return
        }
        progressView?.text = getString(R.string.home_cash_red_progress, bean.current_money ?: "0", bean.target_money ?: "0")
        detailView?.text = if (bean.isIs_finish) {
            getString(R.string.home_cash_red_finished)
        } else {
            getString(R.string.home_cash_red_detail, bean.gold, bean.left_times)
        }
        findViewById<View>(R.id.cash_red_open)?.visibility = if (bean.isIs_finish || bean.left_times <= 0) View.GONE else View.VISIBLE
    }
}
