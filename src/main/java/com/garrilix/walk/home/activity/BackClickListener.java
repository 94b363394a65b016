/*
 * Closes NewWithDrawDataActivity when its back view is clicked, and routes the click through
 * TraceAspect's aroundClick advice. A static block builds the AspectJ static join-point part once,
 * when the class loads. Each onClick makes a join point from it and wraps this listener, the view
 * and that join point in a BackClickClosure. onClickBody finishes the held activity.
 */
package com.garrilix.walk.home.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.TraceAspect;

class BackClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickStaticPart;
   /**
    * Set once in the constructor; onClickBody finishes this activity.
    */
   final NewWithDrawDataActivity activity;

   static {
      initStaticParts();
   }

   BackClickListener(NewWithDrawDataActivity activity) {
      this.activity = activity;
   }

   private static void initStaticParts() {
      Factory factory = new Factory("NewWithDrawDataActivity.java", BackClickListener.class);
      onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.activity.NewWithDrawDataActivity$1", "android.view.View", "v", "", "void"), 72);
   }

   static final void onClickBody(BackClickListener listener, View view, JoinPoint joinPoint) {
      listener.activity.finish();
   }

   // 点击事件交给 TraceAspect 处理，实际逻辑在 onClickBody 中
   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
      TraceAspect.aspectOf().aroundClick(new BackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
   }
}
