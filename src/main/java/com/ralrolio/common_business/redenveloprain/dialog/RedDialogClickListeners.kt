/*
 * Sends each red-rain popup button click through TraceAspect.aroundClick before the button's own
 * handler runs. A subclass's onClick builds an AspectJ join point for its own onClick. It wraps
 * that join point, with the listener and the view, in the subclass's advice closure and hands it
 * to the aspect. When that closure runs, it calls the companion's onClickAdvice, which builds and
 * runs the body closure; that closure calls onClickBody and so runBody. Each listener pairs one
 * advice class with one body class, and both read the state as listener, view, join point.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import unnamed.TraceAspect

/** A red-rain popup's button click woven through TraceAspect: onClick, then its advice closure, then its body closure, then [body]. */
abstract class RedDialogClickListener(private val body: View.OnClickListener) : View.OnClickListener {
    /**
     * Must return this class's own advice closure over state; the closure classes cast its slots
     * by position.
     */
    protected abstract fun advice(state: Array<Any?>): AroundClosure

    override fun onClick(v: View) {
        // A new factory and join point are built on every click, naming the subclass's file and
        // class.
        val factory = Factory("${javaClass.simpleName}.kt", javaClass)
        val staticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", javaClass.name, "android.view.View", "v", "", "void"), 1)
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        // The state order here (listener, view, join point) must match the casts in the invocation
        // classes.
        TraceAspect.aspectOf().aroundClick(advice(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    /**
     * This is the end of the chain; calling it directly skips the aspect.
     */
    fun runBody(v: View) = body.onClick(v)
}

/** A listener class's static glue members: its advice runs its body closure, whose body runs the listener's [RedDialogClickListener.runBody]. */
abstract class RedDialogClickGlue<L : RedDialogClickListener>(private val bodyClosure: (Array<Any?>) -> AroundClosure) {
    fun onClickAdvice(l: L, v: View, jp: JoinPoint) {
        // The body closure's run ignores its params, so the empty array passes nothing; it reads
        // only the state captured here.
        bodyClosure(arrayOf(l, v, jp)).run(arrayOf())
    }

    fun onClickBody(l: L, v: View, jp: JoinPoint) = l.runBody(v)
}

/** RedFallResultContinueDialog's close button. */
class RedFallResultContinueDialogCloseClickListener(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultContinueDialogCloseClickListenerAdviceInvocation(state)

    /**
     * Binds the body closure class by constructor reference, so onClickAdvice builds a new one of
     * that class for each click.
     */
    companion object : RedDialogClickGlue<RedFallResultContinueDialogCloseClickListener>(::RedFallResultContinueDialogCloseClickListenerBodyInvocation)
}

/** RedFallResultAdDialog's close button. */
class RedFallResultAdDialogCloseClickListener(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdDialogCloseClickListenerAdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdDialogCloseClickListener>(::RedFallResultAdDialogCloseClickListenerBodyInvocation)
}

/** RedFallResultAdDialog's open-by-video button. */
class RedFallResultAdDialogOpenClickListener(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdDialogOpenClickListenerAdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdDialogOpenClickListener>(::RedFallResultAdDialogOpenClickListenerBodyInvocation)
}

/** RedFallResultAdWithdrawDialog's close button. */
class RedFallResultAdWithdrawDialogCloseClickListener(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdWithdrawDialogCloseClickListenerAdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdWithdrawDialogCloseClickListener>(::RedFallResultAdWithdrawDialogCloseClickListenerBodyInvocation)
}

/** RedFallResultAdWithdrawDialog's withdraw button. */
class RedFallResultAdWithdrawDialogWithdrawClickListener(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdWithdrawDialogWithdrawClickListenerAdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdWithdrawDialogWithdrawClickListener>(::RedFallResultAdWithdrawDialogWithdrawClickListenerBodyInvocation)
}
