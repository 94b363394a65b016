/*
 * Declares the server's form-POST endpoints as a Retrofit interface, whose implementation Retrofit
 * generates at runtime. Every method has the same shape: the address prefix comes in per call as
 * url, the body fields come in as a map, and the reply body is parsed as QdResponse. The caller
 * runs the returned Call itself. Endpoints differ only by the path tail joined to url, so one
 * service object serves any server prefix.
 */
package unnamed;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server endpoints that ApiRequestHelper reaches through ApiService.
 * Each endpoint is a form POST to the server address that RequestParams.buildUrl gives, followed
 * by the endpoint's name.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("{url}accountInfo")
    Call<QdResponse> accountInfo(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Each map entry becomes one form field of the body. Retrofit refuses a null map, a null key
     * or a null value, so callers must drop or blank absent values before passing the map.
     */
    @FormUrlEncoded
    @POST("{url}searchByKeyword")
    Call<QdResponse> searchByKeyword(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * The signature matches searchByKeyword exactly; only the path tail tells them apart, so
     * swapping the two still compiles and just reaches the other endpoint.
     */
    @FormUrlEncoded
    @POST("{url}searchByCode")
    Call<QdResponse> searchByCode(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pairQuery")
    Call<QdResponse> pairQuery(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Each method returns an unsent Call; nothing reaches the server until it is executed or
     * enqueued, and one Call runs only once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("{url}profile")
    Call<QdResponse> profile(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}feed")
    Call<QdResponse> feed(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byName")
    Call<QdResponse> byName(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * When url holds a full address with a scheme, the resolved address ignores the client's base
     * URL; when it is only a relative path, it is resolved against that base URL.
     */
    @FormUrlEncoded
    @POST("{url}recommendations")
    Call<QdResponse> recommendations(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}rankings")
    Call<QdResponse> rankings(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pagedPair")
    Call<QdResponse> pagedPair(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Every endpoint shares the QdResponse body type, so what differs per endpoint has to be taken
     * out of that one type.
     */
    @FormUrlEncoded
    @POST("{url}tasks")
    Call<QdResponse> tasks(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}history")
    Call<QdResponse> history(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}recoverEnergy")
    Call<QdResponse> recoverEnergy(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}detail")
    Call<QdResponse> detail(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}orders")
    Call<QdResponse> orders(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}favorites")
    Call<QdResponse> favorites(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}article")
    Call<QdResponse> article(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}tripleQuery")
    Call<QdResponse> tripleQuery(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pairPost")
    Call<QdResponse> pairPost(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}prizes")
    Call<QdResponse> prizes(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}albums")
    Call<QdResponse> albums(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byIdAndType")
    Call<QdResponse> byIdAndType(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}videos")
    Call<QdResponse> videos(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byCity")
    Call<QdResponse> byCity(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}tripleTagged")
    Call<QdResponse> tripleTagged(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pairTask")
    Call<QdResponse> pairTask(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}sevenFields")
    Call<QdResponse> sevenFields(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}lookup")
    Call<QdResponse> lookup(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}hints")
    Call<QdResponse> hints(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}tripleB")
    Call<QdResponse> tripleB(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pairC")
    Call<QdResponse> pairC(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}catalog")
    Call<QdResponse> catalog(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}availability")
    Call<QdResponse> availability(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}tripleC")
    Call<QdResponse> tripleC(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);
}
