package com.ralrolio.common_business.redenveloprain.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import unnamed.MethodInvocation
import unnamed.TypeConversions

class RedEnvelopRainFragmentAroundClosure(args: Array<Any>) : MethodInvocation(args) {
   // override the replaceMe method
   override fun replaceMe(args: Array<Any>): Any? {
      // Arguments are read by position: listener, adapter, view, position, join point; callers
      // must keep this order.
      val fragClickListener = this.args[0] as RedEnvelopRainFragmentClickListener
      val adapter: BaseQuickAdapter<*, *> = this.args[1] as BaseQuickAdapter<*, *>
      val view: View = this.args[2] as View
      val position: Int = TypeConversions.intValue(this.args[3])
      val joinPoint: JoinPoint = this.args[4] as JoinPoint

      RedEnvelopRainFragmentClickListener.handleItemClick(fragClickListener, adapter, view, position, joinPoint)

      // The result is always null.
      return null
   }
}
