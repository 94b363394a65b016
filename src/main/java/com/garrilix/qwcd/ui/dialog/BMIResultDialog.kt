package com.garrilix.qwcd.ui.dialog

import android.content.Context
import android.widget.TextView
import com.garrilix.qwcd.R
import com.lxj.xpopup.core.CenterPopupView

/** The BMI result: the value, its category, and a button that closes it. */
class BMIResultDialog(context: Context, private val bmi: String, private val result: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_bmi_result

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvBmiValue)!!.text = bmi
        findViewById<TextView>(R.id.tvBmiResult)!!.text = result
        findViewById<TextView>(R.id.tvBmiOk)!!.setOnClickListener { dismiss() }
    }
}
