package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.TraceAspect;
import unnamed.JoinPointFactory;

/**
 * Floating widget click. The click is routed through TraceAspect's around advice with this
 * listener, the view and the join point.
 */
class FloatingWidgetClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut;

    final HomeStepView homeStepView;

    static {
        // The static join-point part is built once per class and reused for every click.
        initPointcut();
    }

    FloatingWidgetClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }



    @Override
    public void onClick(View view) {
        final JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, view);
        TraceAspect aspect = TraceAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundJoinPoint(new ClickClosure3(args).dispatch(69648));
    }

    /**
     * Click body. It does nothing when the step view has no callback.
     */
    static final void handleClick(FloatingWidgetClickListener wrapper, View view, JoinPoint joinPoint) {
        if (wrapper.homeStepView.callback != null) {
            wrapper.homeStepView.callback.onFloatingClick();
        }
    }

    /**
     * Makes joinpoint for on click.
     */
    private static void initPointcut() {
        JoinPointFactory factory = new JoinPointFactory("HomeStepView.java", FloatingWidgetClickListener.class);
        clickPointcut = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "", "void"), 388);
    }

}
