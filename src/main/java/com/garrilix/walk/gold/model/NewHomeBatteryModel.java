/*
 * Posts charge-reward requests through one QdRequest and turns each reply into listener callbacks
 * and LiveData updates. Both request methods pass this object as the QdCallback, so replies come
 * back to onSuccess or onFailed. onSuccess binds the reply to a ChargeRewardBean and reads its
 * action_type. Type 1 is posted to HomeStepPresenter.chargeRewardLiveData, and the listener gets a
 * GoldBean tagged with DID. onDestroy cancels every request still pending on the shared QdRequest.
 */
package com.garrilix.walk.gold.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.QdRequest;
import com.garrilix.walk.home.presenter.HomeStepPresenter;

import unnamed.AppLog;
import unnamed.GoldCallback;
import unnamed.UserManager;

public class NewHomeBatteryModel implements QdRequest.QdCallback {
    /**
     * Tag sent with each GoldBean that reaches onGoldSuccess.
     */
    public static final String DID = "100893235";
    private GoldCallback mListener;
    private QdRequest mQdRequest;
    public NewHomeBatteryModel(GoldCallback listener) {
        mQdRequest = new QdRequest();
        mListener = listener;
    }

    public void onDestroy() {
        if (mQdRequest != null) {
            mQdRequest.cancelAll();
        }
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onPause() {

    }

    @Override
    public void onFailed(boolean serverError, int errCode, String errMsg) {
        // The listener only gets errMsg; serverError and errCode are only logged.
        if (mListener != null) {
            mListener.onGoldError(errMsg);
        }
        AppLog.d("HomeYunDongModel", "serverError = "+serverError+" errCode = "+errCode+" errMsg = "+errMsg);
    }

    @Override
    public void onSuccess(Object json, int code, String msg) {
        // A null reply returns with no callback, so the listener hears nothing for that request.
        if (json == null) {
            return ;
        }
        try {
            Gson gson = new Gson();
            // The reply is turned back into JSON text so that Gson can bind it to
            // ChargeRewardBean.
            String userCode = gson.toJson(json);
            AppLog.d("NewHomeBatteryModel", "json = " + userCode);
            if (TextUtils.isEmpty(userCode)) {
                return ;
            }
            ChargeRewardBean info = gson.fromJson(userCode, ChargeRewardBean.class);
            int action_type = info.getAction_type();
            int reward_gold = info.getReward_gold();
            if (action_type == 1) {
                HomeStepPresenter.chargeRewardLiveData.postValue(info);
            }
            if (mListener != null) {
                GoldBean goldBean = new GoldBean();
                // Only action 2 counts as a reward. For example, action 1 with reward_gold 50
                // posts the LiveData and sends reward=false and gold=50.
                goldBean.setReward(action_type == 2);
                goldBean.setGold(reward_gold);
                if (action_type == 2) {
                    goldBean.setIs_reward_all(info.is_reward_all());
                    goldBean.setCan_reward_gold(info.getCan_reward_gold());
                }
                mListener.onGoldSuccess(goldBean, DID);
            }

        } catch (Exception e) {
            if (mListener != null) {
                mListener.onGoldError("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    public void requestChangeStatus(String sid) {
        if (mQdRequest != null) {
            String userId = UserManager.getInstance().getUid();
            // Action "1" sends an empty time. requestReward sends "2" with the caller's leftTime.
            mQdRequest.postChargeReward(userId, sid, "1", "", this);
        }
    }
    public void requestReward(String sid, String leftTime) {
        if (mQdRequest != null) {
            String userId = UserManager.getInstance().getUid();
            mQdRequest.postChargeReward(userId, sid, "2", leftTime, this);
        }
    }
}
