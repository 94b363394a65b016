/*
 * Declares the views of the sign-in dialog layout as final fields, set once by the constructor. It
 * also holds two bindable variables, the ad flag and the click listener, in protected fields.
 * Subclasses implement the setters and the binding logic. The constructor hands the component, the
 * root and localFieldCount to ViewDataBinding unchanged.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog;
import com.garrilix.walk.widget.SmallTrackSwitch;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

/** Base of the dialog_two_newer_sign_in binding: its views, whether the sign button is the ad one, and the click listener. */
public abstract class DialogTwoNewerSignInBinding extends ViewDataBinding {
    public final ShapeConstraintLayout clMain;
    public final FrameLayout flAdContainer;
    public final Group gpAlert;
    public final AppCompatImageView ivBgTop;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivSignIn;
    public final RecyclerView rvSignIn;
    public final SmallTrackSwitch stsSwitchAlert;
    public final ShapeTextView stvTitle;
    public final AppCompatTextView tvAlertMe;
    public final View vLineOne;
    /**
     * A boxed Boolean, so it stays null until set, which is distinct from false.
     */
    protected Boolean mShowAd;
    protected TwoNewerSignInDialog.Listener mListener;

    /**
     * The view arguments are stored exactly as given. Nothing here checks them for null, and
     * because the fields are final they cannot change after construction.
     */
    protected DialogTwoNewerSignInBinding(Object component, View root, int localFieldCount, ShapeConstraintLayout clMain,
            FrameLayout flAdContainer, Group gpAlert, AppCompatImageView ivBgTop, AppCompatImageView ivClose,
            AppCompatImageView ivSignIn, RecyclerView rvSignIn, SmallTrackSwitch stsSwitchAlert, ShapeTextView stvTitle,
            AppCompatTextView tvAlertMe, View vLineOne) {
        super(component, root, localFieldCount);
        this.clMain = clMain;
        this.flAdContainer = flAdContainer;
        this.gpAlert = gpAlert;
        this.ivBgTop = ivBgTop;
        this.ivClose = ivClose;
        this.ivSignIn = ivSignIn;
        this.rvSignIn = rvSignIn;
        this.stsSwitchAlert = stsSwitchAlert;
        this.stvTitle = stvTitle;
        this.tvAlertMe = tvAlertMe;
        this.vLineOne = vLineOne;
    }

    /**
     * Both setters take null, as their annotations declare; how that value is bound is left to the
     * subclass.
     */
    public abstract void setShowAd(@Nullable Boolean showAd);

    public abstract void setClickListener(@Nullable TwoNewerSignInDialog.Listener listener);
}
