/*
 * Receives the reply to the discharge-date save request that DischargeDateSubmitListener enqueues.
 * It dismisses the adapter's progressDialog on both failure and response. A successful body is
 * read as text and handed to DischargeAdapter.handleSubmitResponse. A 401 or 403 status sends the
 * user to the logout screen through the adapter's context, and any other error code is only
 * logged.
 */
package app.cashless.listeners;

import android.app.ProgressDialog;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.io.IOException;
import java.io.PrintStream;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DischargeDateCallback implements Callback<ResponseBody> {
    /**
     * Adapter that started the request; its progressDialog and context are read when the call
     * completes.
     */
    public final DischargeAdapter discharge;

    public DischargeDateCallback(DischargeAdapter dischargeAdapter) {
        this.discharge = dischargeAdapter;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        PrintStream printStream = System.out;
        CommonUtils.logThrowableMessage(th, CommonUtils.newBuilderWithString("ttttt "), printStream);
        // On a network or conversion failure the dialog is still closed, so the screen is not left
        // blocked by the loading spinner.
        CommonMethods.dismissSafely(this.discharge.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree ", response, System.out);
        ProgressDialog progressDialog = this.discharge.progressDialog;
        if (progressDialog != null) {
            CommonMethods.dismissSafely(progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                // string() consumes the response stream, so the text is read once and kept in a
                // local for both the log line and the handler.
                String string = response.body().string();
                try {
                    System.out.println("ttttt  rerese " + string);
                    // Failures inside the handler are caught here, apart from the IOException of
                    // reading the body, so a bad reply does not crash the callback.
                    DischargeAdapter.handleSubmitResponse(this.discharge, string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else if (response.code() == 403 || response.code()== 401) {
            ApiClient.startLogoutActivity(discharge.context);
        }
    }
}
