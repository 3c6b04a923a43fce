/*
 * Retrofit callback that fills the RelationMatrix screen held in r from a relation_matrix array.
 * Each entry becomes a MatrixItem of name, mobile, email and priority appended to r.matrixItems. A
 * non-empty list hides noMatrixLayout and is passed to populateMatrix, while an empty list,
 * SUCCESS false or a transport failure shows noMatrixLayout. The progress dialog is closed in both
 * onFailure and onResponse.
 */
package app.healthcheck.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.RelationMatrix;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.healthchecks.models.MatrixItem;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelationMatrixCallback implements Callback<ResponseBody> {
    public final RelationMatrix r;

    public RelationMatrixCallback(RelationMatrix relationMatrix) {
        this.r = relationMatrix;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure shows noMatrixLayout as the empty state and closes the dialog.
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        r
                .noMatrixLayout.setVisibility(View.VISIBLE);
        CommonMethods.dismissSafely(r.progressDialog);
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree ", response, System.out);
        CommonMethods.hideKeyboard(r.activity);
        if (r.progressDialog != null) {
            CommonMethods.dismissSafely(r.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                try {
                    JSONObject jObj = new JSONObject(responseString);
                    System.out.println("ttttt  boddy " + jObj);
                    boolean status = jObj.getBoolean("SUCCESS");
                    if (status) {
                        JSONArray contacts = jObj.getJSONArray("relation_matrix");
                        int len = contacts.length();
                        System.out.println("llleeeeen eee " + len);
                        // Every entry needs all four keys with the right types. A missing one
                        // throws, which stops the loop, leaves the items added so far in
                        // matrixItems and skips both populateMatrix and any change to
                        // noMatrixLayout.
                        for (int i = 0; i < contacts.length(); i++) {
                            MatrixItem matrixItem = null;

                            JSONObject contact = contacts.getJSONObject(i);
                            String name = contact.getString("name");
                            String mobile = contact.getString("mobile");
                            String email = contact.getString("email");
                            int priority = contact.getInt("priority");
                            matrixItem = new MatrixItem(name, mobile, email, priority);
                            // matrixItems is not cleared here, so entries from an earlier reply
                            // stay ahead of these.
                            r
                                    .matrixItems.add(matrixItem);
                        }
                        // For example, an array of three entries hides noMatrixLayout and hands
                        // all three to populateMatrix, while an empty array [] shows
                        // noMatrixLayout.
                        if (r
                                .matrixItems.size() > 0) {
                            r
                                    .noMatrixLayout.setVisibility(View.GONE);
                            RelationMatrix.populateMatrix(r
                                    , r
                                            .matrixItems);
                        } else {
                            r
                                    .noMatrixLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        String message = jObj.getString("message");
                        r
                                .noMatrixLayout.setVisibility(View.VISIBLE);
                        System.out.println("rrresspponnseeee error message " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            CommonMethods.dismissSafely(r.progressDialog);
            try {
                String error = response.errorBody().string();
                if (error != null) {
                    JSONObject jObj = new JSONObject(error);
                }
                // The layout is shown only after the error body is read and parsed; if either step
                // throws, the handlers below leave it unchanged.
                r
                        .noMatrixLayout.setVisibility(View.VISIBLE);
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
