/*
 * Fragment that loads the corporate health-check package list and shows it in a RecyclerView under
 * three filter chips: all, center visit and home collection. onCreateView binds the views, marks
 * the "all" chip active, loads the active patient profile and posts a request whose reply
 * PackagesCallback handles by filling packages and calling setPackageAdapter. The three filter
 * listeners write filter and restyle the chips through this fragment's public fields, then rebuild
 * the adapter from the same packages list. A filter change therefore never sends a new request;
 * the filter string is handed to PackageListAdapter together with the full list.
 */
package healthcheck.booking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.healthchecks.adapters.PackageListAdapter;
import app.healthchecks.models.PackageModel;
import app.claims.upload.EcardHelper;
import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class BookNowFragment extends Fragment {

    /**
     * Set in onAttach from the host activity; the interface declares no methods, so it only checks
     * that the host declares it.
     */
    public BookNowListener listener;

    public RelativeLayout allLayout, centerVisitLayout, homeCollectionLayout;
    public CardView allCard, centerVisitCard, homeCollectionCard;
    public TextView allTitle, centerVisitTitle, homeCollectionTitle;
    public RecyclerView packagesList;
    /**
     * Stays empty until onCreateView reads it from stored login values; it then becomes the last
     * segment of the package request path.
     */
    public String corporateId = "";
    public APIInterface apiInterface;
    /**
     * Filled by PackagesCallback, then passed unchanged to every adapter rebuild, including those
     * made by the filter listeners.
     */
    public List<PackageModel> packages = new ArrayList<>();
    /**
     * Created just before the request is enqueued and dismissed by PackagesCallback on each
     * outcome.
     */
    public ProgressDialog progressDialog = null;
    public PatientModel patient;
    public NestedScrollView scrollView;

    /**
     * Copied from the active patient profile in onCreateView and handed to each
     * PackageListAdapter.
     */
    public String patientSlug;
    
    /**
     * Holds "all", "center_visit" or "home_collection" as written by this fragment and the filter
     * listeners; it is read only when an adapter is built.
     */
    public String filter = "";

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public BookNowFragment() {
        getClass().getName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any activity hosting this fragment must implement BookNowListener, or attaching throws
        // and the fragment never shows.
        if (context instanceof BookNowListener) {
            listener = (BookNowListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_now, container, false);
        corporateId = EcardHelper.getLoginValue(getActivity(), "login", "corporate_id");
        scrollView = (NestedScrollView)view.findViewById(R.id.sv_rv);
        packagesList =view.findViewById(R.id.recycler_view);
        packagesList.setLayoutManager(new LinearLayoutManager(null));
        // Nested scrolling is off so the list moves with the enclosing NestedScrollView rather
        // than scrolling on its own.
        packagesList.setNestedScrollingEnabled(false);
        allLayout = (RelativeLayout)view.findViewById(R.id.all_rel);
        centerVisitLayout = (RelativeLayout)view.findViewById(R.id.center_vis_rel);
        homeCollectionLayout = (RelativeLayout)view.findViewById(R.id.hom_col_rel);
        allCard = (CardView)view.findViewById(R.id.cardView_floter1);
        centerVisitCard = (CardView)view.findViewById(R.id.cardView_floter2);
        homeCollectionCard = (CardView)view.findViewById(R.id.cardView_floter3);
        allTitle = (TextView)view.findViewById(R.id.tvTitle1);
        centerVisitTitle = (TextView)view.findViewById(R.id.tvTitle2);
        homeCollectionTitle = (TextView)view.findViewById(R.id.tvTitle3);

        // Starting state matches what FilterAllListener sets: the active chip gets the dark card
        // and white title, the other two the pale card and green title.
        filter = "all";
        allCard.setCardBackgroundColor(Color.parseColor("#357C5A"));
        allTitle.setTextColor(Color.parseColor("#ffffff"));

        homeCollectionCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        homeCollectionTitle.setTextColor(Color.parseColor("#357C5A"));

        centerVisitCard.setCardBackgroundColor(Color.parseColor("#CDE1D7"));
        centerVisitTitle.setTextColor(Color.parseColor("#357C5A"));

        allLayout.setOnClickListener(new FilterAllListener(this));
        centerVisitLayout.setOnClickListener(new FilterCenterVisitListener(this));
        homeCollectionLayout.setOnClickListener(new FilterHomeCollectionListener(this));

        Constants.initialize(getActivity());
        patient = new PatientModel();
        // Only the active profile is loaded, and its slug is read straight after load().
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        patientSlug = patient.patient_slug;

        JSONObject jsonObject = new JSONObject();
        // When offline no request is made and no dialog is shown, so packages stays empty and the
        // list stays blank.
        if (   CommonMethods.isNetworkConnected(getActivity())) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, getActivity(),false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            // The path ends with corporateId followed by a slash, e.g. id "42" gives
            // ".../corporate_packages_list/42/"; the body is the empty JSON object "{}".
            Call<ResponseBody> call = apiInterface.postAPI( CommonUtils.appendTwoStrings(CommonUtils.newBuilderWithString("https://api.portal.example:7744//api/hospital-app/healthchecks/corporate_packages_list/"), corporateId, "/"),jsonObject.toString());
            // The reply arrives asynchronously, and the callback writes to the view fields bound
            // above, so they must be set before this call.
            call.enqueue(new PackagesCallback(this));
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        return view;
    }

    /**
     * Builds a new adapter on every call instead of updating the old one; the current filter and
     * patientSlug are passed in at construction, so a later change to filter has no effect until
     * this runs again.
     */
    public static void setPackageAdapter(BookNowFragment fragment, List itemList) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new PackageListAdapter(null, fragment.getActivity(), fragment.getFragmentManager(), R.id.childcontainer, itemList,fragment.filter,fragment.patientSlug);

        fragment.packagesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be implemented by activities that host this fragment.
     */
    public interface BookNowListener {
    }
}
