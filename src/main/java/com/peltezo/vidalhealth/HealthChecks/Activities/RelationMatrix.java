/*
 * Lists the relation matrix for the user's corporate. onCreate posts the stored corporate_id to
 * the relation-matrix endpoint and passes the reply to RelationMatrixCallback, which is given this
 * activity. populateMatrix then shows the items it is given, or the empty-state layout when there
 * are none.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.healthcheck.listeners.RelationMatrixCallback;
import app.healthchecks.adapters.RelationMatrixAdapter;
import app.healthchecks.models.MatrixItem;

import app.text.CommonUtils;
import app.network.ApiClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RelationMatrix extends AppCompatActivity {

    public RecyclerView recyclerView;
    public Activity activity;
    public String corporateId = "";
    public RelationMatrixAdapter matrixAdapter;
    public APIInterface apiInterface;

    public ImageButton backButton;
    public List<MatrixItem> matrixItems = new ArrayList<>();
    public ProgressDialog progressDialog = null;
    public RelativeLayout noMatrixLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_matrix);

        activity = this;
        corporateId = EcardHelper.getLoginValue(RelationMatrix.this,"login", "corporate_id");
        recyclerView =  findViewById(R.id.recycler_view);
        noMatrixLayout =  findViewById(R.id.no_matrix_lay);
        // The empty-state layout starts hidden, and only populateMatrix makes it visible.
        noMatrixLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }


        });

        JSONObject obj = new JSONObject();
        try {
            obj.put("corporate_id", corporateId);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(CommonMethods.isNetworkConnected(activity)) {
            // matrixItems is cleared only when a request is actually sent; offline, the alert
            // shows and nothing else changes.
            matrixItems.clear();
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);

            apiInterface.postAPI("https://api.example:7744//api/hospital-app/corporate_corner/relation_matrix/",obj.toString())
                    .enqueue(new RelationMatrixCallback(this));
        }else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }

    /**
     * Replaces the layout manager set in onCreate with one from createLinearLayoutManager. A null
     * or empty list shows the empty-state layout and hides the list; otherwise a new adapter is
     * built over the list argument itself, and matrixItems is not touched here.
     */
    public static void populateMatrix(RelationMatrix activity, List list) {

        LinearLayoutManager mLayoutManager = CommonUtils.createLinearLayoutManager(activity
                .recyclerView,true, LinearLayoutManager.VERTICAL, false);
        activity.recyclerView.setLayoutManager(mLayoutManager);

        if (list != null && list.size()!=0){
            activity.matrixAdapter = new RelationMatrixAdapter(activity, list);
            activity.recyclerView.setAdapter(activity.matrixAdapter);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }else {
            activity.noMatrixLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

    }
}
