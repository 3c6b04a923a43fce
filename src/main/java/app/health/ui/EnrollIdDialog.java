/*
 * Shows a cancellable dialog without a title that lists either members or policies through an
 * EnrollIdAdapter. The showSearch flag sets the header text and whether the search row is visible.
 * It is also passed on as the adapter's member mode, so a searchable dialog lists member records
 * and a non-searchable one lists plain names. The SearchView gets listeners that receive this
 * dialog, and row taps reach the constructor's context as a ResultCallback.
 */
package app.health.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;

/**
 * Dialog to choose a member or a policy from a list
 */
public abstract class EnrollIdDialog extends Dialog {
    public Context context;
    public EnrollIdAdapter adapter;
    public ArrayList<String> names;
    public ArrayList<EnrollIdListModel> models;
    /**
     * Also sent to the adapter as membersMode, so it must be true when models is the list to show
     * and false when names is.
     */
    public boolean showSearch;
    public String serviceType;

    public EnrollIdDialog(Context context, boolean showSearch,
                          ArrayList<String> names,
                          ArrayList<EnrollIdListModel> models,
                          String serviceType) {
        super(context);
        this.context = context;
        this.showSearch = showSearch;
        this.names = names;
        this.models = models;
        this.serviceType = serviceType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View mView =
                LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_dialog_list, null);
        // Makes the dialog span the screen width and take only the height its content needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        ImageView closeIcon = (ImageView) mView.findViewById(R.id.img_bottomsheet_close);
        TextView txt_show_result = (TextView) mView.findViewById(R.id.txt_show_result);
        RelativeLayout relative_search = (RelativeLayout) mView.findViewById(R.id.relative_search);
        if(showSearch){
            relative_search.setVisibility(View.VISIBLE);
            txt_show_result.setText("Select Member");
        }else {
            relative_search.setVisibility(View.GONE);
            txt_show_result.setText("Select Policy");
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvList = mView.findViewById(R.id.rvList);

        // Set a LayoutManager for the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);

        // Set the adapter for the RecyclerView
        adapter = new EnrollIdAdapter(getContext(), showSearch, names, models, (ResultCallback) context, serviceType);
        rvList.setAdapter(adapter);
        // Looked up on the dialog itself, which only finds the view once setContentView above has
        // installed mView.
        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        searchView.setOnClickListener(new SearchExpandListener(this, searchView));

    }

}
