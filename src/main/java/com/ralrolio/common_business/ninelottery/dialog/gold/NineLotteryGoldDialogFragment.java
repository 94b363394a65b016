/*
 * Shows the gold won in the nine-cell lottery, adds it to the gold total kept in preferences, and
 * offers a doubling reward when a did is set. Callers create it with newInstance and fill it with
 * setData before it is shown; bindViews then connects the close and double views to onClick. A
 * click passes through TraceAspect's around advice to handleClick, which either starts the double
 * through DoubleRewardManager or closes the dialog, reporting to ResultListener and posting a
 * RefreshHomeEvent. A successful double comes back through onGoldSuccess, which updates the texts
 * and the stored total again.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolio.common_business.R;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.GoldDoubleSuccessEvent;
import com.garrilix.common.bean.walk.RefreshHomeEvent;

import java.text.DecimalFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigHolder;
import com.blankj.utilcode.util.GsonUtils;
import unnamed.NumberUtils;
import unnamed.PrefsHelper;
import unnamed.TraceAspect;

/**
 * 九宫格抽奖金币奖励弹窗
 */
public class NineLotteryGoldDialogFragment extends BaseNineLotteryDialogFragment implements View.OnClickListener {
    /**
     * Built once in the static block and reused for every onClick join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private TextView goldTextView;
    //金币
    private String goldAmount;
    //用户金额
    private TextView userMoneyView;
    //用户金币
    private TextView userGoldView;
    //翻倍按钮
    private TextView doubleButton;
    //翻倍按钮图标
    private ImageView doubleIcon;
    //翻倍
    private boolean doubled = false;
    //领金币
    private boolean goldReceived = false;
    /**
     * Receives 1 when the double starts and 0 when the dialog closes, each time with the current
     * goldReceived value.
     */
    private ResultListener resultListener;
    //刷新首页事件的位置
    private int position;
    /**
     * When non-empty, bindViews shows this HTML instead of the dialog_gold string built from
     * goldAmount.
     */
    private String goldHtml;

    public static NineLotteryGoldDialogFragment newInstance() {
        NineLotteryGoldDialogFragment fragment = new NineLotteryGoldDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    static {
        initJoinPoints();
    }

    /**
     * 启动一个翻倍领奖
     */
    private void startDoubleReward() {
        // This fragment is passed as the context and as the callback that receives the doubled
        // gold.
        DoubleRewardManager.INSTANCE.requestDouble(this, did, this);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NineLotteryGoldDialogFragment.java", NineLotteryGoldDialogFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick",
                "com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment",
                "android.view.View",
                "v",
                "",
                "void"), 174);
    }

    /**
     * The double button starts a double only while did is non-empty. Once did is cleared, a press
     * on it falls to the close branch, the same as closeIv.
     */
    static final void handleClick(NineLotteryGoldDialogFragment fragment, View v, JoinPoint joinPoint) {
        int viewId = v.getId();
        if (viewId == R.id.doubleBtnIv && !TextUtils.isEmpty(fragment.did)) {
            fragment.startDoubleReward();
            fragment.doubled = true;
            if (fragment.resultListener != null) {
                fragment.resultListener.onResult(1, fragment.goldReceived);
            }
        } else if (viewId == R.id.closeIv || viewId == R.id.doubleBtnIv) {
            // A close without a double is reported only when a double was on offer.
            if (!fragment.doubled && !TextUtils.isEmpty(fragment.did)) {
                DoubleRewardManager.INSTANCE.reportClose(fragment);
            }

            if (fragment.resultListener != null) {
                fragment.resultListener.onResult(0, fragment.goldReceived);
            }
            fragment.dismissAfterClose();
            // Set after resultListener was called, so the listener sees the earlier value.
            if (!TextUtils.isEmpty(fragment.type)) {
                fragment.goldReceived = true;
            }
            EventBus.getDefault().post(new RefreshHomeEvent(true, fragment.position));
        }
    }

    /**
     * 金币按提现比例换算金额
     */
    public static String formatGoldRatio(int gold) {
        // The withdraw setting gives gold per money unit. With 10000, 12345 gold becomes 1.2345,
        // shown as "1.23"; 15000 becomes "1.5", since "#.##" drops trailing zeros.
        String withdrawGold = AppConfigHolder.INSTANCE.getWithdraw_gold();
        int withdraw = parseIntOrHex(withdrawGold, 10000);

        // Zero or negative rates, including a parsed "0", fall back to 10000 so the division stays
        // meaningful.
        if (withdraw <= 0) {
            withdraw = 10000;
        }
        float withdrawMoney = (float) gold / withdraw;
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(withdrawMoney);
    }

    /**
     * Parses decimal, or hex after a lowercase "0x" prefix, so "0x1F" gives 31. Null, empty or
     * unparsable text returns defaultValue. Hex is parsed as a long and cast, so "0xFFFFFFFF"
     * gives -1.
     */
    public static int parseIntOrHex(String value, int defaultValue) {
        int result = defaultValue;
        if (value == null || value.length() == 0)
            return result;
        boolean isHex = value.startsWith("0x");
        if (isHex) {
            value = value.substring(2);
        }
        try {
            result = isHex ? (int) Long.parseLong(value, 16) : Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void dismissAfterClose() {
        super.dismissDialog(true);
    }

    public String getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        // handleClick runs when the aspect's around advice proceeds on the ClickInvoker closure,
        // which carries this fragment, the view and the join point.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        TraceAspect aspect = TraceAspect.aspectOf();
        Object[] args = {
                this,
                v,
                joinPoint
        };

        aspect.aroundClick(new ClickInvoker(args).linkClosureAndJoinPoint(69648));
    }


    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface ResultListener {
        void onResult(int clickedButton, boolean getGold);
    }

    @Override
    public void onGoldSuccess(GoldBean gold, String rewardDid) {
        super.onGoldSuccess(gold, rewardDid);
        goldReceived = true;
        Log.e("666666", "get gold success");
        TextUtils.isEmpty(type);
        EventBus.getDefault().post(new RefreshHomeEvent(true, position));
        Log.e("dev_trace", "翻倍成功:" + GsonUtils.toJson(gold));
        if (position == RefreshHomeEvent.POSITION_RED_FALL) {
            EventBus.getDefault().post(new GoldDoubleSuccessEvent(gold, 1081));
            dismissAfterClose();
            return;
        }
        // getGold is taken as the extra gold the double earned and is added on top of the stored
        // total.
        int newGoldAmount = gold.getGold();
        if (doubleButton != null) {
            // Clearing did stops more doubles: the next double-button press closes the dialog and
            // no close report is sent.
            did = "";
            doubleButton.clearAnimation();
            doubleButton.setText("开心收下");
            doubleIcon.clearAnimation();
            doubleIcon.setVisibility(View.GONE);
        }
        if (goldTextView != null) {
            goldTextView.setText(Html.fromHtml(getString(R.string.dialog_gold, newGoldAmount + "")));
        }
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        String goldString = prefs.getString("KEY_USER_GOLD", "0");

        int userGold = NumberUtils.toInt(goldString);
        // Adds the gold that the double brought to the stored total.
        int totalUserGold = userGold + newGoldAmount;
        prefs.putString("KEY_USER_GOLD", String.valueOf(totalUserGold));
        if (userGoldView != null && userMoneyView != null) {
            userGoldView.setText(String.valueOf(totalUserGold));
            userMoneyView.setText(getString(R.string.dialog_user_money, formatGoldRatio(totalUserGold)));
        }
    }

    /**
     * Runs once per view creation and adds goldAmount to the stored total each time, so every new
     * view of this dialog adds it again.
     */
    @Override
    protected void bindViews(View rootView) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            float dimAmount = 0.85f;
            getDialog().getWindow().setDimAmount(dimAmount);
        }
        // Set true at bind time, before any click, so listeners get true unless the flag is later
        // changed.
        goldReceived = true;
        logTag = "ShowGoldDialogFragment";
        goldTextView = rootView.findViewById(R.id.goldTv);
        doubleButton = rootView.findViewById(R.id.doubleBtnIv);
        doubleIcon = rootView.findViewById(R.id.ivDouble);
        userGoldView = rootView.findViewById(R.id.userGoldTv);
        closeView = rootView.findViewById(R.id.closeIv);
        userMoneyView = rootView.findViewById(R.id.userMoneyTv);
        closeView.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        Log.e("dev_trace", "did:" + did);
        // Without a did the button only closes, so its pulse animation and the double icon are
        // removed.
        if (TextUtils.isEmpty(did)) {
            doubleButton.clearAnimation();
            doubleIcon.clearAnimation();
            doubleButton.setText("开心收下");
            doubleIcon.setVisibility(View.GONE);

        } else {
            doubleButton.setText("翻倍领取");
            // The button still reads as a double, but the icon shows only when DoubleRewardManager
            // reports that a double is available for this did.
            if (DoubleRewardManager.INSTANCE.isDoubleAvailable(did)) {
                doubleIcon.setVisibility(View.VISIBLE);
            } else {
                doubleIcon.setVisibility(View.GONE);
            }
            doubleButton.setVisibility(View.VISIBLE);
            // One animation instance is shared by the button and the icon, so the two pulse
            // together.
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
            doubleButton.setAnimation(loadAnimation);
            doubleIcon.setAnimation(loadAnimation);
        }

        if (TextUtils.isEmpty(goldHtml)) {
            goldTextView.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + goldAmount)));
        } else {
            goldTextView.setText(Html.fromHtml(goldHtml));
        }
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        String goldString = prefs.getString("KEY_USER_GOLD", "0");
        int userGold = NumberUtils.toInt(goldString);
        // Gold text that does not parse is handled by NumberUtils.toInt before being added.
        int totalUserGold = userGold + NumberUtils.toInt(goldAmount);
        prefs.putString("KEY_USER_GOLD", String.valueOf(totalUserGold));
        userGoldView.setText(String.valueOf(totalUserGold));
        userMoneyView.setText(getString(R.string.dialog_user_money, formatGoldRatio(totalUserGold)));

    }

    /**
     * Must be called before the dialog is shown, because bindViews reads goldAmount and did when
     * the view is created; reward is not stored.
     */
    public void setData(String goldAmount, int position, boolean reward, String type, String did) {
        this.goldAmount = goldAmount;
        this.position = position;
        this.type = type;
        this.did = did;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nine_lottery_gold;
    }
}
