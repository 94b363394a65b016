package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class ClickClosure5 extends MethodInvocation {

    public ClickClosure5(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Slots are read as listener, clicked view, join point, matching the listener's array
        // order.
        HomeRefreshClickListener.dispatchClick((HomeRefreshClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
