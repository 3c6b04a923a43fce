/*
 * Retrofit callback for the package-tests request started by ViewTestsClickListener. On a
 * successful HTTP status, it parses the JSON body, appends each entry of
 * package_details.tests_included to the adapter's tests, and opens the test dialog if any were
 * added. If the body's SUCCESS flag is false, it shows the body's message in an alert instead. On
 * a non-2xx status or a network failure, it closes the progress dialog and shows the user nothing.
 */
package app.healthchecks.adapters;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestDetailsCallback implements Callback<ResponseBody> {
    public final PackageListAdapter adapter;

    public TestDetailsCallback(PackageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Runs on network or conversion failure; the user sees no message, and only
                    // the loading dialog is closed.
                    CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
                                CommonMethods.dismissSafely(adapter.progressDialog);

                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // Hides the keyboard on every response, whether successful or not.
                                CommonUtils.printResponse("ttttt  ree ", response, System.out); CommonMethods.hideKeyboard(adapter.activity);

                                // Skipped when no dialog was ever created.
                                if (adapter.progressDialog != null) {
                                    CommonMethods.dismissSafely(adapter.progressDialog);

                                }
                                if(response.isSuccessful()) {
                                    try {
                                        // OkHttp's string() reads and consumes the body, so it can
                                        // be called only once; the text is kept and parsed from
                                        // this variable.
                                        String result = response.body().string();
                                        try {
                                            JSONObject jObj = new JSONObject(result);
                                            System.out.println("ttttt  boddy " + jObj);
                                            // getBoolean throws JSONException when SUCCESS is
                                            // missing or not a boolean; it is caught below, and
                                            // nothing is shown.
                                            boolean success = jObj.getBoolean("SUCCESS");

                                            if (success) {

                                                JSONObject jsonObject1 = jObj.getJSONObject("package_details");
                                                JSONArray array = jsonObject1.getJSONArray("tests_included");

                                                int len = array.length();
                                                System.out.println("llleeeeen eee " + len);

                                                // Appends rather than replaces; because
                                                // ViewTestsClickListener clears the list before each
                                                // request, three entries in the array give exactly
                                                // three dialog items.
                                                for (int i = 0; i < array.length(); i++) {
                                                    adapter.tests.add(array.getString(i));
                                                }

                                                // An empty tests_included array opens no dialog.
                                                if (adapter.tests.size() > 0) {
                                                    PackageListAdapter.showTestDetails(adapter);
                                                }

                                            } else {

                                                // getString throws when message is missing, which
                                                // skips the alert.
                                                String messg = jObj.getString("message");
                                                EcardHelper.showOkDialog(adapter.activity, "Alert", messg);

                                                System.out.println("rrresspponnseeee error message " + messg);
                                            }

                                        } catch (JSONException e) {

                                            e.printStackTrace();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                                else{
                                    // On a non-2xx status, the dialog is closed again and the user
                                    // is shown nothing.
                                    CommonMethods.dismissSafely(adapter.progressDialog);
                                    try {
                                        String result = response.errorBody().string();
                                        if(result!=null){
                                            JSONObject jsonObject=new JSONObject(result);

                                        }

                                    } catch (IOException | JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
}
