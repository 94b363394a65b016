/*
 * Hooks the activity lifecycle to run app-wide foreground and ad behaviour, and sets up SDK and
 * debug crash handling at startup. Counters for started activities and background/foreground
 * timestamps, declared outside this class, are shared by the lifecycle callbacks and
 * shouldShowSplash. Together they decide when a return from background relaunches
 * HomeSplashActivity. Each resume posts a delayed interstitial attempt, which is gated by server
 * config, a feature switch, an activity blacklist and a cooldown stored in preferences. Ad SDK
 * activities get a fading tip overlay instead of being registered with AppActivityManager.
 */
package com.pelletia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.google.gson.Gson;
import com.garrilix.ad.msdk.MSdkInit;
import com.garrilix.ad.msdk.presenter.InterstitialAdPresenter;
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.AppActivityManager;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.utils.FeatureSwitch;
import com.garrilix.walk.guide.GuideHomeHelper;
import com.garrilix.walk.guide.GuideMainUtils;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.WeChatSignInActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.weldeza.home.R;
import com.weldeza.home.health.activity.AgreementActivity;
import com.weldeza.home.health.activity.HomeSplashActivity;

import unnamed.AdCacheManager;
import unnamed.AppConfigHolder;
import unnamed.DelayHelper;
import unnamed.DelayedTask;
import unnamed.DimenUtils;
import unnamed.PrefsHelper;
import unnamed.AppLog;

public class App extends AppKT {

    /**
     * Created lazily on the first interstitial show, bound to the activity passed at that time,
     * and reused for every later activity; each show calls loadAd then showAd.
     */
    private InterstitialAdPresenter mCpAd;

    /**
     * Installs the crash screen only in debug builds: it logs silently from background, waits at
     * least 3000 ms between crash screens, and restarts into HomeSplashActivity.
     */
    private void initBugReport() {
        Log.i(TAG, "initBugReport isDebug = " + isDebug);
        if (isDebug) {
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                    .enabled(true)
                    .showErrorDetails(true)
                    .showRestartButton(true)
                    .logErrorOnRestart(true)
                    .trackActivities(true)
                    .minTimeBetweenCrashesMs(3000)
                    .errorDrawable(R.drawable.customactivityoncrash_error_image)
                    .restartActivity(HomeSplashActivity.class)
                    .errorActivity(DefaultErrorActivity.class)
                    .eventListener(null)
                    .apply();
        }
    }


    /**
     * Returns true only when the app was in background for strictly more than 30000 ms. It also
     * stamps the foreground time, resets the background time and consumes the one-shot skip flag.
     * Example: stopped at T, back at T+45000 gives 45000 > 30000, so true; back at T+20000 gives
     * false.
     */
    private boolean shouldShowSplash() {
        mForegroundTime = System.currentTimeMillis();
        long splashTime = mForegroundTime - mBackgroundTime;
        // With no background timestamp yet (first start), the difference would be the full epoch
        // time and would always relaunch the splash, so it is forced to 0.
        if (mBackgroundTime == 0) {
            splashTime = 0;
        }
        // The skip flag exempts only the next return; clearing it here keeps later returns timed
        // normally.
        if (mSkipSplash) {
            splashTime = 0;
            mSkipSplash = false;
        }
        // Moving the background stamp to now means a second call without an intervening stop
        // yields about 0 and returns false.
        mBackgroundTime = mForegroundTime;

        Log.d(TAG, "showSplash time = " + splashTime);
        return splashTime > 30000;
    }

    private void showInsertScreenAd(Activity activity) {
        // A missing config, a cooldown of 0 or less, or a false isCpAllowed disables interstitials
        // entirely.
        if (AppConfigHolder.config == null || AppConfigHolder.config.getApp_cp_cd_time() <= 0 || !isCpAllowed()) {
            return;
        }

        if(!FeatureSwitch.INSTANCE.isEnabled("everytimecp")){
            return;
        }

        // No interstitial over ad SDK screens, the splash, agreement or sign-in screens, the quiz
        // screen, or while either guide is active.
        if (activity instanceof Stub_Standard_Portrait_Activity
                || activity instanceof PortraitADActivity
                || activity instanceof KsRewardVideoActivity
                || activity instanceof RewardvideoPortraitADActivity
                || activity instanceof FeedDownloadActivity
                || activity instanceof MobRewardVideoActivity
                || activity instanceof AnswerQYActivity
                || activity instanceof HomeSplashActivity
                || activity instanceof AgreementActivity
                || activity instanceof WeChatSignInActivity
                || GuideMainUtils.INSTANCE.isGuiding()
                || GuideHomeHelper.Companion.isNewUserGuideShown()){
            return;
        }

        // On the very first check the last-show time is stamped to now, so the first interstitial
        // waits a full cooldown instead of showing at once.
        if (PrefsHelper.getLong("KEY_CP_LAST_SHOW_TIME", 0L) == 0L) {
            PrefsHelper.putLong("KEY_CP_LAST_SHOW_TIME", System.currentTimeMillis());
        }
        // The cooldown is in seconds and is converted to ms. Example: cd_time 60 with the last
        // show 50 s ago gives 50000 > 60000, false, so nothing happens; at 61 s it shows. The
        // stamp is written before loading, so a failed load still starts a new cooldown.
        if (System.currentTimeMillis() - PrefsHelper.getLong("KEY_CP_LAST_SHOW_TIME", 0L)
                > AppConfigHolder.config.getApp_cp_cd_time() * 1000L) {
            PrefsHelper.putLong("KEY_CP_LAST_SHOW_TIME", System.currentTimeMillis());
            Log.e(TAG, "显示插屏广告 time==" + System.currentTimeMillis());
            if (mCpAd == null) {
                mCpAd = new InterstitialAdPresenter(activity);
            }
            mCpAd.loadAd(null);
            mCpAd.showAd(activity, 0);
        }
    }

    private void registerActivityCallbacks() {
        long startTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // A non-null savedInstanceState means the activity is being recreated, so the
                // config persisted as JSON is parsed back into AppConfigHolder. A parse failure is
                // only printed and leaves the current config unchanged.
                String configInfo = PrefsHelper.getString("KEY_APP_CONFIG_INFO", "");
                if (savedInstanceState != null && !TextUtils.isEmpty(configInfo)) {
                    try {
                        Gson gson = new Gson();
                        AppConfigBean appConfigBean = gson.fromJson(configInfo, AppConfigBean.class);
                        AppConfigHolder.setConfig(appConfigBean);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ad SDK activities get the tip overlay and are not added to AppActivityManager;
                // every other activity is added here and removed in onActivityDestroyed.
                if (activity instanceof Stub_Standard_Portrait_Activity
                        || activity instanceof PortraitADActivity
                        || activity instanceof KsRewardVideoActivity
                        || activity instanceof RewardvideoPortraitADActivity
                        || activity instanceof FeedDownloadActivity
                        || activity instanceof MobRewardVideoActivity) {
                    showVideoTips(activity);

                } else {
                    AppActivityManager.getInstance().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (activity instanceof HomeActivity) {
                    setHomeActive(true);
                }
                // Counts started-but-not-stopped activities; only the step from 0 to 1 is a return
                // to foreground. Example: A starts (1), B starts (2), A stops (1), so there is no
                // foreground event.
                mActivityCount++;
                if (mActivityCount == 1) {
                    if (shouldShowSplash()) {
                        Log.d(TAG, " 从后台到前台  HomeSplashActivity ");
                        // The splash is started on top of whichever activity came forward.
                        activity.startActivity(new Intent(activity, HomeSplashActivity.class));
                    }
                    Log.d(TAG, " 从后台到前台  ");
                }
                Log.d(TAG, " onActivityStarted  mActivityCount = " + mActivityCount);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, " onActivityResumed  activity = " + activity);
                // Every resume posts one attempt 1000 ms later, so the cooldown in
                // showInsertScreenAd is what limits frequency. The alive check covers an activity
                // finished during that delay.
                DelayedTask delayedTask = new DelayedTask() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            showInsertScreenAd(activity);
                        }
                    }
                };
                DelayHelper.postDelayed(delayedTask, 1000L);

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Reaching 0 means the app went to background. It records the time that
                // shouldShowSplash measures against and clears the ad cache. Home is marked
                // inactive only if HomeActivity is the last one to stop.
                mActivityCount--;
                if (mActivityCount == 0) {
                    if (activity instanceof HomeActivity) {
                        setHomeActive(false);
                    }
                    mBackgroundTime = System.currentTimeMillis();
                    Log.d(TAG, " 前台回到了后台 ");
                    AdCacheManager.clearCache();
                }
                Log.d(TAG, " onActivityStopped  mActivityCount = " + mActivityCount);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppActivityManager.getInstance().removeActivity(activity);
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        Log.e(TAG, "registerActivity init time  = " + elapsed);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered right after super so lifecycle tracking is in place before activities start.
        registerActivityCallbacks();

        // Reset on every process start.
        PrefsHelper.putBoolean("is_start_app_show_nine_lottery", false);

    }

    /**
     * Clears the ad cache, then adds a centred tip view with a 100 dp top margin over the
     * activity's content and fades it in and out before removing it. All view work runs inside
     * try/catch, so failures are only printed.
     */
    public void showVideoTips(Activity activity) {
        if (activity == null){
            return;
        }
        if (!videoTipsEnabled) {
            return;
        }

        AdCacheManager.clearCache();
        final Window window = activity.getWindow();
        if(window == null){
            return;
        }
        View decor = window.getDecorView();
        if(decor == null){
            return;
        }
        // Posting to the decor view defers the work until the window's view hierarchy is set up,
        // so the content frame can be found.
        decor.post(new Runnable() {
            @Override
            public void run() {
                try {

                    if(activity == null){
                        return;
                    }

                    FrameLayout content = activity.findViewById(android.R.id.content);
                    if(content == null){
                        return;
                    }

                    // Server-side switch for the video tip overlay
                    if(AppConfigHolder.config.getVideoTextTipsSwitch() != 1){
                        return;
                    }
                    final View view = View.inflate(activity, R.layout.video_tips_view, null);

                    if(view == null || content == null || activity == null){
                        return;
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.topMargin = DimenUtils.dp2px(activity, 100.0f);
                    view.setLayoutParams(layoutParams);
                    content.addView(view);
                    try {
                        // Alpha goes from 1 to 0 over 3000 ms, with 4 reversing repeats, so there
                        // are 5 runs in 15000 ms: fade out, in, out, in, out. The view ends fully
                        // faded out when onAnimationEnd removes it.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(3000);
                        alphaAnimation.setRepeatCount(4);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                try {
                                    if(view != null) {
                                        view.setVisibility(View.GONE);
                                    }

                                    if(content != null && view != null) {
                                        content.removeView(view);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        view.startAnimation(alphaAnimation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initApp() {
        super.initApp();
        // The ad SDK is initialised here only after privacy consent; crash reporting is set up
        // regardless.
        if (AppConfig.INSTANCE.isPrivacyAgreed()) {
            AppLog.d("App", "initMSdkModule App initSDK ");
            initMSdkModule();
        }

        initBugReport();
    }

    @Override
    public void initMSdkModule() {
        AppLog.d("App", "App initMSdkModule");
        // The debug flag is passed through to the ad SDK initialisation.
        MSdkInit.init(this, isDebug);
    }
}
