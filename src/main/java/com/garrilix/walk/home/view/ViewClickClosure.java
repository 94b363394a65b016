/*
 * Replays DpRewardView.onClickBody when around-advice proceeds, taking the DpRewardView, View and
 * join point from captured state slots 0 to 2.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {

    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] argsArr = this.state;
        DpRewardView.onClickBody((DpRewardView) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
