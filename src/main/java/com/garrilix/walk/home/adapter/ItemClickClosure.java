package com.garrilix.walk.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls NewHomeImageViewListAdapter.ViewHolder.onClickBody with the holder, view and join point that onClick packed, in that order.
 */
public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The click arguments come from the stored closure state, not from the parameter.
        Object[] state = this.state;
        NewHomeImageViewListAdapter.ViewHolder.onClickBody((NewHomeImageViewListAdapter.ViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
