/*
 * Draws a strip of date tiles, each showing a date string and a day name taken from parallel lists
 * at the same index. Position 0 gets primary-colored text, and the tile at selectedIndex gets a
 * filled primary background with white text. Tiles whose enabledFlags entry is false get grey
 * text, applied last so it overrides both. The tile count comes from SpecialistUtils.maxRetries,
 * so dates, dayNames and enabledFlags must each hold at least that many entries or get throws
 * IndexOutOfBoundsException.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.call.session.SpecialistUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

public class DateTileAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater = null;
    public ArrayList<String> dates;
    public ArrayList<String> dayNames;
    public ArrayList<Boolean> enabledFlags;

    public List<String> months;
    /**
     * Position of the highlighted tile; a value outside the tile range highlights nothing.
     */
    public int selectedIndex;


    public DateTileAdapter(Context appContext, ArrayList<String> pDates, ArrayList<String> pDayNames, ArrayList<String> pMonth, int index, ArrayList<Boolean> dayFlag, List<String> pMonths) {
        this.context = appContext;
        inflater = LayoutInflater.from(context);

        this.dates = pDates;
        this.dayNames = pDayNames;
        selectedIndex = index;
        enabledFlags = dayFlag;
        this.months = pMonths;
    }

    @Override
    public int getCount() {

        return SpecialistUtils.maxRetries;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied.
        view = inflater.inflate(R.layout.datetile_lv, null);
        try {
            TextView date = (LatoBoldText) view.findViewById(R.id.date);
            TextView dayName = (LatoRegularText) view.findViewById(R.id.day_name);

            if (position == 0) {
                date.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
                dayName.setTextColor(App.appContext.getResources().getColor(R.color.colorPrimary));
            }

            if (selectedIndex == position) {

                try {
                    // If the circular drawable resource is missing, the tile falls back to a flat
                    // primary-color background.
                    view.setBackground(App.appContext.getResources().getDrawable(R.drawable.circularbg_primary));
                } catch (Resources.NotFoundException ex) {
                    view.setBackgroundColor(App.appContext.getResources().getColor(R.color.colorPrimary));
                }
                date.setTextColor(App.appContext.getResources().getColor(R.color.white));
                dayName.setTextColor(App.appContext.getResources().getColor(R.color.white));
            }

            // get unboxes the flag, so a null entry throws NullPointerException, which the
            // surrounding catch does not handle.
            if (!enabledFlags.get(position)) {
                date.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));
                dayName.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));

            }

            date.setText(dates.get(position));
            dayName.setText(dayNames.get(position));


        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        return view;
    }
}
