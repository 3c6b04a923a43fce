/*
 * Lists BookingInfo records, one card per booking with status, reference number, package,
 * hospital, formatted date and member name. Rows are inflated through
 * CommonUtils.inflateWithTouchFilter, and onBindViewHolder copies the booking's fields into the
 * holder's TextViews. The constructor keeps only the activity and the booking list.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;


import app.healthchecks.models.BookingInfo;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.text.SimpleDateFormat;
import java.util.List;

import androidx.fragment.app.FragmentManager;
public class MyBookingAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<BookingInfo> bookings;

    public MyBookingAdapter(Context context, Activity activity, FragmentManager childFragmentManager, int position, List<BookingInfo> bookings, String emptyHealthCheckText) {

        this.activity = activity;
        this.bookings = bookings;


    }

    @Override
    public int getItemCount() {
        // bookings must be non-null, since its size is read directly.
        return bookings.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated through CommonUtils.inflateWithTouchFilter rather than the activity's
        // own inflater.
        View view = CommonUtils.inflateWithTouchFilter(this.activity, R.layout.my_booking_adapter, parent, false, true);
        return new BookingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookingViewHolder bookingHolder = (BookingViewHolder) holder;
        BookingInfo bookingInfo = bookings.get(position);

        bookingHolder.statusType.setText(bookingInfo.statusType);
        bookingHolder.referenceNumber.setText(bookingInfo.referenceNumber);
        bookingHolder.packageName.setText(bookingInfo.packageName);
        bookingHolder.hospitalName.setText(bookingInfo.hospitalName);

        // The date is converted in two steps: parseDateMillis reads bookingInfo.date as yyyy-MM-dd
        // and returns the millis as a String, and Long.parseLong turns that into a long for
        // formatMillis to render in Constants.DISPLAY_DATE_FORMAT. If the returned String is not a
        // number, Long.parseLong throws NumberFormatException and the bind fails.
        String date = CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT,
                Long.parseLong(CommonMethods.parseDateMillis("yyyy-MM-dd", bookingInfo.date)));
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        bookingHolder.dateText.setText(date);

        bookingHolder.memberName.setText(bookingInfo.memberName);
    }

    /**
     * Looks up the six TextViews once per inflated row, so that binding only has to set their
     * text.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {

        public TextView statusType, referenceNumber, packageName, hospitalName, dateText, memberName;

        public BookingViewHolder(View itemView) {
            super(itemView);
            statusType = (TextView) itemView.findViewById(R.id.status_tv_type);
            referenceNumber = (TextView) itemView.findViewById(R.id.reference_number_tv);
            packageName = (TextView) itemView.findViewById(R.id.package_name_tv);
            hospitalName = (TextView) itemView.findViewById(R.id.hosp_name_tv);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
            memberName = (TextView) itemView.findViewById(R.id.member_name_tv);
        }
    }


}
