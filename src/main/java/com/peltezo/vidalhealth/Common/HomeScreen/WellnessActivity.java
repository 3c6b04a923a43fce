/*
 * Shows a wellness screen with an auto-cycling slider of two banner images above a three-column
 * grid, then requests the wellness service list. The request body holds the stored corporate_id
 * and email read from the "login" values. The response is handled by WellnessResponseCallback,
 * which is given this activity. With no connection, no request is sent and the no-connection
 * message is passed to CommonMethods.profileCompleteness instead.
 */
package com.peltezo.vidalhealth.Common.HomeScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.health.ui.BannerSliderAdapter;
import app.health.ui.SliderItem;
import app.health.ui.WellnessBackClickListener;
import app.health.ui.WellnessResponseCallback;
import app.network.ApiClient;
import app.claims.upload.EcardHelper;

import com.smarteist.autoimageslider.SliderView;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WellnessActivity  extends AppCompatActivity {

    public APIInterface apiInterface;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter servicesAdapter;
    public ImageButton backButton;
    public List<Object> items = new ArrayList<>();
    public Activity activity;
    public Context context;
    public ArrayList<SliderItem> banners;
    public SliderView slider;

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellness);
        activity = WellnessActivity.this;
        context = WellnessActivity.this;

        backButton = findViewById(R.id.backButton);
        slider = findViewById(R.id.slider);
        recyclerView = findViewById(R.id.my_recycler_view);
        banners = new ArrayList<>();
        banners.add(new SliderItem(R.drawable.wellness_banner_1));
        banners.add(new SliderItem(R.drawable.wellness_banner_2));
        BannerSliderAdapter adapter = new BannerSliderAdapter(this,banners);
        slider.setAutoCycleDirection(0);
        slider.setSliderAdapter(adapter);
        // Each slide stays for 3 seconds before the slider advances.
        slider.setScrollTimeInSec(3);
        slider.setAutoCycle(true);
        slider.startAutoCycle();
        // Fixed size tells the RecyclerView its own dimensions do not change with adapter
        // contents, so item changes skip a full relayout.
        recyclerView.setHasFixedSize(true);
        // Three columns: for example, five items fill one full row and two cells of a second.
        GridLayoutManager layoutManager = new GridLayoutManager(WellnessActivity.this,3);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(new WellnessBackClickListener(WellnessActivity.this));
        JSONObject params = new JSONObject();
        // JSONObject.put declares JSONException, hence the catch; if it fires, the request still
        // goes out with whatever keys were already added.
        try{

            String mobile = EcardHelper.getLoginValue(activity, "login", "mobile");
            String email = EcardHelper.getLoginValue(activity, "login", "email");
            String corporate_id = EcardHelper.getLoginValue(activity, "login", "corporate_id");
            // On Android, putting a null value removes the key, so a missing stored value leaves
            // that field out of the body.
            params.put("corporate_id",corporate_id);
            params.put("email",email);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (CommonMethods.isNetworkConnected(activity)) {
            System.out.println("paramss " + params.toString());
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            // Asynchronous: onCreate returns before the list arrives.
            apiInterface.postAPI("https://api.healthapp.example:7744//api/hospital-app/wellness/service/list/", params.toString())
                    .enqueue(new WellnessResponseCallback(WellnessActivity.this));

        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
