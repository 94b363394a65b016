package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.MethodInvocation;

public class ClickClosure4 extends MethodInvocation {

    public ClickClosure4(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object proceed(Object[] args) {
        Object[] argsArr = this.args;
        // Casts rely on the listener's slot order: listener, view, join point. A different order
        // throws ClassCastException.
        CashRedEnvelopeClickListener.dispatchClick((CashRedEnvelopeClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
