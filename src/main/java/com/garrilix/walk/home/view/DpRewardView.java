/*
 * Shows a draggable floating reward widget in its own window, with a circular progress bar and two
 * Lottie animations. When the bar reports completion through onRewardComplete, taskDone becomes
 * true and the animations start. A click then passes through an AspectJ around-advice into
 * onClickBody, which notifies the DpRewardCallback. showRewardDialog opens the reward dialog,
 * whose choices reset progress and show ads. Fetch results from the presenter set the progress
 * maximum and the daily limit; a finished day removes the window. initView must run before show,
 * because showWindowView measures rootView, and destroy tears the window down.
 */
package com.garrilix.walk.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.qcjb.DailyTaskResultBean;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.DateLimitUtil;
import com.garrilix.common.utils.DeviceUtil;
import com.garrilix.common.utils.FeatureSwitch;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.DpRewardDialogFragment;
import com.garrilix.walk.home.presenter.DpRewardPresenter;
import com.garrilix.walk.widget.CustomCircleProgressBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AdRequest;
import unnamed.AppConfigHolder;
import unnamed.AppLog;
import unnamed.DpRewardCallback;
import unnamed.PrefsHelper;
import unnamed.RewardAdListener;
import unnamed.RewardDialogListener;
import unnamed.RewardListener;
import unnamed.EventTracker;
import unnamed.TraceAspect;

/**
 * 视频金币，小游戏加金币
 */
public class DpRewardView implements RewardListener, View.OnClickListener {
    private static final String TAG = "DpRewardView";
    /**
     * Join-point descriptor for onClick, built once in the static initializer and reused for every
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private View rootView;
    private ImageView redPacketImage;
    private CustomCircleProgressBar progressBar;
    private int progressCount = 0;
    private DpRewardPresenter presenter;
    private String gold, redAmount;
    private Context context;
    /**
     * Keeps the snap loop running; cleared when an edge is reached and by hideView and removeView.
     */
    private boolean scrolling;
    /**
     * Last raw touch position, compared with downX/downY on release to tell a drag from a tap.
     */
    private float touchX, touchY;
    private int screenWidth;
    private OrientationEventListener orientationListener;
    private ObjectAnimator rotationAnimator;
    private int rotation;
    private WindowManager.LayoutParams layoutParams;
    private FragmentActivity activity;
    private WindowManager windowManager;
    private DpRewardDialogFragment rewardDialog;
    /**
     * True once the progress bar completes; onClickBody ignores clicks until then.
     */
    private boolean taskDone;
    private float downX;
    private float downY;
    /**
     * Pixels per snap tick: -80 moves toward the left edge, +80 toward the right.
     */
    private int scrollStep;
    /**
     * Daily limit reached; show returns early and clicks only show the finished toast.
     */
    private boolean todayDone;
    private DpRewardCallback callback;
    /**
     * Window position saved by the snap loop so a re-added window reappears where it was left.
     */
    private int windowX, windowY;
    private Runnable scrollRunnable;
    private int padding;
    private RelativeLayout goldLayout;
    private LottieAnimationView animationView, animationGuide;

    static {
        initJoinPoints();
    }

    /**
     * Only stores references; nothing is inflated or shown until initView.
     */
    public DpRewardView(Context context, DpRewardPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DpRewardView.java", DpRewardView.class);
        // The signature strings describe onClick(View) returning void and must stay in line with
        // that method's declaration.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.DpRewardView",
                        "android.view.View", "v", "", "void"), 618);
    }

    /**
     * Checked before showing ads or dialogs and before handling fetch results, since both need a
     * live activity.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showWindowView() {
        // A non-null windowManager marks the window as already added; hideView and removeView null
        // it so a later call adds it again.
        if (windowManager != null) return;
        screenWidth = DeviceUtil.getScreenWidthPixels(context);

        layoutParams = new WindowManager.LayoutParams();
        // An Activity context can use an ordinary application window; any other context needs an
        // overlay type, chosen by API level.
        if (context instanceof Activity) {
            windowManager = (((Activity) context).getWindowManager());
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input still goes to the activity underneath the widget.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (windowX <= 0) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = windowX;
        }
        //应处理不可触摸区域 此处简单处理，这个地方需要测试
        int height = (windowY > 0 ? windowY : DeviceUtil.getScreenHeightPixels(context) * 2 / 3);
        // With no saved position, the widget starts two thirds down the screen, e.g. height 1920
        // gives y = 1280.
        layoutParams.y = height;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Measuring with unspecified specs gives getMeasuredWidth/Height real values before any
        // layout pass, and the touch handler needs them.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        try {
            Log.e(TAG, "initView addView mRootLay mContext = " + context);
            // A failed add is only logged; windowManager stays set, but the move handler and snap
            // loop add the view again if it is not attached.
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initView addView Exception  e = " + e.getMessage());
        }
        // Each event centers the window on the finger, e.g. rawX 500 with a 120px-wide view gives
        // x = 440. Returning false lets the click listener still see taps.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float movedX = event.getRawX();
                float movedY = event.getRawY();
                //由于layoutParams.x、layoutParams.y为像素值，所以我们使用原始x、y值（如不使用setRawX、setRawY则初始x、y值为view绘制起始点X,Y）
                layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;//状态栏高度
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = movedX;
                        touchY = movedY;
                        downX = movedX;
                        downY = movedY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchX = movedX;
                        touchY = movedY;
                        // Movement under 20px on both axes leaves the window in place, so a tap
                        // does not make it jitter.
                        if (Math.abs(touchX - downX) > 20 || Math.abs(touchY - downY) > 20) {
                            if (!isViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            windowManager.updateViewLayout(rootView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a release after a real drag (20px or more on either axis) snaps the
                        // widget to an edge.
                        if (!(Math.abs(touchX - downX) < 20 && Math.abs(touchY - downY) < 20)) {
                            snapToEdge((int) movedX);
                        }
                        break;
                }
                return false;
            }
        });
        rootView.setOnClickListener(this);
        // If progress completed before this window was added, for example after switching
        // activities, the animations are restarted.
        if (taskDone) {
            playRewardAnimation();
            playGuideAnimation();
        }
    }

    /**
     * Picks the nearer horizontal edge from the release x. With a screen 1080 wide, a release at
     * 300 gives step -80, so x falls by 80 every 10 ms until it is clamped at 0.
     */
    private void snapToEdge(int x) {
        if (x < screenWidth / 2) {
            scrollStep = -80;
        } else {
            scrollStep = 80;
        }
        scrolling = true;
        // The runnable is built once and reused; each call starts a new thread that runs it.
        if (scrollRunnable == null) {
            scrollRunnable = new Runnable() {

                @Override
                public void run() {
                    // The loop stops at either edge, when hideView or removeView clears scrolling,
                    // or when the view or window manager is gone.
                    while (scrolling) {
                        layoutParams.x = layoutParams.x + scrollStep;
                        // 如果小于0，则设置小于0的话，拖动的时候下次拖动会移动错乱
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            scrolling = false;
                        } else if (layoutParams.x >= screenWidth) {
                            layoutParams.x = screenWidth;
                            scrolling = false;
                        }
                        if (rootView != null && windowManager != null) {
                            if (!isViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            // The loop runs off the main thread, so the layout update is posted to
                            // the view's thread. hideView or removeView may have run before it.
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (windowManager != null && isViewAttached()) {
                                        windowManager.updateViewLayout(rootView, layoutParams);
                                    }
                                }
                            });
                            // Saved on every step so showWindowView can restore the last position.
                            windowX = layoutParams.x;
                            windowY = layoutParams.y;

                        } else {
                            break;
                        }
                        try {
                            // From x = 440, six steps of 80 reach 0, taking about 60 ms.
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

        }
        new Thread(scrollRunnable).start();
    }

    /**
     * The maximum is six times red_need_news_num, e.g. 5 gives 30; zero or a negative value falls
     * back to 6.
     */
    private void updateProgressMax() {
        if (progressBar == null) return;
        int maxProgress = AppConfigHolder.instance.getRed_need_news_num() * 3 * 2;
        AppLog.d(TAG, "maxProgress = " + maxProgress);
        if (maxProgress <= 0) maxProgress = 6;
        //设置了最大值需要重新从0开始
        taskDone = false;
        progressBar.setMaxProgress(maxProgress);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isViewAttached() {
        if (rootView == null) return false;

        return rootView.isAttachedToWindow();
    }


    private void showRewardVideoAd() {
        // Returns without doing anything unless the context is a live Activity, since every ad
        // presenter here needs one.
        if (isActivityUnavailable()) return;

        if (context instanceof Activity) {
            BestInterFullRewardAdPresenter presenter = BestInterFullRewardAdPresenter.getInstance((Activity) context);
            AdRequest request = new AdRequest((Activity) context, 16000);
            request.setAdInfo(EventCodes.DP_REWARD_VIDEO, "", "");
            request.setCallback(null);
            // The listener wraps the same request, and the request is built with no callback of
            // its own.
            presenter.showAd((Activity) context, request.build(), new RewardAdListener(request));
        }

    }

    /**
     * 全屏插屏
     */
    private void showInterstitialAd() {
        if (isActivityUnavailable()) return;

        if (context instanceof Activity) {
            InterFullRewardAdPresenter presenter = InterFullRewardAdPresenter.get((Activity) context);
            presenter.show((Activity) context, 1050);
        }
    }

    /**
     * 插屏
     */
    private void showFullScreenAd() {
        if (isActivityUnavailable()) return;

        if (context instanceof Activity) {
            InterFullSinglePresenter presenter = InterFullSinglePresenter.getInstance((Activity) context);
            presenter.show(1069, ((Activity) context));

        }
    }

    /**
     * Runs as the body of onClick under the aspect. The daily-limit toast is checked first, so a
     * finished day shows it even when progress is incomplete; otherwise clicks before completion
     * are ignored.
     */
    static final void onClickBody(DpRewardView rewardView, View v, JoinPoint joinPoint) {
        AppLog.d(TAG, "isTaskDone = " + rewardView.taskDone + " isTodayDone = " + rewardView.todayDone);
        if (rewardView.todayDone) {
            ToastUtils.show("今天的奖励任务已完成！");
            return;
        }
        if (!rewardView.taskDone) return;

        if (rewardView.callback != null) {
            rewardView.callback.onClickReward();
        }

        EventTracker.getInstance().onEvent(rewardView.context, "vediopg_circle_click");
    }

    @Override
    public void onClick(View v) {
        // 点击经切面处理后再执行 onClickBody
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The closure carries this view, the clicked View and the join point so the aspect can run
        // onClickBody.
        TraceAspect.aspectOf().aroundClick(
                new ViewClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onRewardComplete() {
        AppLog.d(TAG, " isTaskDone = " + taskDone);
        taskDone = true;
        playGuideAnimation();
        playRewardAnimation();
    }

    /**
     * The animation loops; while it plays the red packet image is hidden. When it ends, the image
     * is restored, the animation view is hidden and progress is set back to 0.
     */
    private void playRewardAnimation() {
        if (animationView == null) return;

        animationView.setVisibility(View.VISIBLE);
        animationView.loop(true);
        animationView.setImageAssetsFolder("dpreward");
        animationView.setAnimation("dp_reward.json");
        // Each play replaces the listener of the one before.
        animationView.removeAllAnimatorListeners();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.VISIBLE);
                }
                if (animationView != null) {
                    animationView.setVisibility(View.GONE);
                }
                if (progressBar != null) {
                    progressBar.setProgress(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animationView.playAnimation();
    }


    /**
     * 引导动画
     */
    private void playGuideAnimation() {
        // Only animationGuide is checked; goldLayout comes from the same inflated layout. The
        // padding added here is cleared again in resetState.
        if (animationGuide == null) return;
        goldLayout.setPadding(padding, padding, padding, 0);
        animationGuide.setVisibility(View.VISIBLE);
        animationGuide.loop(true);
        animationGuide.setImageAssetsFolder("rewardguide");
        animationGuide.setAnimation("reward_guide.json");
        animationGuide.removeAllAnimatorListeners();
        animationGuide.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationGuide.playAnimation();
    }


    /**
     * 手机设置了竖屏锁定，view旋转
     */
    private void rotateToOrientation(int targetOrientation) {
        // Counter-rotates the view so it stays upright while the screen is locked to portrait: a
        // device at 90 degrees turns the view to -90, and one at 270 turns it to +90.
        if (rootView == null) return;
        // Repeated sensor readings in the same sector start no new animation.
        if (rotation == targetOrientation) {
            return;
        }
        rotation = targetOrientation;
        if (targetOrientation == 90) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", -90f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else if (targetOrientation == 180) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 180f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else if (targetOrientation == 270) {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 90f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        } else {
            rotationAnimator = ObjectAnimator.ofFloat(rootView, "rotation", 0f);
            rotationAnimator.setDuration(300);
            rotationAnimator.start();
        }

    }

    /**
     * A different activity first has the window removed from the old one, then it is added through
     * the new activity's window manager. Any exception is logged and dropped.
     */
    public void show(FragmentActivity activity) {
        Log.d(TAG, "showView isTodayDone = " + todayDone + " activity = " + activity + " mPreActivity = " + this.activity);
        if (todayDone) return;
        try {
            if (!activity.equals(this.activity)) {
                hideView();
                this.activity = activity;
                this.context = activity;
            }
            showWindowView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardDialog(String from) {
        if (isActivityUnavailable()) return;

        //连续点击
        boolean fastClick = ClickUtils.isClickAllowed();
        // Continues only when ClickUtils.isClickAllowed() returns true.
        if (!fastClick) return;

        // One dialog instance is reused; it is shown again only when it is not already showing.
        if (rewardDialog == null) {
            rewardDialog = DpRewardDialogFragment.newInstance();
            rewardDialog.show(activity.getSupportFragmentManager(), "RewardDialog", from);
        } else {
            if (!rewardDialog.isShowing()) {
                rewardDialog.show(activity.getSupportFragmentManager(), "RewardDialog", from);
            }
        }
        // The listener is replaced on every call, so only the latest one receives the dialog's
        // choices.
        rewardDialog.setListener(new RewardDialogListener() {
            @Override
            public void onReceive() {
                // Order on receive: reset the widget, optionally show a full-screen ad, restart
                // progress with the current maximum, then notify the callback.
                resetState();
                progressCount++;
                //激励视频插屏
                if (FeatureSwitch.INSTANCE.isEnabled("sspgbhbcp")) {
                    showFullScreenAd();
                }

                //更新最大进度
                updateProgressMax();

                if (callback != null) {
                    callback.onDialogFinish();
                }
            }

            @Override
            public void onNormalClick() {
                // Either dialog choice zeroes the receive count and shows a different ad.
                progressCount = 0;
                showInterstitialAd();
                EventTracker.getInstance().onEvent(context, "spzqjl_normal_click");
            }

            @Override
            public void onDoubleClick() {
                progressCount = 0;
                showRewardVideoAd();
                EventTracker.getInstance().onEvent(context, "spzqjl_double_click");
            }
        });
    }

    /**
     * 初始化view
     */
    public void initView(Bundle savedInstanceState) {
        // With no context nothing is inflated, and show cannot add a window later.
        if (context == null) return;

        rootView = LayoutInflater.from(context).inflate(R.layout.game_add_gold_view, null);
        redPacketImage = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        animationGuide = rootView.findViewById(R.id.animation_guide);
        goldLayout = rootView.findViewById(R.id.games_add_gold_view);
        progressBar = rootView.findViewById(R.id.progressbar);
        // 4dp of padding, applied around the gold layout while the guide animation plays.
        padding = DeviceUtil.dpToPx(context, 4.0f);

        updateProgressMax();

        // From here on the progress bar drives onRewardComplete.
        progressBar.setRewardListener(this);
        taskDone = false;
        //加入悬浮窗
        showWindowView();
        //判断窗口是否翻转
        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is reported when the phone lies flat; it is treated as
                // upright.
                if (orientation == ORIENTATION_UNKNOWN) {
                    /* 手机平放时，检测不到有效的角度 */
                    orientation = 0;
                }

                int newRotation;
                // Readings of exactly 45, 135, 225 or 315 fall through to the else branch and
                // count as upright; e.g. 100 gives 90 and 200 gives 180.
                if (orientation > 315 || orientation < 45) {
                    newRotation = 0;
                } else if (orientation > 45 && orientation < 135) {
                    // 横屏
                    newRotation = 90;
                } else if (orientation > 135 && orientation < 225) {
                    newRotation = 180;
                } else if (orientation > 225 && orientation < 315) {
                    // 横屏
                    newRotation = 270;
                } else {
                    newRotation = 0;
                }

                rotateToOrientation(newRotation);
            }
        };

        // On devices without a usable sensor the listener stays off and the widget never rotates.
        if (orientationListener.canDetectOrientation()) {
            AppLog.i(TAG, "canDetectOrientation");
            orientationListener.enable();
        } else {
            AppLog.i(TAG, "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    /**
     * The message "done" means the daily task is finished: the view is hidden, taskDone is set and
     * today's date is stored under KEY_DP_REWARD. Other messages are only logged.
     */
    public void onFetchFail(String msg) {
        if (isActivityUnavailable()) return;

        if ("done".equals(msg)) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            taskDone = true;
            PrefsHelper.putString("KEY_DP_REWARD", DateLimitUtil.getToday());
            ToastUtils.show("今天的奖励任务已完成！");
        }
        Log.e(TAG, "onFetchFail " + msg);
    }

    /**
     * Stops the orientation sensor and any rotation animation, then removes the window and drops
     * rootView, so initView is needed before another show.
     */
    public void destroy() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        //清除window
        try {
            removeView();
            AppLog.d(TAG, "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the widget to its pre-completion state: clicks are ignored again, progress is 0, and
     * both animations are stopped and hidden.
     */
    public void resetState() {
        taskDone = false;
        if (redPacketImage != null) {
            redPacketImage.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
            animationView.loop(false);
            animationView.cancelAnimation();
        }
        if (animationGuide != null) {
            goldLayout.setPadding(0, 0, 0, 0);
            animationGuide.setVisibility(View.GONE);
            animationGuide.loop(false);
            animationGuide.cancelAnimation();
        }
    }

    /**
     * Removes the window but keeps rootView, so show can add the same view again later.
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            scrolling = false;

            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }

    /**
     * Unlike hideView, also drops rootView, and it does not catch exceptions itself; destroy wraps
     * the call.
     */
    public void removeView() {
        scrolling = false;
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    /**
     * Shows the toast only when finish_num is positive, equals need_num and is_tx() is false. A
     * null result or a missing task does nothing.
     */
    public void checkWithdrawTask(DailyTaskResultBean.Result result) {
        if (result == null) return;
        DailyTaskResultBean.Result.Task zqrwtx = result.getZqrwtx();
        if (zqrwtx != null) {
            int finishNum = zqrwtx.getFinish_num();
            if (finishNum <= 0) return;

            if (finishNum == zqrwtx.getNeed_num() && !zqrwtx.is_tx()) {
                ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务可领取提现奖励", true);
            }
        }
    }

    /**
     * The server's count is written to AppConfigHolder before updateProgressMax, which reads it
     * back; reversing the order would size the bar from the old value.
     */
    public void onFetchSuccess(DpRewardData data, String msg) {
        if (isActivityUnavailable() || data == null) return;

        presenter.refresh();
        gold = data.getGold();
        redAmount = data.getRedAmount();
        taskDone = false;
        PrefsHelper.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", true);
        int redNeedNewsNum = data.getRedNeedNewsNum();
        AppConfigHolder.instance.setRed_need_news_num(redNeedNewsNum);
        updateProgressMax();
        // A finished day sets both flags and removes the window, so later show calls return at
        // once.
        if (data.isFinish()) {
            taskDone = true;
            todayDone = true;
            ToastUtils.show("今天的奖励任务已完成！");
            removeView();
        } else {
            todayDone = false;
        }
        Log.e(TAG, "onFetchSuccess money = " + redAmount + " msg = " + gold
                + " isTodayDone = " + todayDone + " data.getRedNeedNewsNum() = " + redNeedNewsNum);
    }

    /**
     * The callback receives reward clicks and the end of the dialog; a null callback means neither
     * is forwarded.
     */
    public void setCallback(DpRewardCallback callback) {
        this.callback = callback;
    }
}
