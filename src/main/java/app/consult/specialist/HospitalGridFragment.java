/*
 * Shows specialities as a three-column grid, filled page by page from a clinics filter endpoint.
 * loadPage starts a ClinicsFetchTask when a network is connected; the task posts the page number
 * and search term. onPostExecute parses the reply into the adapter and uses totalPages to decide
 * whether more pages remain. This fragment is handed to GridPaginationListener and the search
 * listeners, which share currentPage, loading, reachedEnd and pendingSearch. loading stays true
 * from the start of a fetch until its result arrives, and each resume logs an analytics event.
 */
package app.consult.specialist;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.ClinicsListDatum;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialityResponse;

import org.json.JSONObject;

import app.call.net.ApiClient;
import app.garvavo.adapters.ClinicListAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

public class HospitalGridFragment extends Fragment implements ClinicListAdapter.ClinicListener {

	public static final int INITIAL_VALUE = 0;
	/**
	 * Pages are counted from 1; GridPaginationListener increments this before each Next load.
	 */
	public int currentPage = 1;
	public int offset = 0;
	public boolean loading = false;
	public boolean reachedEnd = false;
	/**
	 * Set when the search text changes while a page is loading, so the search is issued once that
	 * page ends.
	 */
	public boolean pendingSearch = false;
	/**
	 * Zero until the first parsed reply sets it; later replies do not change it.
	 */
	public int totalPages = 0;
	public RecyclerView recyclerView;
	public ProgressBar progressBar;
	public ImageView clearImage;
	public GridLayoutManager layoutManager;
	public ClinicListAdapter adapter;
	public EditText searchEditText;
	public Activity activity;
	public FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		Bundle bundle = new Bundle();
		// mFirebaseAnalytics is created in onCreateView, which runs before onResume.
		mFirebaseAnalytics.logEvent("OnlineConsultationSpecialityAnd", bundle);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_hospital_grid, container, false);
		rootView.setFilterTouchesWhenObscured(true);
		activity = getActivity();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		recyclerView = rootView.findViewById(R.id.list);
		progressBar = rootView.findViewById(R.id.progressbar);
		searchEditText= rootView.findViewById(R.id.search_et);
		searchEditText.setHint("Search speciality here...");
		clearImage= rootView.findViewById(R.id.clear_iv);
		CommonMethods.hideKeyboard(getActivity());

		adapter = null;
		adapter = new ClinicListAdapter(getContext(), this);

		layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// Paging reads and updates this fragment's fields through GridPaginationListener; the
		// first page then loads in First mode.
		recyclerView.addOnScrollListener(new GridPaginationListener(this, layoutManager, "Grid"));


		loadPage(currentPage, "First");

		clearImage.setOnClickListener(new ClearClinicSearchClickListener(this));
			searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		return rootView;
	}


	public final void loadPage(int page, String searchMode) {
		// Offline, a dialog is shown and no fetch starts, so loading is left as it was.
		if(CommonMethods.isNetworkConnected(getActivity())) {
			loading = true;
			// loading is set before the task starts so the flag covers the whole request.
			new ClinicsFetchTask(activity, page, searchMode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			String internetErrorTitle = "No Internet Connection Detected";
			String internetErrorMessage = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
			CommonMethods.profileCompleteness(getActivity(), internetErrorTitle, internetErrorMessage);
		}
	}

	public class ClinicsFetchTask extends AsyncTask<Void, Void, String> {
		public Context context;
		public int page;
		public String response = null;
		public JSONObject params;
		public String searchMode = "";

		public ClinicsFetchTask(Context context, int page, String searchMode) {
			this.context = context;
			this.page = page;
			this.searchMode = searchMode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... voids) {
			params = new JSONObject();
			try {
				params.put("page", page);
				// Only Search mode sends the typed text, and only when it is non-empty. First and
				// Next always send an empty search_term, so page 2 in Next mode posts page 2 with
				// an empty search_term.
				if (searchMode != null && !searchMode.equalsIgnoreCase("") && searchMode.equalsIgnoreCase("Search")) {
					String searchtext;
					try {
						searchtext = searchEditText.getText().toString();
						if (searchtext.length() > 0) {
							params.put("search_term", searchtext);
						}
					} catch (Exception es) {
						es.printStackTrace();
					}
				}else{
					params.put("search_term", "");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String dummy = "======" + voids + "==";
			response = CommonUtils.concatTwoStrings(ApiClient.postJson(context, "https://clinics.example:7744/api/hospital-app/clinics/filter_clinics/", CommonUtils.newBuilderWithString("").append(params).toString()), "");
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			loading = false;
			// A search requested during this load takes priority: the result is discarded, the
			// grid is cleared and the current page is fetched again in Search mode.
			if (pendingSearch) {
				pendingSearch = false;
				if (!adapter.isEmpty())
					adapter.clear();
				loadPage(currentPage, "Search");
				return;
			}

			if (result == null || result.equals("")) {
				//No Data Available
			} else {
				try {
					// These known error texts hide the progress bar and add nothing to the grid.
					if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
						progressBar.setVisibility(View.GONE);
					} else {
						String internetErrorTitle = "No Internet Connection Detected";
						String internetErrorMessage = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
						final String internetErrorCombined = internetErrorTitle + " " + internetErrorMessage;

						if (result.equals(internetErrorCombined)) {
							progressBar.setVisibility(View.GONE);
						} else {
							parseSpecialities(response);

							// Next mode removes the footer and stops when currentPage equals
							// totalPages; other modes stop when currentPage is not below
							// totalPages. With totalPages 3, a Next reply for page 3 sets
							// reachedEnd, while page 2 sets loadingMore.
							if (searchMode != null && !searchMode.equalsIgnoreCase("") && searchMode.equalsIgnoreCase("Next")) {
								adapter.removeLoadingFooter();
								if (currentPage != totalPages)
									adapter.loadingMore = true;
								else reachedEnd = true;
							} else {
								progressBar.setVisibility(View.GONE);
								if (currentPage < totalPages)
									adapter.loadingMore = true;
								else reachedEnd = true;
							}
						}
					}
				} catch (Exception e) {
					// A reply that Gson cannot parse lands here: a no-data toast is shown, the
					// footer is removed and loading is cleared.
					CommonUtils.logAndPrintException("", e);
					if(context!=null) {
						AppUtils.showActivityToastWithLength(getActivity(), getResources().getString(R.string.noData), false);
						if (progressBar.isEnabled())
							progressBar.setVisibility(View.GONE);
						adapter.removeLoadingFooter();
						loading = false;
					}
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Appends rows rather than replacing them, so pages accumulate; an empty page shows a toast
	 * and adds nothing.
	 */
	public final void parseSpecialities(String response) {
		SpecialityResponse eventsResponse = new SpecialityResponse();
		eventsResponse = new Gson().fromJson(response, new TypeToken<SpecialityResponse>() {
		}.getType());
		if (totalPages == 0) {
			totalPages = eventsResponse.getTotalPages();
		}

		if (eventsResponse.getClinicsListData() == null || eventsResponse.getClinicsListData().size() == 0) {
			AppUtils.showActivityToastWithLength(activity, "No Speciality Available", false);
		} else {
			// Append each clinic and notify the adapter of the inserted row
			for (ClinicsListDatum datum : eventsResponse.getClinicsListData()) {
				adapter.clinics.add(datum);
				// Notifying after each insert keeps the adapter's positions in step with clinics,
				// with each new row at the last index.
				adapter.notifyItemInserted(adapter.clinics.size() - 1);
			}
		}
	}

}
