package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class ViewClickClosure extends MethodInvocation {

    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Expects slot 0 to be a DpRewardView, then the clicked view, then the join point.
        DpRewardView.handleClick((DpRewardView) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
