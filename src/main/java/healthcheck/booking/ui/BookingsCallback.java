/*
 * Retrofit callback that turns the booking-history reply into BookingInfo rows for
 * MyBookingsFragment. When SUCCESS is true it reads each element of my_bookings, appends it to the
 * fragment's bookings list and installs the adapter, or shows the no-bookings layout if the array
 * is empty. The no-bookings layout is also shown when SUCCESS is false, when the call fails, or
 * when the reply is unsuccessful and its error body parses as JSON. It works only through the
 * fragment's public fields, so they must be bound in onCreateView before the call is enqueued.
 */
package healthcheck.booking.ui;

import android.view.View;

import app.text.CommonUtils;
import app.healthchecks.models.BookingInfo;

import com.peltezo.vidalhealth.Common.CommonMethods;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingsCallback implements Callback<ResponseBody> {

    public final MyBookingsFragment fragment;

    public BookingsCallback(MyBookingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure leaves bookings untouched and shows the empty state.
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        fragment.noBookingsLayout.setVisibility(View.VISIBLE);
        CommonMethods.dismissSafely(fragment.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree ", response, System.out);
        CommonMethods.hideKeyboard(fragment.getActivity());
        // The dialog is dismissed before parsing, so it closes even when parsing later throws.
        if (fragment.progressDialog != null) {
            CommonMethods.dismissSafely(fragment.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body; an IOException here skips all parsing, leaving
                // both the list and the empty layout as they were.
                String jsonResponse        = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    System.out.println("ttttt  boddy "+jsonObject);
                    // A missing or non-boolean SUCCESS throws JSONException and lands in the catch
                    // below, with no visibility change.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("my_bookings");
                        int len = jsonArray.length();
                        System.out.println("llleeeeen eee "+len);
                        // Every field is read with getString, which throws on a missing key, so
                        // one bad entry ends the loop. With three entries and the second lacking
                        // "gender", only the first is added and neither the adapter nor the empty
                        // layout is set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject JO = jsonArray.getJSONObject(i);
                            String bookingtype = JO.getString("booking_type");
                            String hospitalBranchName = JO.getString("hospital_branch_name");
                            String packageName = JO.getString("package_name");
                            String appointmentStatus = JO.getString("appointment_status");
                            String createdAt = JO.getString("created_at");
                            String fullName = JO.getString("full_name");
                            String gender= JO.getString("gender");
                            String age = JO.getString("age");
                            String hospitalBranchLogo = JO.getString("hospital_branch_logo");
                            String hospitalBranchAddress = JO.getString("hospital_branch_address");
                            String appointmentRate = JO.getString("appointment_rate");
                            String rackRate = JO.getString("rack_rate");
                            String offerRate= JO.getString("offer_rate");
                            String appointmentSlug  = JO.getString("appointment_slug");
                            String finalPaymentAmount = JO.getString("final_payment_amount");
                            String bookingOrderId = JO.getString("booking_orderid");
                            String timeOfOrder = JO.getString("time_of_order");
                            String dateOfOrder= JO.getString("date_of_order");
                            String appointmentDate = JO.getString("appointment_date");
                            // Arguments are positional and must follow the BookingInfo
                            // constructor's order when fields are added or moved.
                            BookingInfo getSetClass = new BookingInfo(bookingtype,hospitalBranchName,packageName,appointmentStatus,createdAt,fullName,gender,age,
                                    hospitalBranchLogo,hospitalBranchAddress,appointmentRate,rackRate,offerRate,appointmentSlug,finalPaymentAmount,
                                                                        bookingOrderId,timeOfOrder,dateOfOrder,appointmentDate);
                            // Appends rather than replaces; MyBookingsFragment clears the list
                            // before each request.
                            fragment.bookings.add(getSetClass);
                        }
                        // A successful reply with an empty my_bookings array shows the no-bookings
                        // layout instead of the list.
                        if (fragment.bookings.size()>0) {
                            fragment.noBookingsLayout.setVisibility(View.GONE);
                            MyBookingsFragment.setBookingAdapter(fragment, fragment.bookings);
                        }
                        else {
                            fragment.noBookingsLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The message is read only for logging; if it is absent, getString throws
                        // before the empty layout is shown.
                        String message =jsonObject.getString("message");
                        fragment.noBookingsLayout.setVisibility(View.VISIBLE);
                        System.out.println("rrresspponnseeee error message "+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            CommonMethods.dismissSafely(fragment.progressDialog);
            try {
                String jsonResponse        = response.errorBody().string();
                if(jsonResponse!=null) {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                }
                // Reached only if the error body parses as JSON; a non-JSON error body jumps to
                // the catch and leaves the empty layout hidden.
                fragment.noBookingsLayout.setVisibility(View.VISIBLE);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
