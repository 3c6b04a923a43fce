/*
 * Handles the reply to a city lookup for SearchCityPinActivity. It hides the keyboard and
 * dismisses the activity's progress dialog. On a successful reply whose JSON has SUCCESS true, it
 * appends each name in city_list to the activity's cityList and binds that list to the city
 * spinner. When SUCCESS is false, it shows the server's message in an OK dialog instead. Network
 * failures and error statuses only log output and close the dialog.
 */
package app.healthcheck.listeners;

import android.widget.ArrayAdapter;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.SearchCityPinActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCityCallback implements Callback<ResponseBody> {
    public final SearchCityPinActivity activity;

    public SearchCityCallback(SearchCityPinActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        // On a network failure the message is logged with a "ttttt " prefix and the dialog is
        // closed, but the user sees no message.
        CommonUtils.logThrowableMessage(t, new StringBuilder("ttttt "), System.out);

        CommonMethods.dismissSafely(activity.progressDialog);

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        String data;
        CommonUtils.printResponse("ttttt  ree 22 ", response, System.out);

        // The keyboard is hidden before the body is examined, whatever the status code.
        CommonMethods.hideKeyboard(activity.activity);
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }
        if (response.isSuccessful()) {

            // request successful (status code 200, 201)
            try {
                // string() reads the whole body. An IOException here skips all parsing and only
                // prints the stack trace.
                data = response.body().string();
                try {

                    JSONObject jObj = new JSONObject(data);
                    System.out.println("ttttt  boddy " + jObj);

                    // getBoolean throws a JSONException when SUCCESS is missing or not
                    // boolean-like; control then lands in the catch below and no dialog is shown.
                    if (jObj.getBoolean("SUCCESS")) {


                        // message must also be present on success; without it getString throws and
                        // the cities are never read.
                        String message = jObj.getString("message");
                        System.out.println("rrresspponnseeee message " + message);

                        JSONArray jsonArray = jObj.getJSONArray("city_list");

                        int len = jsonArray.length();
                        System.out.println("llleeeeen eee "+len);
                        // Names are appended in array order to whatever cityList already holds.
                        for (int i=0; i<jsonArray.length(); i++) {
                            activity.cityList.add(jsonArray.getString(i));
                        }

                        // When the list is empty, the spinner keeps its current adapter.
                        if (activity.cityList.size()>0){

                            ArrayAdapter stateAdapter = new ArrayAdapter<>(activity.activity, android.R.layout.simple_spinner_dropdown_item, activity.cityList);
                            activity.citySpinner.setAdapter(stateAdapter);

                        }

                    } else {

                        String message = jObj.getString("message");
                        // The server's message text is shown as it is received.
                        EcardHelper.showOkDialog(activity, "Alert", message );
                        System.out.println("rrresspponnseeee error message " + message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            // request not successful (like 400,401,403 etc)
            //Handle errors
            CommonMethods.dismissSafely(activity.progressDialog);

            // The error body is read and parsed, but nothing from it is shown. A read or parse
            // failure only prints a stack trace.
            try {
                data = response.errorBody().string();
                if (data != null) {
                    new JSONObject(data);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
