/*
 * Wraps another OnItemChildClickListener so that each item-child click is handed to TraceAspect's
 * aroundClick advice as an AspectJ join point. The join point is built from the static signature
 * held in the companion. The wrapped listener is not called directly in onItemChildClick, so
 * whether it runs is up to the advice. handleItemClick forwards the same adapter, view and
 * position to it.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import unnamed.TraceAspect

/** The red-rain task list's button clicks, woven through TraceAspect before they reach [body]. */
class RedEnvelopRainFragmentClickListener(private val body: OnItemChildClickListener) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The argument array follows the parameter order declared in STATIC_PART's signature:
        // adapter, view, then position.
        val joinPoint = Factory.makeJP(STATIC_PART, this, this, arrayOf<Any>(adapter, view, position))
        TraceAspect.aspectOf().aroundClick(
            RedEnvelopRainFragmentAroundClosure(arrayOf(this, adapter, view, position, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * The static part is created once, when the companion is initialized, and describes
         * onItemChildClick by name, parameter types and parameter names.
         */
        private val STATIC_PART: JoinPoint.StaticPart = Factory("RedEnvelopRainFragment.kt", RedEnvelopRainFragmentClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("1", "onItemChildClick",
                RedEnvelopRainFragmentClickListener::class.java.name,
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 582)
        }

        fun handleItemClick(l: RedEnvelopRainFragmentClickListener, adapter: BaseQuickAdapter<*, *>, view: View, position: Int, jp: JoinPoint) =
            l.body.onItemChildClick(adapter, view, position)
    }
}
