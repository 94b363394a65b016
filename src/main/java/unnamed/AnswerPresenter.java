/*
 * Connects the answer screen's two views, the answer page and the red page, to a set of server
 * requests. The constructor builds both views and two requests. The user info callback fans out to
 * both views' showAnswerPage, and answer reports come back through this class's own onSuccess and
 * onFailed. The other requests are created on first use and reused, and each sends the uid read at
 * construction. Pause, resume, destroy, hiding and state saving are passed on to both views.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.common.bean.GuideBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.RedListBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.bean.qcjb.DailyTaskResultBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callback of the answer report request, and several other requests also send their
 * failures to onFailed here.
 */
public class AnswerPresenter implements RequestCallback<AnswerResultBean> {

    private final com.garrilix.answer.view.AnswerPageView answerView;
    private final com.garrilix.answer.view.RedPageView redView;


    private final Activity activity;
    private final ReportRequest reportModel;
    private final UserInfoRequest userInfoModel;
    public boolean visible = false;
    /**
     * Read once in the constructor and passed to every request this presenter sends.
     */
    private final String uid;
    /**
     * These request objects stay null until their first call and are then kept, so each callback
     * is built only once; dailyTaskPresenter differs because it is replaced on every call.
     */
    private AnswerPageRequest answerPagePresenter;
    private OpenRedRequest openRedPresenter;
    private RedListRequest redListPresenter;
    private LiveRequest livePresenter;
    private PassRedRequest passRedPresenter;
    private GuideRequest guidePresenter;
    private CoinRewardRequest coinRewardPresenter;
    private DailyTaskRequest dailyTaskPresenter;

    public AnswerPresenter(Activity context, AnswerView view) {
        activity = context;
        uid = UserManager.getInstance().getUid();
        answerView = new com.garrilix.answer.view.AnswerPageView(context, this, view);
        redView = new com.garrilix.answer.view.RedPageView(context, this, view);
        // The user's part of the page (level, money, lives) goes to both views, not to the answer result.
        userInfoModel = new UserInfoRequest(new RequestCallback<AnswerPageBean>() {
            @Override
            public void onSuccess(AnswerPageBean bean, int status) {
                answerView.showAnswerPage(bean);
                redView.showAnswerPage(bean);
            }

            @Override
            public void onFailed(String errMsg, int status) {
                AnswerPresenter.this.onFailed(errMsg, status);
            }
        });
        reportModel = new ReportRequest(this);

    }

    public void onDestroy() {
        if (answerView != null) {
            answerView.onDestroy();
        }
        if (redView != null) {
            redView.onDestroy();
        }
    }

    /**
     * The two views take the flag in opposite senses: the answer view is told whether it is
     * visible, and the red view whether it is hidden.
     */
    public void setPageHidden(boolean hidden) {
        if (answerView != null) {
            answerView.setPageVisible(!hidden);
        }
        if (redView != null) {
            redView.setPageHidden(hidden);
        }
    }

    /**
     * Builds a new request on every call; a result that arrives after the activity is destroyed is
     * dropped, and failures are ignored.
     */
    public void requestDailyTask(){
        dailyTaskPresenter = new DailyTaskRequest(new RequestCallback<DailyTaskResultBean.Result>() {
            @Override
            public void onSuccess(DailyTaskResultBean.Result resultBean, int status) {
                if (activity.isDestroyed()){
                    return;
                }
                answerView.showDailyTask(resultBean);
            }

            @Override
            public void onFailed(String errMsg, int errCode) {

            }
        });
        dailyTaskPresenter.request();

    }

    public void showQuestionIdiom(QuestionIdiomBean bean) {
        if (answerView != null) {
            answerView.showQuestionIdiom(bean);
        }
        if (redView != null) {
            redView.showQuestionIdiom(bean);
        }
    }

    public void pauseAnswer() {
        if (answerView != null) {
            answerView.pause();
        }
        if (redView != null) {
            redView.pause();
        }
    }

    public void requestUserInfo() {
        if (userInfoModel != null) {
            userInfoModel.request(uid);
        }
    }

    /**
     * Red list results go only to the red view, while failures go to onFailed and so to the answer
     * view.
     */
    public void requestRedList() {
        if (redListPresenter == null) {
            redListPresenter = new RedListRequest(new RequestCallback<RedListBean>() {
                @Override
                public void onFailed(String errMsg, int status) {
                    AnswerPresenter.this.onFailed(errMsg, status);
                }

                @Override
                public void onSuccess(RedListBean resultBean, int status) {
                    if (redView != null) {
                        redView.showRedList(resultBean.getList());
                    }

                }
            });
        }
        redListPresenter.request(uid);
    }

    /**
     * Failure path shared by the report request and the user info, red list, live, pass red and
     * open red requests; only the answer view shows the error.
     */
    @Override
    public void onFailed(String errMsg, int status) {
        if (answerView != null) {
            answerView.onRequestFailed(status, errMsg);
        }
    }

    public View getAnswerView() {
        if (answerView != null) {
            return answerView.getView();
        } else {
            return null;
        }
    }

    /**
     * On success the red view shows the live data and then user info is requested, which refreshes
     * both views through showAnswerPage.
     */
    public void requestLive() {
        if (livePresenter == null) {
            livePresenter = new LiveRequest(new RequestCallback<LiveBean>() {
                @Override
                public void onFailed(String errMsg, int status) {
                    AnswerPresenter.this.onFailed(errMsg, status);
                }

                @Override
                public void onSuccess(LiveBean resultBean, int status) {
                    if (redView != null) {
                        redView.showLive(resultBean);
                    }
                    AnswerPresenter.this.requestUserInfo();
                }
            });
        }
        livePresenter.request(uid);
    }

    /**
     * A failure first hides the page and then reports the error; a success fetches the answer page
     * again and shows the result in the answer view, with false as the second argument.
     */
    public void requestPassRed(String id) {
        AppLog.d("AnswerPresenter", "---requestPassRed---");
        if (passRedPresenter == null) {
            passRedPresenter = new PassRedRequest(new RequestCallback<RedPackageBean>() {
                @Override
                public void onFailed(String errMsg, int status) {
                    setPageHidden(true);
                    AnswerPresenter.this.onFailed(errMsg, status);
                }

                @Override
                public void onSuccess(RedPackageBean resultBean, int status) {
                    AnswerPresenter.this.requestAnswerPage();
                    if (answerView != null) {
                        answerView.showPassRed(resultBean, false);
                    }

                }
            });
        }
        passRedPresenter.request(uid, id);
    }


    /**
     * Receives the result of uploadAnswer's report request and shows it in both views.
     */
    @Override
    public void onSuccess(AnswerResultBean resultBean, int status) {
        if (answerView != null) {
            answerView.showAnswerResult(resultBean);
        }
        if (redView != null) {
            redView.showAnswerResult(resultBean);
        }
    }

    public void uploadAnswer(String questionId, String answerCode) {

        if (reportModel != null) {
            reportModel.request(uid, questionId, answerCode);
        }
    }

    /**
     * Success fetches the answer page again for both views and shows the result in the red view,
     * while failures go to onFailed.
     */
    public void openAnswerRed(String postion) {
        AppLog.d("AnswerPresenter", "---openAnswerRed---");
        if (openRedPresenter == null) {
            openRedPresenter = new OpenRedRequest(new RequestCallback<RedPackageBean>() {
                @Override
                public void onFailed(String errMsg, int status) {
                    AnswerPresenter.this.onFailed(errMsg, status);
                }

                @Override
                public void onSuccess(RedPackageBean resultBean, int status) {
                    AnswerPresenter.this.requestAnswerPage();
                    if (redView != null) {
                        redView.showOpenRed(resultBean);
                    }
                }
            });
        }
        openRedPresenter.request(uid, postion);

    }

    /**
     * Requests fresh page data and shows the answer view; the data itself is applied later by the
     * request's callback.
     */
    public void showAnswer() {
        requestAnswerPage();
        if (answerView != null) {
            answerView.show();
        }
    }

    /**
     * Page data goes to both views; unlike the other requests, a failure here is only logged and
     * no view is told.
     */
    public void requestAnswerPage() {

        if (answerPagePresenter == null) {
            answerPagePresenter = new AnswerPageRequest(new RequestCallback<AnswerPageBean>() {
                @Override
                public void onFailed(String errMsg, int status) {

                    AppLog.log("AnswerPresenter", "status==" + status + ",errMsg==" + errMsg);
                }

                @Override
                public void onSuccess(AnswerPageBean resultBean, int status) {

                    if (answerView != null) {
                        answerView.showAnswerPage(resultBean);
                    }
                    if (redView != null) {
                        redView.showAnswerPage(resultBean);
                    }
                }
            });
        }
        answerPagePresenter.request(uid);
    }

    /**
     * The callback is built on the first call and keeps that call's postion, so later calls
     * compare "get" against the first value, not against their own.
     */
    public void requestGuide(String postion) {
        if (guidePresenter == null) {
            guidePresenter = new GuideRequest(new RequestCallback<GuideBean>() {
                @Override
                public void onFailed(String errMsg, int status) {

                    AppLog.log("AnswerPresenter", "status==" + status + ",errMsg==" + errMsg);
                    EventBus.getDefault().post(new GuideStateEvent(false));
                }

                @Override
                public void onSuccess(GuideBean resultBean, int status) {
                    // The guide is shown only when the server reports is_guide 0 and the request
                    // was a "get"; any other result stores the preference so checkGuide stops
                    // asking. Subscribers learn the outcome from the GuideStateEvent flag.
                    if (resultBean.getIs_guide() == 0 && TextUtils.equals("get", postion)) {
                        if (answerView != null) {
                            answerView.showGuide();
                            EventBus.getDefault().post(new GuideStateEvent(true));
                        }
                    } else {
                        PrefsHelper.putBoolean("KEY_ANSWER_GUIDE_2", true);
                        EventBus.getDefault().post(new GuideStateEvent(false));
                    }
                }
            });
        }
        guidePresenter.request(uid, postion, "2");
    }


    public void onResume() {
        if (answerView != null) {
            answerView.onResume();
        }
        if (redView != null) {
            redView.onResume();
        }
    }

    /**
     * Sends the reward request for the uid; both its result and its failures are ignored.
     */
    public void requestCoinRewards() {
        if (coinRewardPresenter == null) {
            coinRewardPresenter = new CoinRewardRequest(new RequestCallback<Object>() {
                @Override
                public void onFailed(String errMsg, int status) {

                }

                @Override
                public void onSuccess(Object resultBean, int status) {

                }
            });
        }
        coinRewardPresenter.request(uid);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (answerView != null) {
            answerView.onSaveInstanceState(outState);
        }
        if (redView!=null){
            redView.onSaveInstanceState(outState);
        }
    }

    public View getRedView() {
        if (redView != null) {
            return redView.getView();
        } else {
            return null;
        }
    }

    /**
     * Asks the server only when the app config's is_guide text contains "2" and no guide flag is
     * stored yet; for example, "1,2" with no stored flag sends a "get" request, while an empty or
     * null value skips it.
     */
    public void checkGuide() {
        boolean guideShow = PrefsHelper.getBoolean("KEY_ANSWER_GUIDE_2", false);
        String type = AppConfigHolder.config.getIs_guide();
        if (!TextUtils.isEmpty(type) && type.contains("2") && !guideShow) {
            requestGuide("get");
        }
    }
}
