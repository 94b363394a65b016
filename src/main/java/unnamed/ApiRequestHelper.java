/*
 * Sends many server requests through one pattern. Each public request method builds a parameter
 * map with a RequestParams factory, gets a Retrofit Call from an ApiService or BbzApi proxy
 * created through the HttpClientManager singleton, and hands that Call to enqueueCall. enqueueCall
 * stores the Call with its ResponseCallback in a shared map and starts the asynchronous request.
 * When the request completes, the entry is removed and the outcome becomes at most one onSuccess
 * or onFailed call. Three failures are told apart: a transport failure, an HTTP or empty-body
 * failure, and a failure reported inside a parsed QdResponse. The map is the only state shared
 * between the calling thread and the callback thread, and both accesses to it are synchronized on
 * the map itself.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.network.BbzApi;
import com.garrilix.common.network.RequestParams;
import com.zzxy.httplibrary.HttpClientManager;
import com.zzxy.httplibrary.QdResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance holds its own pending map, so a Call enqueued through one instance is never seen
 * by another. No constructor is declared, so the default one starts with an empty map.
 */
public class ApiRequestHelper {

    // In-flight calls and their callbacks; an entry is removed when its call completes.
    private final Map<Call<QdResponse>, ResponseCallback> pendingCallbacks = new HashMap<>();

    /**
     * Removing instead of reading makes the lookup consume the entry. A second lookup for the same
     * Call returns null, and the handlers then return without notifying anyone, so a callback
     * cannot fire twice. It also returns null for a Call that was never registered.
     */
    private ResponseCallback takeCallback(Call<QdResponse> call) {
        synchronized (pendingCallbacks) {
            return pendingCallbacks.remove(call);
        }
    }

    public void enqueueCall(Call<QdResponse> call, ResponseCallback cb) {
        // The entry must be stored before enqueue starts the request. If it were stored
        // afterwards, a response delivered quickly on another thread could find no entry and be
        // dropped without notice.
        synchronized (pendingCallbacks) {
            pendingCallbacks.put(call, cb);
        }
        // The anonymous Callback never uses the cb argument it could capture. Its handlers declare
        // their own cb from takeCallback, so delivery depends on the map entry still being present
        // when the response arrives.
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                // The entry is removed before the log line and the null check, so a finished Call
                // leaves the map even when no callback is waiting for it.
                ResponseCallback cb = takeCallback(call);
                // The exception text goes only to the log; the caller receives a fixed localized
                // string instead.
                AppLog.e("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (cb == null) return;
                // Retrofit sends I/O errors and body conversion errors here, with no HTTP answer
                // available. They are reported with isServerErr false and code -1, which no HTTP
                // status can take, so callers can tell them apart from a real status code.
                cb.onFailed(false, -1, AppConfig.application.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResponseCallback cb = takeCallback(call);
                // A null here means the entry was already consumed or a null callback was
                // registered; either way nothing is delivered.
                if (cb == null) return;
                // isSuccessful holds only for HTTP 200 to 299. A 2xx answer whose body is null
                // also falls to the else branch, so onFailed can receive a 2xx code with
                // isServerErr false.
                if (response.isSuccessful() && response.body() != null) {
                    QdResponse body = response.body();
                    if (body.isSuccess()) {
                        // result is preferred and data is the fallback. With result null and data
                        // a list, onSuccess gets the list; with both null it gets null. The
                        // payload reaches the callback as an unchecked Object, because the map
                        // stores the raw ResponseCallback type.
                        cb.onSuccess(body.getResult() == null ? body.getData() : body.getResult(),
                                body.getStatus(),
                                body.getMsg());
                    } else {
                        // A failure the server reports inside a well-formed body is the only case
                        // with isServerErr true, and code is the body's own status. The message
                        // falls through in order. A non-empty msg wins. If msg is null or "" and
                        // result is a map {a=1}, err becomes "{a=1}". If both are null, err is msg
                        // itself, so it stays null or "".
                        cb.onFailed(true, body.getStatus(),
                                !TextUtils.isEmpty(body.getMsg()) ? body.getMsg()
                                        : (body.getResult() != null ? body.getResult().toString() : body.getMsg()));
                    }
                } else {
                    // Non-2xx answers pass the HTTP code and reason phrase. For example, a 404
                    // gives onFailed(false, 404, response.message()).
                    cb.onFailed(false, response.code(), response.message());
                }
            }
        });
    }




    public void requestAccountInfo(@NonNull ResponseCallback cb) {
        // The no-argument request methods start from commonParams. This one uses the ApiService
        // proxy with true as the first buildUrl flag; every buildUrl call here passes false as the
        // second flag.
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).accountInfo(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestSettings(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Unlike accountInfo, this one goes through the BbzApi proxy with false as the first
        // buildUrl flag; the other steps are the same.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).settings(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestByKeyword(String keyword, @NonNull ResponseCallback cb) {
        // The keyword is passed unchanged to keywordParams; any null or blank handling is left to
        // that builder.
        Map<String, String> params = RequestParams.keywordParams(keyword);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).searchByKeyword(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByCode(String code, @NonNull ResponseCallback cb) {
        // This follows the same path as requestByKeyword on ApiService, with codeParams building
        // the map from the code.
        Map<String, String> params = RequestParams.codeParams(code);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).searchByCode(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByPair(String key, String value, @NonNull ResponseCallback cb) {
        // pairParams is also used by requestByIdAndType, so both send maps of the same shape, each
        // to its own ApiService endpoint.
        Map<String, String> params = RequestParams.pairParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).pairQuery(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }





    public void requestProfile(@NonNull ResponseCallback cb) {
        // A new proxy is created through HttpClientManager on each call; nothing is cached in this
        // class between requests.
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).profile(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestBanner(@NonNull ResponseCallback cb) {
        // This is one of the few no-argument methods whose map comes from its own builder,
        // bannerParams, rather than commonParams.
        Map<String, String> params = RequestParams.bannerParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).banner(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestNotices(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with false as the first flag, the same URL choice as requestSettings.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).notices(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestWithFiveFields(String k1, String v1, String k2, String v2, String k3, @NonNull ResponseCallback cb) {
        // The five arguments reach fiveParams in the order key, value, key, value, key; the last
        // key has no value argument here.
        Map<String, String> params = RequestParams.fiveParams(k1, v1, k2, v2, k3);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).fiveFields(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestFeed(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // commonParams on ApiService with the true flag, the most common combination in this
        // class.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).feed(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByToken(String token, @NonNull ResponseCallback cb) {
        // The uid is read from the UserManager singleton at the moment this runs. A request
        // started before the user changes still carries the earlier uid.
        Map<String, String> params = RequestParams.tokenParams(UserManager.getInstance().getUid(), token);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).byToken(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestByName(String name, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.nameParams(name);
        // nameParams builds the map from the single name argument; the callback receives whatever
        // enqueueCall resolves.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).byName(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestRecommendations(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Same shape as requestFeed, differing only in the ApiService endpoint invoked.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).recommendations(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestRankings(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Again commonParams on ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).rankings(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestPairedQuery(String k1, String v1, @NonNull ResponseCallback cb) {
        // pairedParams is a different builder from pairParams, so the map sent here can differ
        // from requestByPair's even for equal arguments.
        Map<String, String> params = RequestParams.pairedParams(k1, v1);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).pagedPair(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestCategories(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // The URL flag is true here, unlike most other BbzApi calls that use false.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).categories(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestTasks(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Same as requestHistory and requestOrders apart from the endpoint method.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).tasks(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitForm(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitForm(RequestParams.buildUrl(false, false), params);
        // The map is logged before enqueueCall, so the log line always comes before any callback.
        // It records every parameter value that is sent.
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void requestHistory(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag and commonParams.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).history(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    /** Refills the user's energy for the idiom game (once a day); the answer holds the lives now left. */
    public void recoverEnergy(@NonNull ResponseCallback cb) {
        // userParams takes only the current uid, read from UserManager when the method runs.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).recoverEnergy(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestRewards(@NonNull ResponseCallback cb) {
        // BbzApi, but with the true flag, like requestBanner.
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).rewards(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestWallet(@NonNull ResponseCallback cb) {
        // Shares userParams with recoverEnergy but goes to BbzApi with the false flag.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).wallet(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestDetail(String id, @NonNull ResponseCallback cb) {
        // The id is handed unchanged to detailParams.
        Map<String, String> params = RequestParams.detailParams(id);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).detail(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestCoupons(@NonNull ResponseCallback cb) {
        // Same uid-based map and URL choice as requestWallet.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).coupons(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestSignIn(@NonNull ResponseCallback cb) {
        // commonParams only; no user id is added here beyond what that builder supplies.
        Map<String, String> params = RequestParams.commonParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).signIn(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestOrders(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).orders(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestMapped(String key, String value, @NonNull ResponseCallback cb) {
        // mappedParams is also used by requestPairD, so both endpoints receive identically built
        // maps.
        Map<String, String> params = RequestParams.mappedParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).mapped(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestStatus(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).status(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestSearch(String k, String v, @NonNull ResponseCallback cb) {
        // searchParams differs from the key/value builders used by requestSearch's neighbours.
        Map<String, String> params = RequestParams.searchParams(k, v);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).search(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestMessages(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the false flag, like requestNotices.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).messages(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestFavorites(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).favorites(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestLogs(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the false flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).logs(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestSubscriptions(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Same URL choice and map as requestLogs; only the endpoint differs.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).subscriptions(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestArticle(String id, @NonNull ResponseCallback cb) {
        // articleParams receives the id unchanged.
        Map<String, String> params = RequestParams.articleParams(id);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).article(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitFormFields(String k1, String v1, String k2, String v2, String k3, @NonNull ResponseCallback cb) {
        // fiveAltParams is shared by submitFormFields, submitFormFieldsAlt and
        // submitFiveFieldsAlt. Each of the three sends the same map shape to a different BbzApi
        // endpoint.
        Map<String, String> params = RequestParams.fiveAltParams(k1, v1, k2, v2, k3);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitFields(RequestParams.buildUrl(false, false), params);
        // The map is logged before sending, as in the other submit methods.
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void requestGroups(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).groups(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitPair(String key, String value, @NonNull ResponseCallback cb) {
        // postPairParams builds the map; the map's contents are logged before sending.
        Map<String, String> params = RequestParams.postPairParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitPair(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void requestWithSignature(String k1, String v1, String k2, String v2, String k3, @NonNull ResponseCallback cb) {
        // signatureParams takes the same five-argument order as fiveParams but is a separate
        // builder.
        Map<String, String> params = RequestParams.signatureParams(k1, v1, k2, v2, k3);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).signature(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestInbox(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).inbox(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestTriple(String k1, String v1, String k2, @NonNull ResponseCallback cb) {
        // The two keys and one value reach tripleParams in the order key, value, key.
        Map<String, String> params = RequestParams.tripleParams(k1, v1, k2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).tripleQuery(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByUrl(String url, @NonNull ResponseCallback cb) {
        // The url argument is placed into the parameter map by urlParams. The request address
        // itself still comes from buildUrl.
        Map<String, String> params = RequestParams.urlParams(url);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).byUrl(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestWithValue(String key, String value, @NonNull ResponseCallback cb) {
        // valueParams is distinct from pairParams and mappedParams despite the same key/value
        // signature.
        Map<String, String> params = RequestParams.valueParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).pairPost(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestPrizes(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).prizes(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestAlbums(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // Same as requestPrizes except for the endpoint.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).albums(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestRoutes(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).routes(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByIdAndType(String id, String type, @NonNull ResponseCallback cb) {
        // The id and type fill pairParams's key and value slots in that order.
        Map<String, String> params = RequestParams.pairParams(id, type);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).byIdAndType(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestVideos(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).videos(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitFormFieldsAlt(String k1, String v1, String k2, String v2, String k3, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.fiveAltParams(k1, v1, k2, v2, k3);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitFieldsAlt(RequestParams.buildUrl(false, false), params);
        // Concatenating params without toString produces the same text as the explicit toString
        // calls elsewhere, because string concatenation converts the map the same way.
        AppLog.d("BBZRequest", "postData:" + params);
        enqueueCall(call, cb);
    }

    public void requestByCity(String city, @NonNull ResponseCallback cb) {
        // The city goes through indexParams, not a city-specific builder.
        Map<String, String> params = RequestParams.indexParams(city);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).byCity(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestLocation(@NonNull ResponseCallback cb) {
        // uid-based map on BbzApi with the false flag, like requestWallet.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).location(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestAnnouncements(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the false flag and commonParams.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).announcements(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestBookmarks(@NonNull ResponseCallback cb) {
        // bookmarksParams takes no arguments, so its contents come entirely from that builder.
        Map<String, String> params = RequestParams.bookmarksParams();
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).bookmarks(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void submitFormEmpty(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // submitEmpty is the endpoint name; the map still comes from commonParams, and it is
        // logged before sending.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitEmpty(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void requestTripleTagged(String k1, String v1, String k2, @NonNull ResponseCallback cb) {
        // tagParams takes the key, value, key order used by the other triple methods.
        Map<String, String> params = RequestParams.tagParams(k1, v1, k2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).tripleTagged(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestPromotions(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).promotions(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestByRef(String ref, @NonNull ResponseCallback cb) {
        // refParams receives the ref unchanged; the false flag is used.
        Map<String, String> params = RequestParams.refParams(ref);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).byRef(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestPairTask(String key, String value, @NonNull ResponseCallback cb) {
        // pairTaskParams on ApiService with the true flag.
        Map<String, String> params = RequestParams.pairTaskParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).pairTask(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestExport(String key, @NonNull ResponseCallback cb) {
        // Only the key is sent through exportParams; no uid is added here.
        Map<String, String> params = RequestParams.exportParams(key);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).export(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestImport(String key, @NonNull ResponseCallback cb) {
        // uidParams pairs the key with the current uid. requestFetchByCode and requestItemsByCode
        // build the same map for their own endpoints.
        Map<String, String> params = RequestParams.uidParams(key, UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).importData(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestRanks(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).ranks(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitSevenFields(String k1, String v1, String k2, String v2, String k3, String v3, String k4, @NonNull ResponseCallback cb) {
        // The seven arguments reach sevenParams in alternating key/value order, ending with a key
        // that has no value.
        Map<String, String> params = RequestParams.sevenParams(k1, v1, k2, v2, k3, v3, k4);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).sevenFields(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestLookup(String q, @NonNull ResponseCallback cb) {
        // lookupParams receives the query unchanged.
        Map<String, String> params = RequestParams.lookupParams(q);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).lookup(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestPagedByIndex(String page, int q, @NonNull ResponseCallback cb) {
        // The page string and the int q go to pageIndexParams; this method does no range check on
        // q.
        Map<String, String> params = RequestParams.pageIndexParams(page, q);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).pagedByIndex(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestTripleAlt(String k1, String v1, String k2, @NonNull ResponseCallback cb) {
        // tripleAltParams on BbzApi with the true flag.
        Map<String, String> params = RequestParams.tripleAltParams(k1, v1, k2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).tripleAlt(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestHints(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag and commonParams.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).hints(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestTripleB(String k1, String v1, String k2, @NonNull ResponseCallback cb) {
        // tripleBParams on ApiService with the true flag.
        Map<String, String> params = RequestParams.tripleBParams(k1, v1, k2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).tripleB(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestPairC(String key, String value, @NonNull ResponseCallback cb) {
        // pairCParams on ApiService with the true flag.
        Map<String, String> params = RequestParams.pairCParams(key, value);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).pairC(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestEvents(@NonNull ResponseCallback cb) {
        // uid-based map on BbzApi with the false flag.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).events(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestCatalog(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).catalog(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestSummary(@NonNull ResponseCallback cb) {
        // Same uid-based map and URL choice as requestEvents.
        Map<String, String> params = RequestParams.userParams(UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).summary(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestIndexedPage(String key, int q, @NonNull ResponseCallback cb) {
        // pagedParams combines the key, q and the current uid. Unlike requestPagedByIndex, this
        // method uses the false flag.
        Map<String, String> params = RequestParams.pagedParams(key, q, UserManager.getInstance().getUid());
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).indexedPage(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void submitEmpty(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // submitEmptyAlt is a different endpoint from the one submitFormEmpty calls; the map is
        // the same commonParams.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitEmptyAlt(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void requestTopics(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).topics(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void requestReports(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // BbzApi with the false flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).reports(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestFetchByCode(String key, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.uidParams(key, UserManager.getInstance().getUid());
        // Same uidParams map as requestImport, sent to fetchByCode.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).fetchByCode(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestItemsByCode(String key, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.uidParams(key, UserManager.getInstance().getUid());
        // Same map again, sent to itemsByCode.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).itemsByCode(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestPairD(String key, String value, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.mappedParams(key, value);
        // Reuses mappedParams, the builder requestMapped uses.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).pairD(RequestParams.buildUrl(false, false), params);
        enqueueCall(call, cb);
    }

    public void requestAvailability(@NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.commonParams();
        // ApiService with the true flag.
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).availability(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitFiveFieldsAlt(String k1, String v1, String k2, String v2, String k3, @NonNull ResponseCallback cb) {
        Map<String, String> params = RequestParams.fiveAltParams(k1, v1, k2, v2, k3);
        // fiveAltParams again, sent to its own submit endpoint; logged before sending.
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitFiveFieldsAlt(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    public void submitFourFieldsAlt(String k1, String v1, String k2, String v2, @NonNull ResponseCallback cb) {
        // Sends fourParams to the same submitFieldsAlt endpoint that submitFormFieldsAlt uses with
        // a five-argument map.
        Map<String, String> params = RequestParams.fourParams(k1, v1, k2, v2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitFieldsAlt(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params);
        enqueueCall(call, cb);
    }

    public void requestTripleC(String k1, String v1, String k2, @NonNull ResponseCallback cb) {
        // tripleCParams on ApiService with the true flag.
        Map<String, String> params = RequestParams.tripleCParams(k1, v1, k2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(ApiService.class).tripleC(RequestParams.buildUrl(true, false), params);
        enqueueCall(call, cb);
    }

    public void submitFourFields(String k1, String v1, String k2, String v2, @NonNull ResponseCallback cb) {
        // quadParams is a separate builder from the fourParams used by submitFourFieldsAlt.
        Map<String, String> params = RequestParams.quadParams(k1, v1, k2, v2);
        Call<QdResponse> call = HttpClientManager.getInstance().create(BbzApi.class).submitFourFields(RequestParams.buildUrl(false, false), params);
        AppLog.d("BBZRequest", "postData:" + params.toString());
        enqueueCall(call, cb);
    }

    /**
     * Callers must make T match what the server returns. enqueueCall passes the payload without a
     * type check, so a mismatched T fails with a ClassCastException inside the implementer's
     * onSuccess.
     */
    public interface ResponseCallback<T> {
        void onSuccess(T t, int status, String msg);
        /**
         * isServerErr is true only for a failure reported inside a parsed body. code is then the
         * body status; otherwise it is the HTTP code, or -1 when there was no HTTP answer.
         */
        void onFailed(boolean isServerErr, int code, String err);
    }

}
