package com.garrilix.common.network

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.GuideBean
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.NineLotteryResultBean
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbPayOrderBean
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.cddn.DailyTaskBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.RedListBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.bean.ccy.WalletBean
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.RedHomeInfoBean
import com.garrilix.common.bean.RedInfoBean
import com.garrilix.common.bean.RedSignInfoBean
import com.garrilix.common.bean.RedWithdrawInfoBean
import com.garrilix.common.bean.RequestFailModel
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.qcjb.SignupActivityBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.DpRewardData
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.RedEnvelopesBean
import com.garrilix.common.bean.walk.RedPacketBean
import com.garrilix.common.bean.walk.RewardVideoBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawBeanList
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.model.callshow.VideoTypeBean
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.model.walk.ToolBirthdayPasswordModel
import com.garrilix.common.model.walk.ToolMainModel
import com.garrilix.common.model.walk.ToolMainMusicModel
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.walk.home.model.MineModel
import com.google.gson.JsonObject
import unnamed.ApiCallback
import unnamed.ApiRequestHelper
import unnamed.ResultCallback
import unnamed.ResultWithErrorCallback

/**
 * The requests of a view model (or other owner): each posts to its endpoint and hands the typed
 * result, or null on a failure, to the callback.
 */
class ApiRequest private constructor() {
    private val request = QdRequest()

    /** The tool list of the battery home. */
    fun toolMain(callback: ResultCallback<ToolMainModel.Result>) =
        post("toolMain", RequestParams.commonParams(), ToolMainModel.Result::class.java, callback)

    /** The birthday password of a date given as year-month-day. */
    fun birthdayPassword(date: String, callback: ResultCallback<ToolBirthdayPasswordModel.Result>) =
        post("birthdayPassword", RequestParams.commonParams().apply { put("date", date) },
            ToolBirthdayPasswordModel.Result::class.java, callback)

    /** The sleep-music tracks. */
    fun mainMusic(callback: ResultCallback<ToolMainMusicModel.Result>) =
        post("mainMusic", RequestParams.commonParams(), ToolMainMusicModel.Result::class.java, callback)

    /** The Me page's settings. */
    fun toolSetting(callback: ResultCallback<ToolWalkUserModel.Result>) =
        post("toolSetting", RequestParams.commonParams(), ToolWalkUserModel.Result::class.java, callback)

    /** The Me page (poster) of the user uid: header, features (the update entry has a notice when version is old) and company. */
    fun mine(uid: String, poster: String, version: String, callback: ApiCallback<MineModel.MineBean>) =
        post(poster, user(uid).apply { put("version", version) }, MineModel.MineBean::class.java, callback)

    /** The video-gold bubble of the user uid: its round ("status"), or its gold paid ("normal", "double"). */
    fun dpReward(uid: String, type: String, callback: ApiCallback<DpRewardData>) =
        post("dpReward", user(uid).apply { put("type", type) }, DpRewardData::class.java, callback)

    /** The newest version when it is newer than the given one, else null. */
    fun newVersion(version: String, callback: ResultCallback<UpdateInfoBean?>) =
        post("newVersion", RequestParams.commonParams().apply { put("version", version) }, UpdateInfoBean::class.java, callback)

    /** Cancels the user's account on the server. */
    fun clearUser(callback: ResultCallback<Any>) =
        post("clearUser", RequestParams.commonParams(), Any::class.java, callback)

    /** The video categories, from index px, ps of them. */
    fun getVideoTypes(px: String, ps: String, callback: ResultCallback<VideoTypeBean.Result>) =
        post("getVideoTypes", RequestParams.commonParams().apply { put("px", px); put("ps", ps) },
            VideoTypeBean.Result::class.java, callback)

    /** A page (from 0) of ps videos of the category id. */
    fun getVideoTypeList(id: String, page: String, ps: String, callback: ResultCallback<VideoTypeListBean.Result>) =
        post("getVideoTypeList", RequestParams.commonParams().apply { put("id", id); put("page", page); put("ps", ps) },
            VideoTypeListBean.Result::class.java, callback)

    /** A withdrawal of money yuan to pay_type's account (1 WeChat, 2 Alipay); prepay "1" is the pre-withdraw round. */
    fun withdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                            callback: ApiCallback<UserWithdrawResultBean>) =
        post("withdraw", withdrawParams("withdraw_id", withdrawId, money, prepay, type, payType), UserWithdrawResultBean::class.java, callback)

    /** A withdrawal of the nine-grid lottery's prize, as withdraw. */
    fun lotteryWithdraw(withdrawId: String?, money: String, prepay: String, type: String, payType: String,
                         callback: ApiCallback<UserWithdrawResultBean>) =
        post("lotteryWithdraw", withdrawParams("withdraw_id", withdrawId, money, prepay, type, payType), UserWithdrawResultBean::class.java, callback)

    /** A withdrawal of a task's reward, as withdraw. */
    fun taskWithdraw(taskId: String?, money: String, prepay: String, type: String, payType: String,
                            callback: ApiCallback<WithdrawResult>) =
        post("taskWithdraw", withdrawParams("task_id", taskId, money, prepay, type, payType), WithdrawResult::class.java, callback)

    /** Reports a failed captcha; the answer says whether the check ends here. */
    fun captchaFail(callback: ApiCallback<YiDunVerifyErrorBean>) =
        post("captchaFail", RequestParams.commonParams(), YiDunVerifyErrorBean::class.java, callback)

    /** Checks the captcha's answer (validate) for the captcha captchaId. */
    fun captchaVerify(uid: String, validate: String, captchaId: String, callback: ApiCallback<YiDunVerifyBean>) =
        post("captchaVerify", RequestParams.commonParams().apply { put("uid", uid); put("validate", validate); put("captcha_id", captchaId) },
            YiDunVerifyBean::class.java, callback)

    /** Checks the one-tap phone check's tokens. */
    fun phoneVerify(uid: String, token: String, accessToken: String, callback: ApiCallback<Any>) =
        post("phoneVerify", RequestParams.commonParams().apply { put("uid", uid); put("token", token); put("access_token", accessToken) },
            Any::class.java, callback)

    /** Sends a code by SMS to the phone. */
    fun sendSmsCode(phone: String, callback: ApiCallback<Any>) =
        post("sendSmsCode", RequestParams.commonParams().apply { put("phone", phone) }, Any::class.java, callback)

    /** Verifies the phone with the code that its SMS brought. */
    fun smsVerify(phone: String, code: String, callback: ApiCallback<Any>) =
        post("smsVerify", RequestParams.commonParams().apply { put("phone", phone); put("code", code) }, Any::class.java, callback)

    /** Binds the Alipay account that an Alipay auth code stands for. */
    fun bindZfb(authCode: String, callback: ApiCallback<Any>) =
        post("bindZfb", RequestParams.commonParams().apply { put("auth_code", authCode) }, Any::class.java, callback)

    /** Binds the WeChat account of the profile to the user. */
    fun bindWx(uid: String, bean: WechatBean, callback: ApiCallback<Any>) =
        post("bindWx", RequestParams.commonParams().apply {
            put("uid", uid); put("openid", bean.openid ?: ""); put("nickname", bean.nickname ?: ""); put("headimgurl", bean.headimgurl ?: "")
        }, Any::class.java, callback)

    /** Pays the 1-yuan popup's amount to the user's bound Alipay account, once. */
    fun rtaWithdraw(callback: ApiCallback<TargetWithdrawResultBean>) =
        post("rtaWithdraw", RequestParams.commonParams(), TargetWithdrawResultBean::class.java, callback)

    /** The home page of the user uid: {"user": its info, "header_tasks": [...], "tasks": [...]}. */
    fun homeMain(uid: String, callback: ResultCallback<JsonObject>) =
        post("homeMain", user(uid), JsonObject::class.java, callback)

    /** The seconds left on the home countdown (the next YunDong red packet): {"countdown": n}. */
    fun homeCountdown(uid: String, callback: ResultCallback<JsonObject>) =
        post("homeCountdown", user(uid), JsonObject::class.java, callback)

    /** The home header's withdraw tasks of the user uid, with their countdowns. */
    fun homeHeaderTasks(uid: String, callback: ResultCallback<MainHeaderTaskBeanList>) =
        post("homeHeaderTasks", user(uid), MainHeaderTaskBeanList::class.java, callback)

    /** Starts the home task of the rule ruleId; refused while its countdown runs. */
    fun taskStart(ruleId: String, callback: ResultCallback<HomeTask.DataBean.ListBean>) =
        post("taskStart", RequestParams.commonParams().apply { put("rule_id", ruleId) }, HomeTask.DataBean.ListBean::class.java, callback)

    /** The sign-in week of the user: each day's gold, today marked while not signed. */
    fun signInData(callback: ResultCallback<SignInDataHomeBean>) =
        post("signInData", RequestParams.commonParams(), SignInDataHomeBean::class.java, callback)

    /** Signs the user uid in today and pays the day's gold. */
    fun signReward(uid: String, callback: ResultCallback<SignRewardBean>) =
        post("signReward", user(uid), SignRewardBean::class.java, callback)

    /** Pays the gold of the flow counted on the device (flowCount views). */
    fun flowReward(uid: String, flowCount: String, callback: ResultCallback<FlowRewardBean>) =
        post("flowReward", user(uid).apply { put("flow_count", flowCount) }, FlowRewardBean::class.java, callback)

    /** Opens the float red packet: its gold. */
    fun floatHb(callback: ResultCallback<GoldBean>) =
        post("floatHb", RequestParams.commonParams(), GoldBean::class.java, callback)

    /** The calendar-reminder subsidy of the user uid, once. */
    fun calendarSubsidy(uid: String, callback: ResultCallback<GoldBean>) =
        post("calendarSubsidy", user(uid), GoldBean::class.java, callback)

    /** Opens the user's hundred-yuan red packet: its gold and the progress. */
    fun baiYuanList(uid: String, callback: ResultCallback<BaiYuanListBean>) =
        post("baiYuanList", user(uid), BaiYuanListBean::class.java, callback)

    /** The random withdrawal of a header task: prepay "1" draws the amount, "2" pays it to pay_type's account. */
    fun randomWithdraw(type: String, money: String, withdrawId: String, payType: String, prepay: String,
                       callback: ResultCallback<RandomTxResultBean>) =
        post("randomWithdraw", withdrawParams("withdraw_id", withdrawId, money, prepay, type, payType), RandomTxResultBean::class.java, callback)

    /** Whether the user is the target of the Alipay RTA 1-yuan withdrawal. */
    fun rtaTarget(callback: ResultCallback<RtaIsTargetBean>) =
        post("rtaTarget", RequestParams.commonParams(), RtaIsTargetBean::class.java, callback)

    /** What the home withdrawal needs: the money, the bound accounts, the checks left. */
    fun withdrawInfo(callback: ResultCallback<HomeWithdrawMoneyInfo>) =
        post("withdrawInfo", RequestParams.commonParams(), HomeWithdrawMoneyInfo::class.java, callback)

    /** Binds the Alipay account given by its account and the holder's name. */
    fun payAccount(uid: String, account: String, name: String, callback: ResultCallback<WithdrawResult>) =
        post("payAccount", user(uid).apply { put("account", account); put("name", name) }, WithdrawResult::class.java, callback)

    /** The user's gold and money (gold 0: nothing paid). */
    fun mainInfo(callback: ResultCallback<GoldBean>) =
        post("mainInfo", RequestParams.commonParams(), GoldBean::class.java, callback)

    /** The user's balance, as mainInfo. */
    fun balance(callback: ResultCallback<GoldBean>) =
        post("balance", RequestParams.commonParams(), GoldBean::class.java, callback)

    /** The gold of the task taskId, once each time its cooldown allows. */
    fun taskReward(uid: String, taskId: String, callback: ResultCallback<GoldBean>) =
        post("taskReward", user(uid).apply { put("task_id", taskId) }, GoldBean::class.java, callback)

    /** Exchanges the header task taskId for its money in gold, once a day. */
    fun taskExchange(taskId: String, callback: ResultCallback<GoldBean>) =
        post("taskExchange", RequestParams.commonParams().apply { put("task_id", taskId) }, GoldBean::class.java, callback)

    /** The gold of the seconds spent on the page from. */
    fun onlineReward(from: String, seconds: String, callback: ResultCallback<GoldBean>) =
        post("onlineReward", RequestParams.commonParams().apply { put("from", from); put("seconds", seconds) }, GoldBean::class.java, callback)

    /** The gold of an ad's ecpm. */
    fun ecpmReward(ecpm: String, callback: ResultCallback<GoldBean>) =
        post("ecpmReward", RequestParams.commonParams().apply { put("ecpm", ecpm) }, GoldBean::class.java, callback)

    /** The gold of a share of did by the user uid, once a day. */
    fun shareReward(uid: String, did: String, callback: ResultCallback<GoldBean>) =
        post("shareReward", user(uid).apply { put("did", did) }, GoldBean::class.java, callback)

    /** The lucky gold of the video qpgg, once. */
    fun shouQiReward(qpgg: String, callback: ResultCallback<GoldBean>) =
        post("shouQiReward", RequestParams.commonParams().apply { put("qpgg", qpgg) }, GoldBean::class.java, callback)

    /** The gold of the reward video task task, once a day. */
    fun rewardVideoTask(task: String, callback: ResultCallback<RewardVideoBean>) =
        post("rewardVideoTask", RequestParams.commonParams().apply { put("task", task) }, RewardVideoBean::class.java, callback)

    /** The gold of the reward did of the user uid once more (its double), once. */
    fun goldDouble(uid: String, did: String, callback: ResultCallback<GoldBean>) =
        post("goldDouble", user(uid).apply { put("did", did) }, GoldBean::class.java, callback)

    /** The red-packet group's red packets of the day, each marked taken or not. */
    fun redEnvelopes(callback: ResultCallback<RedEnvelopesBean>) =
        post("redEnvelopes", RequestParams.commonParams(), RedEnvelopesBean::class.java, callback)

    /** Takes the red packet id after its video: its gold, once a day. */
    fun redEnvelopeTake(id: String, callback: ApiCallback<GoldBean>) =
        post("redEnvelopeTake", RequestParams.commonParams().apply { put("id", id) }, GoldBean::class.java, callback)

    /** The new user's red packet of the user uid, once. */
    fun newUserRedPacket(uid: String, callback: ResultCallback<RedPacketBean>) =
        post("newUserRedPacket", user(uid), RedPacketBean::class.java, callback)

    /** Signs the user up for the limited activity. */
    fun activitySignup(callback: ResultCallback<SignupActivityBean.Result>) =
        post("activitySignup", RequestParams.commonParams(), SignupActivityBean.Result::class.java, callback)

    /** Records a statistic event of the user uid (kept by the server as a record). */
    fun submitStat(uid: String, type: String, callback: ResultCallback<Any>) =
        post("submitStat", user(uid).apply { put("type", type) }, Any::class.java, callback)

    /** Records a request of the given type (kept by the server as a record). */
    fun submitRequest(type: String, callback: ResultCallback<BaseRequestModel>) =
        post("submitRequest", RequestParams.commonParams().apply { put("type", type) }, BaseRequestModel::class.java, callback)

    /** A page (from 1) of the withdrawal records of the user uid, 20 a page, newest first. */
    fun withdrawList(uid: String, page: String, callback: ResultCallback<WithdrawBeanList>) =
        post("withdrawList", user(uid).apply { put("page", page) }, WithdrawBeanList::class.java, callback)

    /** The idiom quiz page of the user uid with its next question; answerUserInfo: the same without the question. */
    fun answerPage(uid: String, callback: ApiCallback<AnswerPageBean>) =
        post("answerPage", user(uid), AnswerPageBean::class.java, callback)

    fun answerUserInfo(uid: String, callback: ApiCallback<AnswerPageBean>) =
        post("answerUserInfo", user(uid), AnswerPageBean::class.java, callback)

    /** Judges the answer (the choice's code) of the user uid to the question questionId. */
    fun answerReport(uid: String, questionId: String, answerCode: String, callback: ApiCallback<AnswerResultBean>) =
        post("answerReport", user(uid).apply { put("question_id", questionId); put("answer", answerCode) }, AnswerResultBean::class.java, callback)

    /** Refills the lives of the user uid. */
    fun answerLive(uid: String, callback: ApiCallback<LiveBean>) =
        post("answerLive", user(uid), LiveBean::class.java, callback)

    /** Opens the level red packet id (answerPassRed) or the pass red packet id (answerOpenRed) of the user uid. */
    fun answerPassRed(uid: String, id: String, callback: ApiCallback<RedPackageBean>) =
        post("answerPassRed", user(uid).apply { put("id", id) }, RedPackageBean::class.java, callback)

    fun answerOpenRed(uid: String, id: String, callback: ApiCallback<RedPackageBean>) =
        post("answerOpenRed", user(uid).apply { put("id", id) }, RedPackageBean::class.java, callback)

    /** The pass red packets of the user uid. */
    fun answerRedList(uid: String, callback: ApiCallback<RedListBean>) =
        post("answerRedList", user(uid), RedListBean::class.java, callback)

    /** Whether the user uid has seen the guide of the feature type (position "get"), or records it seen ("set"). */
    fun answerGuide(uid: String, position: String, type: String, callback: ApiCallback<GuideBean>) =
        post("answerGuide", user(uid).apply { put("position", position); put("type", type) }, GuideBean::class.java, callback)

    /** Pays the gold of the user's right answers into the user's gold: {"gold": paid, "total": the user's gold}. */
    fun answerCoinReward(uid: String, callback: ApiCallback<Any>) =
        post("answerCoinReward", user(uid), Any::class.java, callback)

    /** The user's daily withdraw tasks. */
    fun dailyTask(callback: ApiCallback<DailyTaskResultBean.Result>) =
        post("dailyTask", RequestParams.commonParams(), DailyTaskResultBean.Result::class.java, callback)

    /** The wallpapers and the address of their report page. */
    fun wallpaperList(callback: ResultCallback<WallpaperListModel.Result>) =
        post("wallpaperList", RequestParams.commonParams(), WallpaperListModel.Result::class.java, callback)

    /** The cash nine-grid lottery: draws left, cells and ticker. */
    fun nineLottery(callback: ApiCallback<NineLotteryBean>) =
        post("nineLottery", RequestParams.commonParams(), NineLotteryBean::class.java, callback)

    /** One draw of the cash nine-grid lottery. */
    fun nineLotteryDraw(callback: ApiCallback<NineLotteryResultBean>) =
        post("nineLotteryDraw", RequestParams.commonParams(), NineLotteryResultBean::class.java, callback)

    /** The draws that a watched video adds. */
    fun nineLotteryAdDraws(callback: ApiCallback<NineLotteryBean>) =
        post("nineLotteryAdDraws", RequestParams.commonParams(), NineLotteryBean::class.java, callback)

    /** The gift of the last draw, after its video. */
    fun nineLotteryGift(callback: ApiCallback<GoldBean>) =
        post("nineLotteryGift", RequestParams.commonParams(), GoldBean::class.java, callback)

    /** Doubles the gold reward did after its video. */
    fun lotteryDouble(did: String, callback: ApiCallback<GoldBean>) =
        post("lotteryDouble", RequestParams.commonParams().apply { put("did", did) }, GoldBean::class.java, callback)

    /** The Alipay pay-to-play lottery. */
    fun zfbLottery(callback: ApiCallback<ZfbNineLotteryBean>) =
        post("zfbLottery", RequestParams.commonParams(), ZfbNineLotteryBean::class.java, callback)

    /** The Alipay order of today's draw. */
    fun zfbLotteryPay(callback: ApiCallback<ZfbPayOrderBean>) =
        post("zfbLotteryPay", RequestParams.commonParams(), ZfbPayOrderBean::class.java, callback)

    /** The paid draw of the Alipay lottery. */
    fun zfbLotteryDraw(callback: ApiCallback<ZfbNineLotteryResultBean>) =
        post("zfbLotteryDraw", RequestParams.commonParams(), ZfbNineLotteryResultBean::class.java, callback)

    /** The task center: the same daily tasks as rows, with the bound accounts. */
    fun dailyTaskList(callback: ApiCallback<DailyTaskBean>) =
        post("dailyTask", RequestParams.commonParams(), DailyTaskBean::class.java, callback)

    /** Takes the task center's rule task ruleId for today. */
    fun takeTask(ruleId: String, callback: ApiCallback<Any>) =
        post("takeTask", RequestParams.commonParams().apply { put("rule_id", ruleId) }, Any::class.java, callback)

    /** The red-rain home of the user (type 1: after a bind, it answers with updateType 1). */
    fun redRainInfo(type: Int, callback: ResultCallback<RedInfoBean>) =
        post("redRainInfo", RequestParams.commonParams().apply { put("type", type.toString()) }, RedInfoBean::class.java, callback)

    /** Reports the red-rain step code (an ad watched, a page played) towards its tasks. */
    fun redRainTaskStep(code: String, callback: ResultCallback<RedInfoBean>) =
        post("redRainTaskStep", RequestParams.commonParams().apply { put("code", code) }, RedInfoBean::class.java, callback)

    /** Claims a done red-rain task's chances. */
    fun redRainTaskReward(id: String, callback: ApiCallback<RedInfoBean>) =
        post("redRainTaskReward", RequestParams.commonParams().apply { put("id", id) }, RedInfoBean::class.java, callback)

    /** Adds the red-rain chances of an ad (red home). */
    fun requestRedHomeTask(callback: ResultCallback<RedHomeInfoBean>) =
        post("redHomeTask", RequestParams.commonParams(), RedHomeInfoBean::class.java, callback)

    /** The user's red-rain chances and money. */
    fun requestRedHome(callback: ResultCallback<RedHomeInfoBean>) =
        post("redHome", RequestParams.commonParams(), RedHomeInfoBean::class.java, callback)

    /** Starts a red-rain game: its seconds and ad kind; uses a chance. */
    fun requestRedFallInfo(callback: ResultCallback<OldRedFallInfoBean>) =
        post("redFallInfo", RequestParams.commonParams(), OldRedFallInfoBean::class.java, callback)

    /** The red package of a game of num taps. */
    fun requestRedPackage(uid: String, num: Int, callback: ResultCallback<RedFallPackageBean>) =
        post("redPackage", user(uid).apply { put("num", num.toString()) }, RedFallPackageBean::class.java, callback)

    /** The red rain's daily withdraw task (hbyrwtx). */
    fun requestFinishDailyTask(callback: ResultCallback<DailyTaskResultBean.Result>) =
        post("redRainDailyTask", RequestParams.commonParams(), DailyTaskResultBean.Result::class.java, callback)

    /** The red money the sign dialog of the given type counts up to. */
    fun redSignInfo(type: String, callback: ResultCallback<RedSignInfoBean>) =
        post("redSignInfo", RequestParams.commonParams().apply { put("type", type) }, RedSignInfoBean::class.java, callback)

    /** The red-rain withdrawal the server offers once the red money is full. */
    fun redWithdrawInfo(callback: ApiCallback<RedWithdrawInfoBean>) =
        post("redWithdrawInfo", RequestParams.commonParams(), RedWithdrawInfoBean::class.java, callback)

    /** Withdraws the red-rain money to the pay type (1 WeChat, 2 Alipay). */
    fun redWithdraw(money: String, tid: String, type: String, prepay: String, payType: String, callback: ApiCallback<WithdrawResult>) =
        post("redWithdraw", withdrawParams("task_id", tid, money, prepay, type, payType), WithdrawResult::class.java, callback)

    /** Stores the user's location (gps "lat,lng") and address. */
    fun submitLocation(gps: String, ip: String, callback: ResultCallback<Any>) =
        post("submitLocation", RequestParams.commonParams().apply { put("gps", gps); put("ip", ip) }, Any::class.java, callback)
    /** The quiz home of the current user: the sign-in week (answerSignInDo signs today in), the top three, the level tasks of a tab and a task's claim. */
    fun answerSignIn(signIn: Boolean, callback: ApiCallback<AnswerSignInBean.Result>) =
        post(if (signIn) "answerSignInDo" else "answerSignIn", RequestParams.commonParams(), AnswerSignInBean.Result::class.java, callback)

    fun answerRank(callback: ApiCallback<JsonObject>) =
        post("answerRank", RequestParams.commonParams(), JsonObject::class.java, callback)

    fun gameTasks(type: String, callback: ApiCallback<GameTaskBean.Result>) =
        post("gameTasks", RequestParams.commonParams().apply { put("type", type) }, GameTaskBean.Result::class.java, callback)

    fun gameTaskReward(id: String, callback: ApiCallback<GameTaskResultBean.Result>) =
        post("gameTaskReward", RequestParams.commonParams().apply { put("id", id) }, GameTaskResultBean.Result::class.java, callback)

    /** The quiz's red packet wallet of the current user, and a withdrawal of money yuan from it. */
    fun answerWallet(callback: ApiCallback<WalletBean>) =
        post("answerWallet", RequestParams.commonParams(), WalletBean::class.java, callback)

    fun answerWithdraw(money: String, scene: Int, callback: ApiCallback<JsonObject>) =
        post("answerWithdraw", RequestParams.commonParams().apply { put("money", money); put("scene", scene.toString()) }, JsonObject::class.java, callback)

    /** The common fields, for the user uid (the current user when uid is empty). */
    private fun user(uid: String) = RequestParams.commonParams().apply { if (uid.isNotEmpty()) put("uid", uid) }

    private fun withdrawParams(idName: String, id: String?, money: String, prepay: String, type: String, payType: String) =
        RequestParams.commonParams().apply {
            put(idName, id ?: ""); put("money", money); put("prepay", prepay); put("type", type); put("pay_type", payType)
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T> post(endpoint: String, params: Map<String, String>, type: Class<*>, callback: ResultCallback<T>) =
        request.post(endpoint, params, QdRequest.typed(type as Class<T>, object : ApiRequestHelper.ResponseCallback<T> {
            override fun onSuccess(t: T, status: Int, msg: String?) = callback.onResult(t)
            override fun onFailed(isServerErr: Boolean, code: Int, err: String?) = when (callback) {
                is ApiCallback<*> -> callback.fail(RequestFailModel(code, err ?: ""))
                is ResultWithErrorCallback<*> -> callback.onError()
                else -> callback.onResult(null)
            }
        }))

    companion object {
        @JvmStatic
        /** The requests of the given owner (the view model that makes them). */
        @Suppress("UNUSED_PARAMETER")
        fun create(owner: Any) = ApiRequest()
    }
}
