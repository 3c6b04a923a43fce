/*
 * Shows a search box above a list of seven fixed menu entries, shown through SearchAdapter. Typed
 * text goes to SearchTextWatcher, which is given the same adapter the list shows. The close and
 * back icons are handled by their own listener classes, which are given this activity.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.core.BaseScreenActivity;
import app.ui.handlers.BackClickListener;
import app.ui.handlers.ClearSearchClickListener;
import app.ui.handlers.SearchTextWatcher;
import app.ui.profile.SearchAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.model.CommonSearchModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class CommonSearchActivity extends BaseScreenActivity {

    public Activity activity;
    public EditText searchEdit;
    public ListView searchList;
    public ImageView backImage;
    public ImageView closeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        activity = this;
        searchEdit = (EditText)findViewById(R.id.edt_search);
        // The search text goes through the shared ASCII filter.
        CommonMethods.setAsciiFilter(searchEdit);
        RelativeLayout cancelBackground = (RelativeLayout)findViewById(R.id.layout_cancel);
        searchList = (ListView)findViewById(R.id.list_search);
        closeImage = (ImageView)findViewById(R.id.img_close);
        // Both icons drop touches that arrive while another window covers them.
        closeImage.setFilterTouchesWhenObscured(true);
        backImage = (ImageView)findViewById(R.id.back_arrow);
        backImage.setFilterTouchesWhenObscured(true);
        // The entries are built here in display order, with one model holding each label.
        ArrayList<CommonSearchModel> commonSearchModels = new ArrayList<>();
        commonSearchModels.add(new CommonSearchModel("Book Appointment"));
        commonSearchModels.add(new CommonSearchModel("Online Consultation"));
        commonSearchModels.add(new CommonSearchModel("View Appointments"));
        commonSearchModels.add(new CommonSearchModel("Profile"));
        commonSearchModels.add(new CommonSearchModel("Notifications"));
        commonSearchModels.add(new CommonSearchModel("Contact & Support"));
        commonSearchModels.add(new CommonSearchModel("Terms & Conditions"));

        SearchAdapter adapter = new SearchAdapter(activity, commonSearchModels);
        searchList.setAdapter(adapter);

        // The watcher gets the same adapter instance that the list displays.
        searchEdit.addTextChangedListener(new SearchTextWatcher(CommonSearchActivity.this, adapter));
        closeImage.setOnClickListener(new ClearSearchClickListener(CommonSearchActivity.this));
        backImage.setOnClickListener(new BackClickListener(CommonSearchActivity.this));
    }
}
