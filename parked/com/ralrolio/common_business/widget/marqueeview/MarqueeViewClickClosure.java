package com.ralrolio.common_business.widget.marqueeview;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs MarqueeView$1.onClickBody with the captured instance, clicked view and join point, in that
 * order.
 */
public class MarqueeViewClickClosure extends AroundClosure {
    public MarqueeViewClickClosure(Object[] argumentArray) {
        super(argumentArray);
    }

    @Override
    public Object run(Object[] args) {
        // The captured call arguments live in the closure's own state, not in the passed array
        Object[] captured = state;
        MarqueeView$1.onClickBody((MarqueeView$1) captured[0], (View) captured[1], (JoinPoint) captured[2]);
        return null;
    }
}
