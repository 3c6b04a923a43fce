/*
 * Handles the server reply that lists improvement areas for the rate-us screen. If the response
 * succeeds and SUCCESS is true, each string in area_of_improvement is appended to the activity's
 * improvementTags. The tag views are then rebuilt once, after the loop. A 401 or 403 sends the
 * user to logout, and every other failure is only printed.
 */
package app.rateus;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;

import app.call.net.ApiClient;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImprovementsResponseCallback implements Callback<ResponseBody> {

    private final RateUsActivity activity;

    public ImprovementsResponseCallback(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        System.out.println("ttttt " + t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        System.out.println("ttttt  ree " + response);
        // The keyboard is hidden for every response that arrives, before the status is checked.
        CommonMethods.hideKeyboard(activity.activity);
        if (response.isSuccessful()) {
            try {
                // An IOException from reading the body is caught by the outer block, and a
                // JSONException by the inner one. Both are only printed.
                String resp = response.body().string();
                try {
                    JSONObject respObj = new JSONObject(resp);
                    System.out.println("ttttt  boddy " + response);
                    if (respObj.getBoolean("SUCCESS")) {
                        JSONArray jsonArray = respObj.getJSONArray("area_of_improvement");
                        int tagCount = jsonArray.length();
                        System.out.println("llleeeeen eee " + tagCount);
                        for(int i=0; i<jsonArray.length(); i++){
                            String service = jsonArray.getString(i);
                            // Tags are appended, not replaced. RateUsReasonToggleListener looks up
                            // improvementTags by the integer in each option view's tag, so the
                            // order of insertion here decides which text each option maps to.
                            activity.improvementTags.add(service);
                            System.out.println("llleeeeen service " + service);
                        }
                        // Called once after all tags are added, not once per tag.
                        RateUsActivity.populateImproveTags(activity);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(response.code() == 403 || response.code() == 401){
            ApiClient.startLogoutActivity(activity.context);
        }
    }
}
