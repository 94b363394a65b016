package com.garrilix.walk.home.view.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls HorizontalImageViewBinder.ViewHolder.handleClick with the holder, view and join point that onClick packed, in that order.
 */
public class ImageTaskClickInvoker extends AroundClosure {
    public ImageTaskClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The click arguments come from the stored closure state, not from the parameter.
        Object[] state = this.state;
        HorizontalImageViewBinder.ViewHolder.handleClick((HorizontalImageViewBinder.ViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
