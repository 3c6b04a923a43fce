/*
 * Adapts parallel lists of HH:mm:ss time strings and availability flags into a list of time rows
 * shown in 12-hour form. Each row is coloured by its availability, and the row at selectedPosition
 * is highlighted on top of that. labels and available must be the same length, because getCount
 * uses labels while getView indexes both.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<String> labels;
    /**
     * Parallel to labels by index; false greys out and disables that slot's text.
     */
    public List<Boolean> available;
    /**
     * Index of the highlighted row; a value outside the list highlights nothing.
     */
    public int selectedPosition;

    public TimeSlotAdapter(Context context, List<String> labels, List<Boolean> available, int selectedPosition) {
        inflater               = LayoutInflater.from(context);
        this.labels            = labels;
        this.available         = available;
        this.selectedPosition  = selectedPosition;
    }

    //Returns the count of total items
    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no object, so callers identify a slot by its position or by getItemId.
        return null;
    }

    //returns id of specified item
    @Override
    public long getItemId(int position) {
        return position;
    }

    //returns view for each object
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default colours and enabled state.
        convertView = inflater.inflate(R.layout.timeslotexpandablelv_listitem, null);

        LatoRegularText txtListChild = (LatoRegularText)convertView.findViewById(R.id.lblListItem);

        String timeVal = labels.get(position);

        // Example trace: 14:05:00 parses, hh gives 02, and the leading zero is dropped to 2. Then
        // mm a gives the minutes with the AM/PM marker, which passes through
        // CommonMethods.normalizeAmPm before being joined as 2 then a colon then that text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String modifiedDate;
        String myTime;
        String myDate;
        try{
            Date currentDate = dateFormat.parse(timeVal);
            SimpleDateFormat newFormat = new SimpleDateFormat("hh");
            modifiedDate = newFormat.format(currentDate);

            // hh always yields two digits, from 01 to 12, so 09 becomes 9 while 10, 11 and 12 stay
            // unchanged.
            if(("" + modifiedDate.charAt(0)).equals("0")){
                modifiedDate = modifiedDate.charAt(1) + "";
            }

            newFormat = new SimpleDateFormat("mm a");
            myTime = newFormat.format(currentDate);

            myTime = CommonMethods.normalizeAmPm(myTime);

            myDate = modifiedDate + ":" + myTime;
        }catch(Exception ex){
            // A label that does not parse as HH:mm:ss is shown unchanged.
            myDate = timeVal;
        }

        txtListChild.setText(myDate);

        // Only unavailable slots get setEnabled and setClickable false on the text view; available
        // rows keep the inflated defaults.
        if(available.get(position)){
            txtListChild.setBackgroundColor(App.appContext.getResources().getColor(R.color.white));
            txtListChild.setTextColor(App.appContext.getResources().getColor(R.color.text_kind_grey));
        }else{
            txtListChild.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledbg));
            txtListChild.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));
            txtListChild.setEnabled(false);
            txtListChild.setClickable(false);
        }
        // Applied after the availability colours, so the selected slot shows green even when
        // unavailable, though it then stays disabled.
        if(position == selectedPosition){
            txtListChild.setBackgroundColor(App.appContext.getResources().getColor(R.color.master_green));
            txtListChild.setTextColor(App.appContext.getResources().getColor(R.color.white));
        }

        return convertView;
    }

}
