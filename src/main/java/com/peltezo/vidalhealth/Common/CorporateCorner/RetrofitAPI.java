/*
 * Retrofit interface with one call that POSTs a CorporateOtpPlaceholder body to the relative path
 * "email".
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import app.dashboard.menu.CorporateOtpPlaceholder;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetrofitAPI {

    @POST("email")
    Call<CorporateOtpPlaceholder> createPost(@Body CorporateOtpPlaceholder corporateOtpPlaceholder);

}
