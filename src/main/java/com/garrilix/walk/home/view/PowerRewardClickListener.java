/*
 * Click listener for the view outside the charging layout that runs each click through the
 * around-advice of TraceAspect using AspectJ runtime join points. The wrapped body posts an
 * EventTaskClick with its own fixed tag on the default EventBus. The static join point description
 * is built once in the static initializer, and a fresh JoinPoint and closure are made per click;
 * the constructor keeps nothing from its argument.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.bean.walk.EventTaskClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.TraceAspect;

class PowerRewardClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by all instances and clicks.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    PowerRewardClickListener(BatteryView batteryView) {
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BatteryView.java", PowerRewardClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.BatteryView$2", "android.view.View", "v", "", "void"), 102);
    }

    // The click is routed through the aspect, which runs onClickBody via the closure
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        TraceAspect aspect = TraceAspect.aspectOf();
        // Arguments are packed in the same order as onClickBody's parameters.
        Object[] closureArgs = {this, v, joinPoint};
        aspect.aroundClick(new PowerRewardClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Ignores all three parameters; only the event post has an effect.
     */
    static final void onClickBody(PowerRewardClickListener listener, View view, JoinPoint joinPoint) {
        EventBus.getDefault().post(new EventTaskClick("power_reward_btn"));
    }

    static {
        initStaticPart();
    }
}
