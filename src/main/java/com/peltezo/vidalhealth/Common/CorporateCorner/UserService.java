/*
 * Retrofit interface whose login call POSTs to login/{email}, with that path segment filled from
 * its argument.
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserService {

    @POST("login/{email}")
    Call<ResponseBody> login (
        @Path("email") String authToken
    );

}
