/*
 * A battery card that inflates its layout, shows the current battery percentage and switches
 * between a charging and a not-charging look based on BatteryUtils.isCharging. updateBatteryUI is
 * the central entry point: it sets texts, colours, backgrounds and button state, drives the
 * BatteryProgressView (a repeating sweep while charging below 100, full at 100 or more, otherwise
 * a fixed level clamped to 1..100 with the gradient chosen by level), and starts or stops the two
 * Lottie animations. The two click listeners set up in initView each post a tagged event on the
 * EventBus, and two helpers estimate remaining time from the battery level.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.R;
import com.garrilix.walk.home.presenter.HomeStepPresenter;
import com.garrilix.walk.utils.BatteryUtils;

import unnamed.AppConfigHolder;
import unnamed.AppLog;

public class BatteryView extends LinearLayout {

    /**
     * Stays null when the constructor received no context; updateBatteryUI then returns at once.
     */
    private Context hostContext;
    private RelativeLayout rewardGoldLayout;
    private LottieAnimationView chargingRunView, scanAnimView;
    private LinearLayout chargeLayout;
    private TextView percentageText, currentPowerText, chargeButton;
    private BatteryProgressView powerView;
    private LinearLayout unchargeLayout;
    private View unchargeView;
    private View rootView;
    /**
     * Only stored and written to the log lines in this class.
     */
    private int batteryStatus;
    private RotateAnimation rotateAnimation;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // Returning here leaves every child field null, which the null checks in updateBatteryUI
        // rely on.
        if (context == null) {
            return;
        }

        hostContext = context;
        // With attachToRoot true the returned view is this layout itself, holding the inflated
        // children.
        rootView = LayoutInflater.from(context).inflate(R.layout.battery_view_layout, this, true);
        if (rootView == null) {
            return;
        }
        rewardGoldLayout = rootView.findViewById(R.id.battery_bg_lay);
        chargingRunView = rootView.findViewById(R.id.charging_run);
        powerView = rootView.findViewById(R.id.powerView);
        currentPowerText = rootView.findViewById(R.id.currentPowerText);
        percentageText = rootView.findViewById(R.id.battery_percentage_tv);
        chargeButton = rootView.findViewById(R.id.chargeTextTv);
        scanAnimView = rootView.findViewById(R.id.ll_anmation_scan);
        chargeLayout = rootView.findViewById(R.id.chargeLay);
        unchargeLayout = rootView.findViewById(R.id.unchargeLay);
        unchargeView = rootView.findViewById(R.id.unchargeView);
        // Gives the bar its normal-level gradient before the first updateBatteryUI call chooses
        // one by level.
        powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));

        // A full turn about the view's own centre (pivot type 1 equals RELATIVE_TO_SELF), 800 ms
        // per turn, repeating without end since -1 is INFINITE, and keeping the final transform.
        rotateAnimation = new RotateAnimation(0f, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        // Runs the first state update during construction, after all children are found.
        updateBatteryUI(0);

        chargeButton.setOnClickListener(new ChargeButtonClickListener(this));
        unchargeView.setOnClickListener(new PowerRewardClickListener(this));

        setClipChildren(false);
    }


    private void startLottieAnimations() {
        scanAnimView.setVisibility(VISIBLE);
        // playAnimation is posted to the UI queue so it runs after the visibility change has been
        // handled.
        scanAnimView.post(new Runnable() {
            @Override
            public void run() {
                scanAnimView.playAnimation();
            }
        });
        chargingRunView.setVisibility(VISIBLE);
        chargingRunView.post(new Runnable() {
            @Override
            public void run() {
                chargingRunView.playAnimation();
            }
        });
    }

    private String getChargingRemainingTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (hostContext == null) {
            stringBuilder.append(0 + "分钟");
            return stringBuilder.toString();
        }

        // Example: a capacity of 100 and level 60 give 40; times 1.5 is 60 minutes, so hour 1 and
        // minute 0 append only the hour part.
        int leftBattery = BatteryUtils.getBatteryCapacity(hostContext) - BatteryUtils.getBatteryLevel(hostContext);

        double totalMinutes = (double) leftBattery * 1.5;

        int hour = (int) Math.floor(totalMinutes / 60);
        int minute = ((int) (totalMinutes) % 60);
        if (hour > 0) {
            stringBuilder.append(hour).append("小时");
        }

        // A part equal to 0 is omitted, so a total under one minute yields an empty string.
        if (minute > 0) {
            stringBuilder.append(minute).append("分钟");
        }

        AppLog.log("BatteryView", "ChangingRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);

        return stringBuilder.toString();
    }


    private String getUsedRemainingTime() {
        StringBuilder stringBuilder = new StringBuilder();
        if (hostContext == null) {
            stringBuilder.append(0 + "分钟");
            return stringBuilder.toString();
        }

        int leftBattery = BatteryUtils.getBatteryLevel(hostContext);

        // Example: level 50 gives 610 minutes, which splits into 10 hours and 10 minutes.
        double totalMinutes = (double) leftBattery * 12.2;

        int hour = (int) Math.floor(totalMinutes / 60);
        int minute = ((int) (totalMinutes) % 60);

        if (hour > 0) {
            stringBuilder.append(hour).append("小时");
        }

        if (minute > 0) {
            stringBuilder.append(minute).append("分钟");
        }

        AppLog.log("BatteryView", "UsedRemainingTime  leftBattery = " + leftBattery + " BatteryStatus = " + batteryStatus);

        return stringBuilder.toString();
    }


    private void stopLottieAnimations() {
        // The scan view stays INVISIBLE and keeps its space, while the charging view is GONE and
        // gives its space up.
        scanAnimView.setVisibility(INVISIBLE);
        scanAnimView.post(new Runnable() {
            @Override
            public void run() {
                scanAnimView.cancelAnimation();
            }
        });

        chargingRunView.setVisibility(GONE);
        chargingRunView.post(new Runnable() {
            @Override
            public void run() {
                chargingRunView.cancelAnimation();
            }
        });
    }

    public View getRewardGoldLay() {
        return rewardGoldLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach only the animations are started; the texts and bar keep whatever the last
        // updateBatteryUI set.
        final boolean charging = BatteryUtils.isCharging(hostContext);

        if (charging) {
            startLottieAnimations();
        }
    }

    public void setBatteryStatus(int status) {
        batteryStatus = status;
    }

    public void updateBatteryUI(int status) {

        // Any missing child, including the case where initView returned early, skips the whole
        // update.
        if (hostContext == null || powerView == null || currentPowerText == null
                || percentageText == null || chargingRunView == null
                || chargeButton == null || chargeLayout == null) {
            return;
        }

        //电量百分比
        batteryStatus = status;
        int currentBatteryLevel = BatteryUtils.getBatteryLevel(hostContext);

        AppLog.log("BatteryView", "updateBatteryUI  level = " + currentBatteryLevel + " BatteryStatus = " + batteryStatus);

        final boolean charging = BatteryUtils.isCharging(hostContext);
        percentageText.setText(currentBatteryLevel + "%");
        if (charging) {
            chargeLayout.setVisibility(VISIBLE);
            unchargeLayout.setVisibility(INVISIBLE);
            currentPowerText.setVisibility(GONE);
            percentageText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.battery_charge, 0, 0, 0);
            percentageText.setTextColor(Color.parseColor("#008140"));
            chargeButton.setEnabled(false);
            chargeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            chargeButton.setTextColor(Color.parseColor("#56685B"));
            chargeButton.setText("充电赚金币中...");
            chargeLayout.setBackgroundResource(R.drawable.bg_3da97c_radius_30);
            // While charging, the passed status is replaced by the charging constant.
            batteryStatus = BatteryManager.BATTERY_STATUS_CHARGING;
            getChargingRemainingTime();

        } else {
            percentageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            percentageText.setTextColor(hostContext.getColor(R.color.textColor33));
            currentPowerText.setVisibility(VISIBLE);
            chargeButton.setEnabled(true);
            chargeButton.setTextColor(Color.WHITE);
            chargeButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_battery_charge, 0, 0, 0);
            chargeButton.setText("一键省电");
            stopLottieAnimations();
            chargeLayout.setBackgroundResource(R.drawable.bg_1ce9b2_radius_30_g);
            getUsedRemainingTime();
            // Clamps to 1..100; a level of 0 becomes 1 so the bar never falls into the transparent
            // zero-ratio case.
            if (currentBatteryLevel > 100) {
                currentBatteryLevel = 100;
            }
            if(currentBatteryLevel <= 0){
                currentBatteryLevel = 1;
            }
            // The sweep is stopped before setting the level so an animator update cannot overwrite
            // it.
            powerView.stopProgressAnimation();
            // Levels of 20 and below get a separate gradient pair from higher levels.
            if(currentBatteryLevel <= 20){
                powerView.setGradientColors(Color.parseColor("#D63810"), Color.parseColor("#FF8975"));
            }else {
                powerView.setGradientColors(Color.parseColor("#03DE7C"), Color.parseColor("#1CE9B2"));
            }
            powerView.setProgress(currentBatteryLevel);
        }
        if(charging) {
            // In the charging case the level was never clamped, so any value of 100 or above fills
            // the bar and lower values start the repeating sweep.
            if (currentBatteryLevel >= 100) { //充满了
                powerView.completeProgress();
            }else {
                powerView.startProgressAnimation();
            }
        }

        if(!charging){
            chargeLayout.setVisibility(INVISIBLE);
            unchargeLayout.setVisibility(VISIBLE);
            // One of four backgrounds, chosen by the config flag and by whether reward gold is
            // available.
            if (AppConfigHolder.config.isCd_reward_ad()) {
                if (HomeStepPresenter.hasRewardGold()) {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward);
                } else {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se);
                }
            } else {
                if (HomeStepPresenter.hasRewardGold()) {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_reward_b);
                } else {
                    unchargeLayout.setBackgroundResource(R.mipmap.button_lingqu_se_b);
                }
            }

        }


        // Animation state follows the charging flag read earlier in this call.
        if (charging) {
            startLottieAnimations();
        } else {
            stopLottieAnimations();
        }

    }


}
