package com.garrilix.walk.home.view.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls VideoTaskItemViewBinder.ViewHolder.handleClick with the holder, view and join point that onClick packed, in that order.
 */
public class VideoTaskClickInvoker extends AroundClosure {
    public VideoTaskClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The click arguments come from the stored closure state, not from the parameter.
        Object[] state = this.state;
        VideoTaskItemViewBinder.ViewHolder.handleClick((VideoTaskItemViewBinder.ViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
