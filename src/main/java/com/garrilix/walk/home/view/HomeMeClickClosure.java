/*
 * Replays a HomeMeViewClickListener click once the around-advice proceeds, passing the listener,
 * view and join point from its captured state to dispatchClick.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeMeClickClosure extends AroundClosure {

    public HomeMeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] argsArr = this.state;
        HomeMeViewClickListener.dispatchClick((HomeMeViewClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
