/*
 * Receives the result of an address-list request for the ChooseAddress screen and fills that
 * screen's list from it. Each response first hides the keyboard and dismisses the activity's
 * progress dialog. A successful body is parsed as JSON. When its SUCCESS flag is true, each entry
 * of addresses_list becomes an AddressItem appended to activity.addresses, and the recycler view
 * is then shown and filled through ChooseAddress.populateAddresses, or hidden when the list is
 * empty. Call failures, body read errors and malformed JSON are only logged.
 */
package app.pharmacy.address;

import android.view.View;

import app.address.model.AddressItem;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Pharmacy.Activities.ChooseAddress;


import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
public class ChooseAddressLoadCallback implements Callback<ResponseBody> {
    /**
     * Retrofit on Android runs these callbacks on the main thread, which is why this screen's
     * views can be changed directly here.
     */
    public final ChooseAddress activity;

    public ChooseAddressLoadCallback(ChooseAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse(
                "ttttt  ree ",
                response,
                System.out
        );
        CommonMethods.hideKeyboard(activity.activity);
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }

        if (response.isSuccessful()) {

            try {

                // The body is turned into a string once, since an OkHttp response body can be
                // consumed only a single time.
                String jsonData = response.body().string();

                try {

                    JSONObject jsonObject = new JSONObject(jsonData);
                    System.out.println("ttttt  boddy 22 " + jsonObject);

                    // getBoolean throws JSONException when SUCCESS is missing or is neither a
                    // boolean nor the text true or false, and that skips all list handling.
                    if (jsonObject.getBoolean("SUCCESS")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("addresses_list");
                        int len = jsonArray.length();
                        System.out.println("llleeeeen eee " + len);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Every entry needs id, pincode, home, address and address_type_slug.
                            // A missing key throws JSONException, which leaves earlier entries in
                            // the list but skips the visibility step below. A pincode of 560001 is
                            // stored as 560001.0.
                            JSONObject addressObject = jsonArray.getJSONObject(i);
                            int id_ = addressObject.getInt("id");
                            double pincode = addressObject.getDouble("pincode");
                            String home = addressObject.getString("home");
                            String address_ = addressObject.getString("address");
                            String address_type_slug = addressObject.getString("address_type_slug");

                            AddressItem addresItem = new AddressItem(
                                    id_,
                                    pincode,
                                    home,
                                    address_,
                                    address_type_slug
                            );

                            activity.addresses.add(addresItem);
                        }


                        // The list is not cleared in this callback, so this count also includes
                        // items it held before the response arrived.
                        if (activity.addresses.size() > 0) {
                            activity.addressRecyclerView.setVisibility(View.VISIBLE);
                            ChooseAddress.populateAddresses(activity, activity.addresses);
                        } else {
                            activity.addressRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        System.out.println("rrresspponnseeee error message " + message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            try {
                String data = response.errorBody().string();
                if (data != null) {
                    new JSONObject(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(activity.progressDialog);
    }
}
