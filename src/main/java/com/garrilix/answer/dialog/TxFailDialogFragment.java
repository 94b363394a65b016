/*
 * Shows a centered dialog with a rule title, HTML rule content, a close icon, a close text and an
 * "again" button, and reports the again tap through LevelDialogListener before dismissing. Callers
 * create it with newInstance, set a listener and call showWithRule, which places the rule in a
 * field and in the arguments. onCreate restores the rule from the arguments when the field is
 * empty, and onCreateView builds the views from it. The showing flag is true from initViews until
 * dismissal, and show falls back to showByReflection when the normal show throws.
 */
package com.garrilix.answer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.answer.R;
import com.garrilix.common.bean.ccy.RuleBean;

import java.lang.reflect.Field;

import unnamed.LevelDialogListener;

public class TxFailDialogFragment extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private RuleBean ruleBean;
    private LevelDialogListener listener;
    /**
     * True from initViews until dismissDialog or onDismiss, and isShowing returns it.
     */
    private boolean showing;
    private ImageView closeIv;

    /**
     * Starts with an empty Bundle, so showWithRule and onCreate can call getArguments and get a
     * non-null bundle.
     */
    public static TxFailDialogFragment newInstance() {
        TxFailDialogFragment txFailDialogFragment = new TxFailDialogFragment();
        txFailDialogFragment.setArguments(new Bundle());
        return txFailDialogFragment;
    }

    private void initViews(View rootView) {
        // Sends all three clickable views to onClick.
        showing = true;
        closeIv = rootView.findViewById(R.id.closeIv);
        TextView titleTv = rootView.findViewById(R.id.titleTv);
        TextView ruleContentTv = rootView.findViewById(R.id.ruleContentTv);
        TextView againTv = rootView.findViewById(R.id.againTv);
        TextView closeTv = rootView.findViewById(R.id.closeTv);
        closeIv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        againTv.setOnClickListener(this);
        // ruleBean is set by showWithRule before the view is created, or by onCreate from the
        // arguments when the system makes the dialog again. The content is rendered as HTML.
        titleTv.setText(ruleBean.getTitle());
        ruleContentTv.setText(Html.fromHtml(ruleBean.getContent()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close views dismiss without notifying the listener; only againTv calls
        // onAgainClicked, and it does so before dismissal.
        if (id == R.id.closeIv || id == R.id.closeTv) {
            dismissDialog();
        } else if (id == R.id.againTv) {
            if (listener != null) {
                listener.onAgainClicked();
            }
            dismissDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A rule set by showWithRule takes precedence. Otherwise the rule is rebuilt from the
        // arguments, so its title and content are null when showWithRule never stored them.
        if (ruleBean == null) {
            ruleBean = new RuleBean(getArguments().getString("title"), getArguments().getString("content"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        //获取Context。
        activity = getActivity();
        /*设置Dialog的基本特征
         * */
        if (dialog != null && activity != null) {
            // Touch-outside and cancel are off; back is still handled by the key listener below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.dialog_tx_fail, container, false);
        initViews(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog through dismissDialog, and the method then returns false
                // for every key, so no event is marked as consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                }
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
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment in its own transaction before the normal show. Any exception from
        // either step leads to showByReflection.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showByReflection(manager, tag);
        }
    }

    /**
     * Stores the rule before showing, because initViews needs it once the view is built; its
     * title and content are kept in the arguments too, for a dialog that the system makes again.
     */
    public void showWithRule(FragmentManager fm, String tag, RuleBean ruleBean) {
        this.ruleBean = ruleBean;
        getArguments().putString("title", ruleBean.getTitle());
        getArguments().putString("content", ruleBean.getContent());
        show(fm, tag);
    }

    public void setListener(LevelDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the private mDismissed and mShownByMe fields of DialogFragment by reflection, then adds
     * the fragment with commitAllowingStateLoss, so showing works after the host state is saved.
     * Reflection failures are only printed, and the add still runs.
     */
    public void showByReflection(FragmentManager manager, String tag) {
        try {
            Class<DialogFragment> fragmentClass = DialogFragment.class;
            Field declaredField = fragmentClass.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Class<DialogFragment> fragmentClass = DialogFragment.class;
            Field declaredField = fragmentClass.getDeclaredField("mShownByMe");
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ftx = manager.beginTransaction();
        ftx.add(this, tag);
        ftx.commitAllowingStateLoss();
    }

    /**
     * Public so callers can close the dialog. Exceptions from dismissal are printed, and showing
     * is cleared either way.
     */
    public void dismissDialog() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
