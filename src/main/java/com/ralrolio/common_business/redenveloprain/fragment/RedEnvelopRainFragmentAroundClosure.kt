/*
 * Runs as an AspectJ around-closure that unpacks the arguments captured in its state array and
 * passes them to RedEnvelopRainFragmentClickListener.handleItemClick, so the advised item click
 * goes through that handler.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

class RedEnvelopRainFragmentAroundClosure(args: Array<Any>) : AroundClosure(args) {
   // override the closure's run method
   override fun run(args: Array<Any>): Any? {
      val fragClickListener = this.state[0] as RedEnvelopRainFragmentClickListener
      val adapter: BaseQuickAdapter<*, *> = this.state[1] as BaseQuickAdapter<*, *>
      val view: View = this.state[2] as View
      // The position slot holds a boxed Int, so Conversions.intValue unboxes it before the handler
      // call.
      val position: Int = Conversions.intValue(this.state[3])
      val joinPoint: JoinPoint = this.state[4] as JoinPoint

      RedEnvelopRainFragmentClickListener.handleItemClick(fragClickListener, adapter, view, position, joinPoint)

      return null
   }
}
