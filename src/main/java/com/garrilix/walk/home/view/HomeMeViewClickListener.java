package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.TraceAspect;

/**
 * Sends empty-view clicks through TraceAspect before they reach dispatchClick.
 */
class HomeMeViewClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut;
  final HomeMeView homeMeView;

  HomeMeViewClickListener(HomeMeView homeMeView) {
    this.homeMeView = homeMeView;
  }

  // Builds the static join point describing onClick for the aspect
  private static void initPointcut() {
    Factory factory = new Factory("HomeMeView.java", HomeMeViewClickListener.class);
    clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeMeView$1", "android.view.View", "v", "", "void"), 137);
  }

  static {
    initPointcut();
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    // dispatchClick is reached only through the closure's run, so the aspect decides whether
    // the refresh runs.
    JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
    TraceAspect aspect = TraceAspect.aspectOf();
    // Slot order must match the casts in HomeMeClickClosure.run.
    Object[] args = {this, view, joinPoint};
    aspect.aroundClick(new HomeMeClickClosure(args).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchClick(HomeMeViewClickListener homeMeViewClickListener, View view, JoinPoint joinPoint) {
    // Refreshes only when ClickUtils.isClickAllowed() returns true.
    if (ClickUtils.isClickAllowed()) {
      homeMeViewClickListener.homeMeView.onRefresh();
    }
  }
}
