/*
 * Forwards taps on the home floating widget to the HomeStepView's StepListener through
 * clickFloatHb, with the click routed through an AspectJ join point. The static part is built once
 * at class load. Each onClick pairs it with this listener and the view, then passes a closure to
 * TraceAspect's aroundClick over the listener, view and join point, in handleClick's parameter
 * order.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.TraceAspect;

class FloatingWidgetClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;

    final HomeStepView homeStepView;

    static {
        initPointcut();
    }

    FloatingWidgetClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }



    @Override
    public void onClick(View view) {
        final JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        TraceAspect aspect = TraceAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new FloatingWidgetClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(FloatingWidgetClickListener wrapper, View view, JoinPoint joinPoint) {
        // callback is the StepListener given to the HomeStepView constructor and may be null; then
        // the tap is ignored.
        if (wrapper.homeStepView.callback != null) {
            wrapper.homeStepView.callback.clickFloatHb();
        }
    }

    /**
     * Makes joinpoint for on click.
     */
    private static void initPointcut() {
        Factory factory = new Factory("HomeStepView.java", FloatingWidgetClickListener.class);
        // Built once in the static block, so every click reuses the same static part and only the
        // runtime join point is new per click.
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "", "void"), 388);
    }

}
