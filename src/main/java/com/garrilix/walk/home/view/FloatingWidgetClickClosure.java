/*
 * Lets around-advice resume the FloatingWidgetClickListener click body by replaying the listener,
 * view and join point captured at construction.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class FloatingWidgetClickClosure extends AroundClosure {

    public FloatingWidgetClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        // Reads this.state, not args, so the array built by the caller fixes the slot order.
        Object[] argsArr = this.state;
        FloatingWidgetClickListener.handleClick((FloatingWidgetClickListener) argsArr[0], ((View) argsArr[1]), ((JoinPoint) argsArr[2]));
        return null;
    }

}
