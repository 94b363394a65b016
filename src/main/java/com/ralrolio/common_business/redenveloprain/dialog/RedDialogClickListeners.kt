package com.ralrolio.common_business.redenveloprain.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import unnamed.TraceAspect

/** A red-rain popup's button click woven through TraceAspect: onClick, then its advice closure, then its body closure, then [body]. */
abstract class RedDialogClickListener(private val body: View.OnClickListener) : View.OnClickListener {
    protected abstract fun advice(state: Array<Any?>): AroundClosure

    override fun onClick(v: View) {
        val factory = Factory("${javaClass.simpleName}.kt", javaClass)
        val staticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", javaClass.name, "android.view.View", "v", "", "void"), 1)
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        TraceAspect.aspectOf().aroundClick(advice(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    fun runBody(v: View) = body.onClick(v)
}

/** A listener class's static glue members: its advice runs its body closure, whose body runs the listener's [RedDialogClickListener.runBody]. */
abstract class RedDialogClickGlue<L : RedDialogClickListener>(private val bodyClosure: (Array<Any?>) -> AroundClosure) {
    fun onClickAdvice(l: L, v: View, jp: JoinPoint) {
        bodyClosure(arrayOf(l, v, jp)).run(arrayOf())
    }

    fun onClickBody(l: L, v: View, jp: JoinPoint) = l.runBody(v)
}

/** RedFallResultContinueDialog's close button. */
class RedFallResultContinueDialogClickListener1(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultContinueDialogClickListener1AdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultContinueDialogClickListener1>(::RedFallResultContinueDialogClickListener1BodyInvocation)
}

/** RedFallResultAdDialog's close button. */
class RedFallResultAdDialogClickListener2(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdDialogClickListener2AdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdDialogClickListener2>(::RedFallResultAdDialogClickListener2BodyInvocation)
}

/** RedFallResultAdDialog's open-by-video button. */
class RedFallResultAdDialogClickListener3(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdDialogClickListener3AdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdDialogClickListener3>(::RedFallResultAdDialogClickListener3BodyInvocation)
}

/** RedFallResultAdWithdrawDialog's close button. */
class RedFallResultAdWithdrawDialogClickListener1(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdWithdrawDialogClickListener1AdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdWithdrawDialogClickListener1>(::RedFallResultAdWithdrawDialogClickListener1BodyInvocation)
}

/** RedFallResultAdWithdrawDialog's withdraw button. */
class RedFallResultAdWithdrawDialogClickListener3(body: View.OnClickListener) : RedDialogClickListener(body) {
    override fun advice(state: Array<Any?>) = RedFallResultAdWithdrawDialogClickListener3AdviceInvocation(state)

    companion object : RedDialogClickGlue<RedFallResultAdWithdrawDialogClickListener3>(::RedFallResultAdWithdrawDialogClickListener3BodyInvocation)
}
