/*
 * Builds Retrofit instances for three backends: a plain client, a bearer-token client and a client
 * that sends a "Token" authorization header. Each factory method assembles an OkHttpClient with
 * one request interceptor, wraps it in Retrofit with scalar and Gson converters, stores the result
 * in the shared static field and returns it. getClient and getAuthClient delegate to the token and
 * auth factories.
 */
package app.network;

import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

  /**
   * Shared by all three factories, so after any call it holds whichever instance was built last.
   */
  public static Retrofit retrofit = null;

  public static Retrofit createDefaultClient() {

    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS);

    // Passes on an unchanged copy of the request
    httpClient.addInterceptor(chain -> {
      Request originalRequest = chain.request();
      Request.Builder requestBuilder = originalRequest.newBuilder();

      return chain.proceed(requestBuilder.build());
    });

    OkHttpClient client = httpClient.build();
    // Retrofit tries converter factories in the order added, so String and primitive bodies go to
    // the scalars converter and everything else falls through to Gson.
    retrofit = new Retrofit.Builder()
        .baseUrl("https://backend.example:7744//api/hospital-app/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build();
    return retrofit;
  }

  /**
   * No timeouts are set here, so OkHttp's default timeouts apply, unlike the 60-second limits of
   * the other two factories.
   */
  public static Retrofit createAuthClient(String token) {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    httpClient.addInterceptor(chain -> {
      Request originalRequest = chain.request();
      Request.Builder requestBuilder = originalRequest.newBuilder();

      // header() replaces any value the request already carries, while the Authorization line
      // below uses addHeader, which appends.
      requestBuilder.header("User-Agent", "CareApp" + System.getProperty("http.agent"));
      requestBuilder.header("Content-Type", "application/json");

      // An empty token sends the request without any Authorization header.
      if (!token.equalsIgnoreCase("")) {
        requestBuilder.addHeader("Authorization", "Bearer " + token);
      }

      return chain.proceed(requestBuilder.build());
    });

    OkHttpClient client = httpClient.build();
    retrofit = new Retrofit.Builder()
        .baseUrl("https://cdn-api.co-vin.in/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build();
    return retrofit;
  }

  public static Retrofit createTokenClient() {

    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS);

    httpClient.addInterceptor(chain -> {
      Request originalRequest = chain.request();
      Request.Builder requestBuilder = originalRequest.newBuilder();

      String Authorization = "Authorization";
      // The authorization value is read inside the interceptor, so each request uses the value
      // current at send time, not the one at build time.
      String tokenString = "Token " + AppUtils.getAuthorization();
      requestBuilder.header(Authorization, tokenString);

      return chain.proceed(requestBuilder.build());
    });

    OkHttpClient client = httpClient.build();
    retrofit = new Retrofit.Builder()
        .baseUrl("https://backend.example:7744//api/hospital-app/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build();
    return retrofit;
  }

  /** The client of the signed-in member's calls: it sends the login token. */
  public static Retrofit getClient() {
    // Builds a new client on every call rather than reusing the static field.
    return createTokenClient();
  }

  public static Retrofit getAuthClient(String token) {
    return createAuthClient(token);
  }

}
