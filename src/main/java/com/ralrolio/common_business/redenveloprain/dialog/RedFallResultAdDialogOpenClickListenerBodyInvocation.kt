/*
 * Hands a click on a RedFallResultAdDialogOpenClickListener to that class's onClickBody as an
 * AspectJ around closure, passing the listener, view and join point stored in state.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RedFallResultAdDialogOpenClickListenerBodyInvocation(constructorArgs: Array<Any?>) : AroundClosure(constructorArgs) {
    /**
     * Only the first three state slots are read, in fixed order, and the return is always null.
     */
    override fun run(params: Array<Any?>): Any? {
        // Listener, clicked view and join point captured when the closure was built
        val captured = state
        val listener = captured[0] as RedFallResultAdDialogOpenClickListener
        val view = captured[1] as View
        val joinPoint = captured[2] as JoinPoint
        RedFallResultAdDialogOpenClickListener.onClickBody(listener, view, joinPoint)
        return null
    }
}
