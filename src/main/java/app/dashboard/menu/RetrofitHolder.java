/*
 * Shares one static, writable Retrofit instance with any code that reads or assigns it.
 */
package app.dashboard.menu;

import retrofit2.Retrofit;

public class RetrofitHolder {
    public static Retrofit retrofit;
}
