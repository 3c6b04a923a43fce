/*
 * Fragment that shows the user's health-check booking history. onCreateView binds the views, hides
 * the no-bookings layout, builds a JSON body carrying order_type "all" and the stored corporate
 * id, clears bookings and posts the request. BookingsCallback then fills bookings and calls
 * setBookingAdapter, or reveals the empty layout. The book-now button is wired through
 * BookNowButtonListener to switch the host activity's tab. The host must implement
 * BookNowFragment.BookNowListener, the same check BookNowFragment makes.
 */
package healthcheck.booking.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.healthchecks.adapters.MyBookingAdapter;
import app.healthchecks.models.BookingInfo;
import app.claims.upload.EcardHelper;
import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MyBookingsFragment extends Fragment {

    public BookNowFragment.BookNowListener listener;

    public RecyclerView bookingsList;
    public String corporateId = "";
    public APIInterface apiInterface;
    /**
     * Cleared before each request and filled by BookingsCallback, which passes this same list to
     * setBookingAdapter.
     */
    public List<BookingInfo> bookings = new ArrayList<>();
    public ProgressDialog progressDialog = null;
    public RelativeLayout noBookingsLayout;
    public Button bookNowButton;

    /**
     * Passed to each MyBookingAdapter built by setBookingAdapter; this class keeps it at its
     * initial value.
     */
    public String filter = "";
    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public MyBookingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reuses BookNowFragment's host interface, so one activity declaration satisfies both
        // fragments.
        if (context instanceof BookNowFragment.BookNowListener) {
            listener = (BookNowFragment.BookNowListener) context;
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
        View view = inflater.inflate(R.layout.fragment_my_booking, container, false);
        corporateId = EcardHelper.getLoginValue(getActivity(), "login", "corporate_id");
        bookingsList =view.findViewById(R.id.recycler_view);
        bookingsList.setLayoutManager(new LinearLayoutManager(null));
        bookingsList.setNestedScrollingEnabled(false);
        noBookingsLayout = (RelativeLayout)view.findViewById(R.id.no_bookin_lay);
        // Hidden while the request is in flight; only BookingsCallback decides whether to show it.
        noBookingsLayout.setVisibility(View.GONE);
        bookNowButton = (Button)view.findViewById(R.id.book_now_btn);
        JSONObject jsonObject = new JSONObject();

        // Produces a body such as {"order_type":"all","corporate_id":"42"}; unlike the package
        // request, the corporate id goes in the body, not the path.
        try {
            jsonObject.put("order_type","all");
            jsonObject.put("corporate_id",corporateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (   CommonMethods.isNetworkConnected(getActivity())) {
            // Cleared before the request because the callback appends, so a re-created view would
            // otherwise list each booking twice.
            bookings.clear();
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, getActivity(),false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            Call<ResponseBody> call = apiInterface.postAPI( "https://api.portal.example:7744//api/hospital-app/healthchecks/new_health_checks_booking_history/",jsonObject.toString());
            call.enqueue(new BookingsCallback(this));
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        // Wired on both the online and offline paths.
        bookNowButton.setOnClickListener(new BookNowButtonListener(this));

        return view;
    }

    /**
     * Builds a new adapter on every call, passing the current filter at construction.
     */
    public static void setBookingAdapter(MyBookingsFragment fragment, List itemList) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new MyBookingAdapter(null, fragment.getActivity(), fragment.getFragmentManager(), R.id.childcontainer, itemList,fragment.filter);

        fragment.bookingsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
