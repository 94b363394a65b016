package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class BatteryView6ClickClosure extends AroundClosure {

    public BatteryView6ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] argsArr = this.state;
        // Unpacks the listener's array in fixed order: listener, view, join point. Null stands for
        // onClick's missing result.
        BatteryView$6.onClickBody((BatteryView$6) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
