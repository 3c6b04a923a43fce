/*
 * Retrofit callback that parses the corporate package-list reply for BookNowFragment. When SUCCESS
 * is true it stores the multi_package flag in Constants, builds one PackageModel per entry of
 * packages and appends them to the fragment's list. It then installs the adapter, or hides the
 * scroll view when no packages came back. The progress dialog is dismissed on each outcome; a
 * transport failure or unsuccessful reply is only logged, leaving the list and views untouched.
 */
package healthcheck.booking.ui;

import android.view.View;

import app.text.CommonUtils;
import app.healthchecks.models.PackageModel;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesCallback implements Callback<ResponseBody> {

    public final BookNowFragment fragment;

    public PackagesCallback(BookNowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        // On failure only the dialog is closed; the scroll view keeps its inflated visibility.
        CommonMethods.dismissSafely(fragment.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree ", response, System.out);
        CommonMethods.hideKeyboard(fragment.getActivity());
        if (fragment.progressDialog != null) {
            CommonMethods.dismissSafely(fragment.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                // An IOException while reading the body skips all parsing and leaves the fragment
                // unchanged apart from the closed dialog.
                String jsonResponse        = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    System.out.println("ttttt  boddy "+jsonObject);
                    if (jsonObject.getBoolean("SUCCESS")) {
                        // On success a message is still required: if it is absent, getString
                        // throws before multi_package and packages are read.
                        String message =jsonObject.getString("message");
                        System.out.println("rrresspponnseeee message "+message);
                        // Static shared state set before the packages are parsed, so it keeps this
                        // reply's value even when a later entry fails to parse.
                        Constants.multiPackage = jsonObject.getBoolean("multi_package");
                        JSONArray jsonArray = jsonObject.getJSONArray("packages");
                        int len = jsonArray.length();
                        System.out.println("llleeeeen eee "+len);
                        // getBoolean and getInt throw on missing or unconvertible values and end
                        // the loop, leaving earlier entries in the list without an adapter. getInt
                        // also coerces, so "18" and 18.0 both give 18.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject JO = jsonArray.getJSONObject(i);
                            String packagename = JO.getString("package_name");
                            String sampleCollectionType = JO.getString("sample_collection_type");
                            String packageSlug = JO.getString("package_slug");
                            boolean male = JO.getBoolean("male");
                            boolean female = JO.getBoolean("female");
                            int minimumAge = JO.getInt("minimum_age");
                            int maximumAgeFrom = JO.getInt("maximum_age");
                            String description = JO.getString("description");
                            // Arguments are positional and must follow the PackageModel
                            // constructor's order.
                            PackageModel getSetClass = new PackageModel(packagename,sampleCollectionType,packageSlug,male,female,minimumAge,maximumAgeFrom,description);
                            // Appends to the list that the filter listeners later reuse for every
                            // rebuild.
                            fragment.packages.add(getSetClass);
                        }
                        // A successful reply with zero packages hides the scroll view instead of
                        // installing an empty adapter.
                        if (fragment.packages.size()>0) {
                            fragment.scrollView.setVisibility(View.VISIBLE);
                            BookNowFragment.setPackageAdapter(fragment, fragment.packages);
                        }
                        else {
                            fragment.scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        String message =jsonObject.getString("message");
                        System.out.println("rrresspponnseeee error message "+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // For an unsuccessful reply the error body is read and parsed but not acted on; no
            // view changes.
            CommonMethods.dismissSafely(fragment.progressDialog);
            try {
                String jsonResponse        = response.errorBody().string();
                if(jsonResponse!=null) {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
