/*
 * Shows an app update prompt as a dialog fragment with a confirm area and a close icon, and
 * reports each tap to an UpdateCallback. showUpdate calls show first and stores the update info
 * afterwards. The fragment transaction commits later, so onCreateView reads that info to decide
 * forcing, cancelability and close icon visibility, and onResume fills in the title and message. A
 * forced update (getIs_force() == 1) hides the close icon and blocks dismissal by outside touch
 * and by back. When the normal show throws, show falls back to a reflective add, and the showing
 * flag records visibility for isShowing.
 */
package com.garrilix.qwcd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.qwcd.R;

import java.lang.reflect.Field;

import unnamed.UpdateCallback;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    LinearLayout okButtonLayout;
    TextView titleView, subtitleView;
    private Dialog dialog;
    private Activity hostActivity;
    /**
     * Becomes true when the views are built, and false in onDismiss or dismissDialog.
     */
    private boolean showing;
    private ImageView closeButton;
    private UpdateInfoBean updateInfo;

    public static UpdateDialogFragment newInstance() {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {

        // dialog is assigned in onCreateView just before initViews, so the divider lookup can use
        // it here.
        hideTitleDivider();
        showing = true;
        okButtonLayout = view.findViewById(R.id.ok_btn_layout);
        titleView = view.findViewById(R.id.exit_app_str);
        subtitleView = view.findViewById(R.id.exit_app_str2);
        okButtonLayout.setOnClickListener(this);
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(this);
        // The close icon is visible only with update info that is not forced; missing info hides
        // it, the same as a forced update.
        if (updateInfo != null && updateInfo.getIs_force() != 1)
            closeButton.setVisibility(View.VISIBLE);
        else
            closeButton.setVisibility(View.GONE);

    }

    private void hideTitleDivider() {
        if (dialog == null) {
            return;
        }
        try {
            // The platform title divider is looked up by name and made transparent; any failure,
            // such as the divider being absent, is caught and printed.
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids are checked separately, and neither tap dismisses the dialog itself; with no
        // listener set, taps do nothing.
        int id = v.getId();
        if (id == R.id.ok_btn_layout) {
            if (updateListener != null) {
                updateListener.onConfirm();
            }
        }
        if (id == R.id.closeIv) {
            if (updateListener != null) {
                updateListener.onClose();
            }
        }
    }

    private UpdateCallback updateListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        hostActivity = getActivity();
        // A null updateInfo counts as not forced, so that dialog can be cancelled.
        boolean forced = updateInfo != null && updateInfo.getIs_force() == 1;
        // Window styling is skipped when there is no dialog or host activity: it centers the
        // dialog, dims behind it at 0.4 and makes the window background transparent.
        if (null != dialog && null != hostActivity) {
            dialog.setCanceledOnTouchOutside(!forced);
// 非强制更新时点击返回可关闭
            dialog.setCancelable(!forced);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setDimAmount(0.4f);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.dialog_update_app, container, false);
        initViews(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back consumes the key and dismisses directly, without calling onClose; a forced
                // update stays.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!forced) {
                        dismissDialog();
                    }
                    return true;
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
    public void onResume() {
        super.onResume();

        // Text is set only when the info, its version name and its message are all present;
        // otherwise the layout's own text remains.
        if (updateInfo == null || updateInfo.getVersionname() == null || updateInfo.getMessage() == null) {
            return;
        }

        // The title joins the app name, "新版" and the version name; version "2.0" ends the title
        // with "新版2.0".
        titleView.setText(AppConfig.application.getString(R.string.app_name) + "新版" + updateInfo.getVersionname());
        subtitleView.setText(updateInfo.getMessage() + "");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier instance of this fragment is removed before showing; if this or show
            // throws, the reflective path adds the fragment instead.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showByReflection(manager, tag);
        }
    }

    public void setUpdateListener(UpdateCallback updateListener) {
        this.updateListener = updateListener;
    }

    public void showUpdate(FragmentManager manager, String tag, UpdateInfoBean updateInfo) {
        // The info is stored after show is called, which relies on the commit running later,
        // before onCreateView and onResume read it.
        show(manager, tag);
        this.updateInfo = updateInfo;
    }

    /**
     * Clears the flag first, then dismisses even after state has been saved; any error is printed.
     */
    public void dismissDialog() {
        showing = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, so the fragment
     * treats itself as shown. It then adds the fragment with a commit that is allowed after state
     * is saved. If a field cannot be found, the error is printed and the add still happens.
     */
    public void showByReflection(FragmentManager manager, String tag) {
        try {
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public boolean isShowing() {
        return showing;
    }

}
