/*
 * Shows the home list of clinics. loadClinics takes a JSON clinic list from the host activity's
 * "home" intent extra or from a cached response and parses it with Gson. When that yields a list,
 * it binds a fresh ClinicHomeAdapter and HomeScrollListener to the RecyclerView created in
 * onCreateView. It runs from onViewCreated and again on every onResume, so each run replaces the
 * adapter and adds one more scroll listener.
 */
package app.consult.specialist;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LinearLayoutManagerWithSmoothScroller;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ClinicModel;

import java.lang.reflect.Type;
import java.util.List;

import app.call.session.SpecialistUtils;
import app.database.LocalDbHelper;
import app.garvavo.adapters.ClinicHomeAdapter;
import app.util.AppUtils;

public class HomeFragment extends Fragment {
    public LocalDbHelper mDbHelper;
    public Activity activity;
    public static final int INITIAL_VALUE = 0;
    public String questionSlug;
	public String className = this.getClass().getName();

    public ClinicHomeAdapter adapter;
    public List<ClinicModel> clinics;
    public LinearLayoutManagerWithSmoothScroller layoutManager;

    public RecyclerView recyclerView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept from onAttach because loadClinics reads the intent of this host activity.
		activity = (Activity) context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mDbHelper = SpecialistUtils.getDatabase(getActivity());

		try {
			questionSlug = getArguments().getString("received_consultation_monitor_question_slug");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDbHelper.getReadableDatabase();
			// Reads OutPatient and FollowUpPhone consultations, grouped to one row per
			// specialist_slug; only the first row's slug is read.
			cursor = db.rawQuery(
					"SELECT *"
							+ " FROM consultation"
							+ " WHERE consultation_type = 'OutPatient' OR consultation_type = 'FollowUpPhone'"
							+ " GROUP BY specialist_slug"
					, null);

			if (cursor.moveToFirst()) {
				String targetSpecialistSlug = cursor.getString(cursor.getColumnIndex("specialist_slug"));
			}
		} catch (Exception e) {
			String cursorExceptionString = e + "==";
			e.printStackTrace();
		}

		loadClinics();
	}
	public final void loadClinics(){
		String clinic_list =null;
		try{
			// An exception here, or a missing, "null" or empty extra below, falls back to
			// AppUtils.getClinicResponse().
			clinic_list = activity.getIntent().getStringExtra("home");
		}
		catch (Exception es){

			clinic_list=AppUtils.getClinicResponse();

		}
		if(clinic_list==null){
			clinic_list=AppUtils.getClinicResponse();
		}else{
			if(clinic_list.equals("null")|| clinic_list.equals("")){
				clinic_list=AppUtils.getClinicResponse();
			}
		}
		Type typeList = new TypeToken<List<ClinicModel>>() {}.getType();

		// With no list from either source, a background ClinicListTask is started. Gson then
		// returns null for the null input, so the method returns before touching the view.
		if (clinic_list==null) {
			new CommonMethods.ClinicListTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		clinics = new Gson().fromJson(clinic_list, typeList);
		if(clinics==null)
			return;
		adapter = new ClinicHomeAdapter(activity);
		layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
		// recyclerView is set in onCreateView, which runs before onViewCreated and onResume.
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.reload();

		recyclerView.addOnScrollListener(new HomeScrollListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		loadClinics();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_home_new, container, false);
        rootview.setFilterTouchesWhenObscured(true);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.list);
        return rootview;
    }
}
