/*
 * Declares a Retrofit interface whose methods each build a form-encoded POST without sending it.
 * The caller passes a base address and a field map. Retrofit puts the address, unchanged, in front
 * of the method's fixed endpoint segment and sends every map entry as a form field. The result is
 * a Call that yields a QdResponse once it is executed or enqueued. No state is held here;
 * Retrofit's create supplies the implementation, and call order is left to the caller.
 */
package com.garrilix.common.network;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server endpoints that ApiRequestHelper reaches through BbzApi.
 * Each endpoint is a form POST to the server address that RequestParams.buildUrl gives, followed
 * by the endpoint's name.
 */
public interface BbzApi {
    /**
     * Because encoded is true, the url text goes in as given, with slashes and colons unescaped,
     * so it must end with a separator: "a/b/" gives "a/b/settings", while "a/b" gives
     * "a/bsettings".
     */
    @FormUrlEncoded
    @POST("{url}settings")
    Call<QdResponse> settings(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * The expanded path is resolved against the Retrofit instance's base URL, so a url holding a
     * full absolute address replaces that base instead of being appended to it.
     */
    @FormUrlEncoded
    @POST("{url}banner")
    Call<QdResponse> banner(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Retrofit throws IllegalArgumentException when the request is built if params is null or
     * holds a null key or value, so absent values must be left out of the map or put in as
     * strings.
     */
    @FormUrlEncoded
    @POST("{url}notices")
    Call<QdResponse> notices(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}fiveFields")
    Call<QdResponse> fiveFields(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byToken")
    Call<QdResponse> byToken(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}categories")
    Call<QdResponse> categories(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * The map's entries become the body in the map's iteration order, each name and value
     * URL-encoded; since map keys are unique, one field name cannot be sent twice this way.
     */
    @FormUrlEncoded
    @POST("{url}submitForm")
    Call<QdResponse> submitForm(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}rewards")
    Call<QdResponse> rewards(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * The returned Call runs only once: a second execute or enqueue throws IllegalStateException,
     * so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("{url}wallet")
    Call<QdResponse> wallet(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}coupons")
    Call<QdResponse> coupons(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}signIn")
    Call<QdResponse> signIn(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Only the annotation string chooses the endpoint; the method name is just the Java handle, so
     * renaming a method keeps its path, while editing the string moves it.
     */
    @FormUrlEncoded
    @POST("{url}mapped")
    Call<QdResponse> mapped(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}status")
    Call<QdResponse> status(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}search")
    Call<QdResponse> search(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}messages")
    Call<QdResponse> messages(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}logs")
    Call<QdResponse> logs(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}subscriptions")
    Call<QdResponse> subscriptions(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}submitFields")
    Call<QdResponse> submitFields(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}groups")
    Call<QdResponse> groups(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}submitPair")
    Call<QdResponse> submitPair(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}signature")
    Call<QdResponse> signature(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}inbox")
    Call<QdResponse> inbox(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byUrl")
    Call<QdResponse> byUrl(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}routes")
    Call<QdResponse> routes(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * This differs from submitFields only by its endpoint segment; both send exactly the fields
     * the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("{url}submitFieldsAlt")
    Call<QdResponse> submitFieldsAlt(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}location")
    Call<QdResponse> location(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}announcements")
    Call<QdResponse> announcements(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}bookmarks")
    Call<QdResponse> bookmarks(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * The FieldMap parameter is what lets Retrofit accept this method as form-encoded, since such
     * a method must declare at least one field parameter.
     */
    @FormUrlEncoded
    @POST("{url}submitEmpty")
    Call<QdResponse> submitEmpty(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}promotions")
    Call<QdResponse> promotions(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}byRef")
    Call<QdResponse> byRef(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}export")
    Call<QdResponse> export(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}importData")
    Call<QdResponse> importData(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}ranks")
    Call<QdResponse> ranks(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pagedByIndex")
    Call<QdResponse> pagedByIndex(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}tripleAlt")
    Call<QdResponse> tripleAlt(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}events")
    Call<QdResponse> events(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}summary")
    Call<QdResponse> summary(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Paging or index values, when a caller sends them, travel as plain string fields in params;
     * the interface adds no fields of its own.
     */
    @FormUrlEncoded
    @POST("{url}indexedPage")
    Call<QdResponse> indexedPage(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}submitEmptyAlt")
    Call<QdResponse> submitEmptyAlt(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}topics")
    Call<QdResponse> topics(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}reports")
    Call<QdResponse> reports(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}fetchByCode")
    Call<QdResponse> fetchByCode(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Turning the body into a QdResponse is left to the converter registered on the Retrofit
     * instance; a body it cannot parse surfaces as a failure of the Call.
     */
    @FormUrlEncoded
    @POST("{url}itemsByCode")
    Call<QdResponse> itemsByCode(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}pairD")
    Call<QdResponse> pairD(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{url}submitFiveFieldsAlt")
    Call<QdResponse> submitFiveFieldsAlt(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    /**
     * Every declaration has the same shape, so a new endpoint is added by copying one and changing
     * its segment and name, keeping the url path parameter first and the string map second.
     */
    @FormUrlEncoded
    @POST("{url}submitFourFields")
    Call<QdResponse> submitFourFields(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);
}
