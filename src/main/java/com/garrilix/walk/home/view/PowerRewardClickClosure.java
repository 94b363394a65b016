/*
 * Lets around-advice proceed into PowerRewardClickListener.onClickBody using the listener, view
 * and join point stored when the closure was built.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class PowerRewardClickClosure extends AroundClosure {

    public PowerRewardClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order listener, view, join point must match the casts below; run always returns
        // null.
        Object[] argsArr = this.state;
        PowerRewardClickListener.onClickBody((PowerRewardClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
