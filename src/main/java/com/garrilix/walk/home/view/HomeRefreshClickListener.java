/*
 * Reloads home data when the empty placeholder is tapped, with the click routed through an AspectJ
 * join point. The static part is built once at class load. Each onClick pairs it with this
 * listener and the view, then hands a closure over the listener, view and join point to
 * TraceAspect's aroundClick.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.TraceAspect;

class HomeRefreshClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;

    final HomeStepView homeStepView;

    static {
        initPointcut();
    }

    HomeRefreshClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }



    @Override
    public void onClick(View view) {
        final JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        TraceAspect aspect = TraceAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new HomeRefreshClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(HomeRefreshClickListener wrapper, View view, JoinPoint joinPoint) {
        // A tap reaches reloadHome only when ClickUtils.isClickAllowed() returns true;
        // HomeStepView.initialize calls ClickUtils.reset() before its first load.
        if (ClickUtils.isClickAllowed()) {
            wrapper.homeStepView.reloadHome();
        }
    }

    /**
     * Makes joinpoint for on click.
     */
    private static void initPointcut() {
        Factory factory = new Factory("HomeStepView.java", HomeRefreshClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$2", "android.view.View", "v", "", "void"), 377);
    }

}
