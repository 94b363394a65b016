/*
 * Shows a full-width dialog anchored at the top that announces an incoming cash amount, fills a
 * progress bar over 3.2 seconds, then closes itself and notifies a listener. Callers set the
 * listener with setCallback and open the dialog with showAd. showAd stores the amount and a flag
 * that picks one of two fixed texts before show runs, because onCreateView reads both when it
 * binds the views and starts the timer. The timer's finish path and onDismiss both cancel the
 * timer and lower the showing flag. show falls back to an add that tolerates saved state when the
 * normal path throws.
 */
package com.common.withdraw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.withdraw.R;

import java.lang.reflect.Field;

import unnamed.AppLog;
import unnamed.LevelDialogListener;

public class AtmWithDrawADDialogFragment extends DialogFragment {

    private Activity activity;
    private String amount;
    private LevelDialogListener callback;
    private boolean isAlipay;

    private Dialog dialog;
    private boolean showing;

    private ProgressBar progressBar;


    private String logTag = "AtmWithDrawADDialogFragment";

    /**
     * Guards startTimer so that a second call while the countdown runs does not restart it.
     */
    private boolean timerRunning;

    private CountDownTimer countDownTimer;

    public static AtmWithDrawADDialogFragment newInstance() {
        AtmWithDrawADDialogFragment fragment = new AtmWithDrawADDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void cancelTimer() {
        AppLog.d(logTag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void dismissDialog() {
        showing = false;
        cancelTimer();
        if (callback != null) {
            // The listener is told before the dismiss is requested, and only on the timer path; a
            // close that reaches only onDismiss does not call it.
            callback.onFinish();
        }
        try {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            this.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            // Neither outside taps nor the back key (see the key listener below) close the dialog,
            // so within this class the countdown's finish is the only close path.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setDimAmount(0.8f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(Color.TRANSPARENT);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        View rootView = inflater.inflate(R.layout.dialog_tx_guide_ad, container, false);
        bindViews(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // swallow the back key so the dialog cannot be closed
                    return true;
                } else
                    return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
        cancelTimer();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // A removal of this fragment is committed before showing it, and if either step
            // throws, the state-loss path below is used instead.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            showAllowingStateLoss(manager, tag);
        }
    }

    public void showAllowingStateLoss( @NonNull FragmentManager manager, @Nullable String tag) {

        try {
            // Reflection sets DialogFragment's private flags to not dismissed and shown by this
            // fragment before the add, and a missing field is only logged.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }


        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void bindViews(View view) {
        showing = true;
        TextView moneyTv = view.findViewById(R.id.moneyTv);
        progressBar = view.findViewById(R.id.progress);
        TextView txDesTv = view.findViewById(R.id.txDesTv);
        // The flag must be set before the view is created, as showAd does.
        if(isAlipay){
            txDesTv.setText("支付宝现金正在进账\n休息一下，下面视频同样精彩");
        }else{
            txDesTv.setText("微信现金正在进账\n休息一下，下面视频同样精彩");
        }
        // The amount is inserted as given, so "5" gives "+5元现金" and null gives "+null元现金".
        String desc = "+"+ amount+"元现金";
        moneyTv.setText(desc);
        startTimer();
    }


    private void startTimer() {
        if (timerRunning) {
            return;
        }
        cancelTimer();
        timerRunning = true;
        countDownTimer = new CountDownTimer(3200, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityGone()) return;
                if (progressBar != null) {
                    // Maps the remaining time onto 0 to 100: with 1600 ms left, 1600/3200*100 =
                    // 50, so the bar shows 50.
                    progressBar.setProgress(100 - (int) (millisUntilFinished / 3200.0f * 100.0f));
                }
            }


            @Override
            public void onFinish() {
                // When the host activity is gone the finish does nothing, so the dialog stays and
                // the listener is not called.
                if (isActivityGone()) return;
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                // cancelTimer clears the reference and timerRunning, so the repeat call inside
                // dismissDialog then finds no timer.
                cancelTimer();
                dismissDialog();
            }
        };
        countDownTimer.start();
    }


    public void showAd(@NonNull FragmentManager manager, @Nullable String tag, String amount,boolean isAlipay) {
        this.amount = amount;
        this.isAlipay = isAlipay;
        show(manager, tag);
    }

    public void setCallback(LevelDialogListener callback) {
        this.callback = callback;
    }

    protected boolean isActivityGone() {
        // activity is only captured in onCreateView, so this reports gone before the view exists,
        // and also once the fragment is removed or detached.
        return (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded() || isDetached());
    }

    public boolean isShowing(){
        return showing;
    }
}
