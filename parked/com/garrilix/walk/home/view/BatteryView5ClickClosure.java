package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class BatteryView5ClickClosure extends MethodInvocation {

    public BatteryView5ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Slots must match the listener's array: listener, clicked view, join point. Null is
        // returned because onClick returns nothing.
        BatteryView5ClickListener.dispatchClick((BatteryView5ClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
