/*
 * Lets around-advice proceed into ChargeButtonClickListener.onClickBody by replaying the listener,
 * view and join point stored in the closure.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ChargeButtonClickClosure extends AroundClosure {

    public ChargeButtonClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run argument is ignored; the casts require slot order listener, view, join point.
        Object[] argsArr = this.state;
        ChargeButtonClickListener.onClickBody((ChargeButtonClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
