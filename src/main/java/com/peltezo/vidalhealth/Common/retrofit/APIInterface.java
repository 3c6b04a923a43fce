package com.peltezo.vidalhealth.Common.retrofit;

import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The interface Api interface.
 */
public interface APIInterface {
    /**
     * Post api call.
     *
     * @param url         the url
     * @param requestBody the request body
     * @return the call
     */
    @Headers({"Content-Type: application/json"})
    @POST
    public Call<ResponseBody> postAPI(@Url String url, @Body String requestBody);

    /**
     * Post cowin call.
     *
     * @param url         the url
     * @param requestBody the request body
     * @return the call
     */
    @Headers({"Content-Type: application/json"})
    @POST
    public Call<ResponseBody> postAPICOWIN(@Url String url, @Body String requestBody);

    /**
     * Post api tpa call.
     *
     * @param url         the url
     * @param requestBody the request headers
     * @return the call
     */
    @POST
    public Call<ResponseBody> postAPITPA(@Url String url, @HeaderMap HashMap<String,String> requestBody);

    /**
     * Post api xw www form call.
     *
     * @param url         the url
     * @param requestBody the request body
     * @return the call
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST
    public Call<ResponseBody> postAPIX_WWW_form(@Url String url, @Body String requestBody);

    /**
     * Get api call.
     *
     * @param url the url
     * @return the call
     */
    @GET
    public Call<ResponseBody> getAPI(@Url String url);


    @GET
    @Headers({"Content-Type: application/json"})
    public Call<ResponseBody> getAPICowin(@Url String url);
}
