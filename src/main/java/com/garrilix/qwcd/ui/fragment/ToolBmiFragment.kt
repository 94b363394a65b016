/*
 * Runs a BMI calculator screen. Two text watchers copy the height and weight text into fields on
 * every edit. After each edit, updateSubmitState checks whether both values parse to numbers above
 * zero, then sets the button's selected state and the view model's canCalculate flag to match.
 * BmiCalculator is bound to the layout as the click handler. Its calculate method converts
 * centimeters to meters, computes the BMI, picks a category and shows both in a BMIResultDialog
 * popup.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.databinding.ToolFragmentBmiBinding
import com.garrilix.qwcd.ui.dialog.BMIResultDialog
import com.garrilix.qwcd.viewmodel.ToolBmiViewModel
import com.lxj.xpopup.XPopup
import unnamed.NumberFormatUtils

 class ToolBmiFragment  : BaseDbFragment<ToolBmiViewModel, ToolFragmentBmiBinding>() {

     /**
      * Raw text of the height field in centimeters, divided by 100 in calculate. Empty until the
      * user types.
      */
     private var height: String = "" //身高
     private var weight: String = "" //体重

     override fun initView(savedInstanceState: Bundle?) {
         mDatabind.setViewModel(mViewModel)
         mDatabind.setClick(BmiCalculator())
         mDatabind.includeTitle.run {
             titleBar.setTitle("BMI计算")
             titleBar.setOnTitleBarListener(object : OnTitleBarListener{
                 override fun onLeftClick(titleBar: TitleBar?) {
                     activity?.finish()
                 }
             })
         }
         //身高
         mDatabind.etHeight.addTextChangedListener(object : TextWatcher {
             override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                 // Reads the EditText itself rather than the text parameter. Both hold the same
                 // content at this point.
                 height = mDatabind.etHeight.text.toString()
                 refreshState()
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

             }

             override fun afterTextChanged(s: Editable?) {

             }

         })

         //体重
         mDatabind.etWeight.addTextChangedListener(object : TextWatcher {
             override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                 weight = mDatabind.etWeight.text.toString()
                 refreshState()
             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
             }

             override fun afterTextChanged(s: Editable?) {

             }

         })
     }
     override fun onDestroyView() {
         super.onDestroyView()
     }

     /**
      * 刷新数据状态
      */
     private fun refreshState() {
         updateSubmitState()
     }
     /**
      * 设置提交按钮是否可用
      */
     private fun updateSubmitState() {
         // Both the button and canCalculate need a number above zero in each field, so that
         // calculate can divide by the height.
         if ((height.toFloatOrNull() ?: 0f) <= 0f || (weight.toFloatOrNull() ?: 0f) <= 0f) {
             mDatabind.btnCalculate.isSelected = false
             // This flag always mirrors the button's selected state.
             mViewModel.canCalculate.value = false
         } else {
             mDatabind.btnCalculate.isSelected = true
             mViewModel.canCalculate.value = true
         }
     }
     /**
      * 计算BMI
      */
     inner class BmiCalculator() {


         fun calculate() {
             //计算公式：体重(kg)/身高平方(m^2)
             val height = height.toFloat() / 100
             val bmi = weight.toFloat() / (height * height)
             // Only the display string is rounded through NumberFormatUtils. The category below
             // still uses the unrounded bmi.
             val bmiStr = NumberFormatUtils.format(bmi).toFloat().toString()
             // The bands are: under 18.5, 18.5 up to but not including 24, 24 up to but not
             // including 28, and 28 or more.
             val category = when{
                 bmi < 18.5 -> "偏瘦"
                 bmi >= 18.5 && bmi < 24.0 -> "正常"
                 bmi >= 24.0 && bmi < 28.0 -> "超重"
                 else -> "肥胖"
             }
             val builder = XPopup.Builder(mActivity)
             builder.ᑗ(true)
             val popupView = BMIResultDialog(mActivity, bmiStr, category)
             // The custom dialog is attached to the builder before show is called on it.
             builder.asCustom(popupView)
             popupView.show()
         }
     }

}
