/*
 * Exposes typed, final references to views of the fragment_red_envelop_rain_sign layout and
 * creates instances of it. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload ends in ViewDataBinding.bind, both with this layout id, using
 * DataBindingUtil's default component when the caller gives none.
 * FragmentRedEnvelopRainSignBindingImpl fills the fields once through the protected constructor,
 * so they point at the same views for the binding's whole life.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.view.NumberFlipView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.widget.RoundedImageView;

public abstract class FragmentRedEnvelopRainSignBinding extends ViewDataBinding {

    @NonNull

    public final RoundedImageView avatarIv;

    @NonNull

    public final ImageView closeIv;

    @NonNull

    public final ShapeTextView ensureTv;

    @NonNull

    public final TextView moneyTv;

    @NonNull

    public final RoundedImageView resultAvatarIv;

    @NonNull

    public final ImageView signLightIv;

    @NonNull

    public final ImageView signCoinIv;

    @NonNull

    public final TextView resultRightMoneyTv;

    @NonNull

    public final TextView resultTitleTv;

    /**
     * The two ConstraintLayouts are found by id in the Impl (sign_first_layout in slot 5,
     * sign_second_layout in slot 12); nothing in this binding shows or hides them, so switching
     * between them is left to the caller.
     */
    @NonNull

    public final ConstraintLayout signFirstLayout;

    @NonNull

    public final ConstraintLayout signSecondLayout;

    @NonNull

    public final TextView titleTv;

    /**
     * Plain FrameLayout that callers can add child views to at runtime; the binding only holds the
     * reference.
     */
    @NonNull

    public final FrameLayout ttAdContainer;

    /**
     * Takes every view the Impl mapped, in the order the Impl lists them from its bindings array;
     * only the thirteen views assigned below can be reached through this type, so exposing another
     * one means adding both a field and an assignment here.
     */
    protected FragmentRedEnvelopRainSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RoundedImageView avatarIv, ImageView bgIv, ImageView closeIv, ShapeTextView ensureTv, ImageView flagIv,
        TextView moneyTv, RoundedImageView resultAvatarIv, ImageView signLightIv, ImageView signCoinIv,
        TextView resultMoneyTv, TextView resultRightMoneyTv, TextView resultRightUnitTv, ImageView resultTagIv,
        NumberFlipView resultTestMoneyTv, TextView resultTitleTv, TextView resultUnitTv,
        ConstraintLayout signFirstLayout, ConstraintLayout signSecondLayout, ImageView tagIv, TextView titleTv,
        FrameLayout ttAdContainer, TextView unitTv) {
        // The Impl passes 0 as the local field count because the layout has no observable fields
        // to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.closeIv = closeIv;
        this.ensureTv = ensureTv;
        this.moneyTv = moneyTv;
        this.resultAvatarIv = resultAvatarIv;
        this.signLightIv = signLightIv;
        this.signCoinIv = signCoinIv;
        this.resultRightMoneyTv = resultRightMoneyTv;
        this.resultTitleTv = resultTitleTv;
        this.signFirstLayout = signFirstLayout;
        this.signSecondLayout = signSecondLayout;
        this.titleTv = titleTv;
        this.ttAdContainer = ttAdContainer;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; it goes through
     * the component overload, which calls inflateInternal with root null and attachToRoot false.
     */
    @NonNull
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the container with attachToRoot false gives the root that container's layout params
     * and leaves adding the view to the caller.
     */
    @NonNull
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through the data binding library and returns the
        // binding mapped to this layout id, typed as this class.
        return ViewDataBinding.<FragmentRedEnvelopRainSignBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain_sign, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentRedEnvelopRainSignBinding>inflateInternal(inflater, R.layout.fragment_red_envelop_rain_sign, null, false, component);
    }

    /**
     * For a view already inflated from fragment_red_envelop_rain_sign; it uses the default
     * component.
     */
    public static FragmentRedEnvelopRainSignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRedEnvelopRainSignBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view's layout is fragment_red_envelop_rain_sign, so that the
        // binding found for this layout id is of this type.
        return (FragmentRedEnvelopRainSignBinding)bind(component, view, R.layout.fragment_red_envelop_rain_sign);
    }
}
