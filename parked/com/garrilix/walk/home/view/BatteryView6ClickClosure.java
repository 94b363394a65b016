package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class BatteryView6ClickClosure extends MethodInvocation {

    public BatteryView6ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Unpacks the listener's array in fixed order: listener, view, join point. Null stands for
        // onClick's missing result.
        BatteryView6ClickListener.dispatchClick((BatteryView6ClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
