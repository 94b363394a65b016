package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class ClickClosure3 extends MethodInvocation {

    public ClickClosure3(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // The order listener, view, join point must match the array built in the click listener.
        FloatingWidgetClickListener.dispatchClick((FloatingWidgetClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
