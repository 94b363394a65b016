package com.garrilix.walk.home.view.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HomeMeFeatureItemViewBinder.ViewHolder.handleClick with the holder, view and join point that onClick packed, in that order.
 */
public class MeFeatureClickInvoker extends AroundClosure {
    public MeFeatureClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The click arguments come from the stored closure state, not from the parameter.
        Object[] state = this.state;
        HomeMeFeatureItemViewBinder.ViewHolder.handleClick((HomeMeFeatureItemViewBinder.ViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
