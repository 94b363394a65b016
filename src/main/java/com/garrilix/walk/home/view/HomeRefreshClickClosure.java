/*
 * Lets around-advice resume the HomeRefreshClickListener click body, replaying the listener, view
 * and join point held in the closure's state.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class HomeRefreshClickClosure extends AroundClosure {

    public HomeRefreshClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        // The argument passed to run is ignored; only the captured array, in that slot order, is
        // used.
        Object[] argsArr = this.state;
        HomeRefreshClickListener.handleClick((HomeRefreshClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
