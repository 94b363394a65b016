/*
 * Hands a click on a RedFallResultContinueDialogCloseClickListener to that class's onClickAdvice
 * as an AspectJ around closure, from the listener, view and join point taken from state.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class RedFallResultContinueDialogCloseClickListenerAdviceInvocation(constructorArgs: Array<Any?>) : AroundClosure(constructorArgs) {
    /**
     * params goes unused; state must hold listener, view, join point in that order, and null is
     * always returned.
     */
    override fun run(params: Array<Any?>): Any? {
        // Listener, clicked view and join point captured when the closure was built
        val captured = state
        val listener = captured[0] as RedFallResultContinueDialogCloseClickListener
        val view = captured[1] as View
        val joinPoint = captured[2] as JoinPoint
        RedFallResultContinueDialogCloseClickListener.onClickAdvice(listener, view, joinPoint)
        return null
    }
}
