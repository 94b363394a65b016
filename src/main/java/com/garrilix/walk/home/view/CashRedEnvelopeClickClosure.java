/*
 * Lets around-advice resume the CashRedEnvelopeClickListener click body by replaying the listener,
 * view and join point captured at construction.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CashRedEnvelopeClickClosure extends AroundClosure {

    public CashRedEnvelopeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        // The captured state is used, not args; slots 0 to 2 must be listener, view and join
        // point.
        Object[] argsArr = this.state;
        CashRedEnvelopeClickListener.handleClick((CashRedEnvelopeClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
