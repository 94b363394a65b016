package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class HomeMeClickClosure extends MethodInvocation {

    public HomeMeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Slots mirror the array built in HomeMeViewClickListener.onClick: listener, view, join
        // point.
        HomeMeViewClickListener.dispatchClick((HomeMeViewClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
