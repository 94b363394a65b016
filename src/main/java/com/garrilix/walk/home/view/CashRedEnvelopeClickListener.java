/*
 * Opens the cash red envelope screen when the animation layout in HomeStepView is tapped, with the
 * click routed through an AspectJ join point. onClick builds a join point from the static part
 * made once at class load. It packs the listener, the view and the join point into an array in the
 * same order as handleClick's parameters, then passes a closure over that array to TraceAspect's
 * aroundClick.
 */
package com.garrilix.walk.home.view;

import android.content.Intent;
import android.view.View;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.TraceAspect;

class CashRedEnvelopeClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;

    final HomeStepView homeStepView;

    static {
        // onClick reads clickPointcut through makeJP, so the static part must be built before any
        // click arrives; the class initializer makes sure of that.
        initPointcut();
    }

    CashRedEnvelopeClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }



    @Override
    public void onClick(View view) {
        final JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        TraceAspect aspect = TraceAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new CashRedEnvelopeClickClosure(args).linkClosureAndJoinPoint(69648));
    }


    static final void handleClick(CashRedEnvelopeClickListener wrapper, View view, JoinPoint joinPoint) {
        // The listener holds only the HomeStepView, and its activity is the context the Intent
        // needs, so with no activity the tap does nothing.
        if (null == wrapper.homeStepView.activity)
            return;
        //现金抽奖
        Intent intent = new Intent(wrapper.homeStepView.activity, CashRedEnvelopeActivity.class);
        wrapper.homeStepView.activity.startActivity(intent);
    }

    /**
     * Makes joinpoint for on click.
     */
    private static void initPointcut() {
        Factory factory = new Factory("HomeStepView.java", CashRedEnvelopeClickListener.class);
        // The signature strings describe a public void onClick taking one View named v, with the
        // declaring type given as a string.
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$4", "android.view.View", "v", "", "void"), 396);
    }
}
