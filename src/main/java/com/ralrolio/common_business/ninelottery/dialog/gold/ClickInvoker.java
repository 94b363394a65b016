package com.ralrolio.common_business.ninelottery.dialog.gold;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls handleClick with the fragment, view and join point that onClick packed, in that order.
 */
public class ClickInvoker extends AroundClosure {
  public ClickInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // the click arguments come from the stored closure state, not from the parameter
    Object[] state = this.state;
    NineLotteryGoldDialogFragment.handleClick((NineLotteryGoldDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
