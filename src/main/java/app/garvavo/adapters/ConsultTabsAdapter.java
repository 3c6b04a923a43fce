/*
 * Supplies three consult tabs to a pager: index 0 is a SpecialistFragment titled VIDEO, 1 a
 * HospitalFragment titled PHONE, 2 a TextConsultFragment titled TEXT. Every fragment gets an
 * arguments bundle built from the from, value, searchTerm and selectedFilters fields set in the
 * constructor. Because the bundle is built inside getItem, changing those public fields affects
 * only fragments created afterwards. Titles are spannable strings that put an icon in front of the
 * label.
 */
package app.garvavo.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;

import app.consult.specialist.HospitalFragment;
import app.consult.specialist.SpecialistFragment;
import app.consult.specialist.TextConsultFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.peltezo.vidalhealth.R;

import org.json.JSONArray;

/**
 * getCount() returns 3, matching indices 0 to 2 handled in getItem and getPageTitle.
 */
public class ConsultTabsAdapter extends FragmentStatePagerAdapter
{
    /**
     * Used only to load the tab icons and colors from resources.
     */
    public Activity activity = null;

    public JSONArray selectedFilters;

    public String from = "";
    public String value = "";
    public String searchTerm = "";
    public ConsultTabsAdapter(Activity pActivity, FragmentManager fm, String frm, String val,JSONArray filter, String pSearchTerm)
    {
        super(fm);
        this.from = frm;
        this.value = val;
        this.searchTerm = pSearchTerm;
        this.activity = pActivity;
        this.selectedFilters = filter;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Each title starts with three spaces; the ImageSpan replaces the first one (span 0 to 1)
        // with a 35 by 35 pixel icon, leaving two spaces as a gap before the label.
        if(position == 1)
        {
            Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.phone_icon);
            // The phone and text icons are tinted white with SRC_ATOP; the video icon is used
            // untinted.
            iconDrawable.setColorFilter(activity.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder("   PHONE");
            try
            {
                iconDrawable.setBounds(0, 0, 35, 35);
                ImageSpan image = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
                ssBuilder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssBuilder;
            }
            catch (Exception ex)
            {
                // If building the span throws, the tab falls back to the plain label without an
                // icon.
                return "PHONE";
            }
        }
        else if(position == 2)
        {
            Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.text_icon);
            iconDrawable.setColorFilter(activity.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder("   TEXT");
            try
            {
                iconDrawable.setBounds(0, 0, 35, 35);
                ImageSpan image = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
                ssBuilder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssBuilder;
            }
            catch (Exception ex)
            {
                return "TEXT";
            }
        }
        else if(position == 0)
        {
            Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.video_white);

            SpannableStringBuilder ssBuilder = new SpannableStringBuilder("   VIDEO");
            try
            {
                iconDrawable.setBounds(0, 0, 35, 35);
                ImageSpan image = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
                ssBuilder.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssBuilder;
            }
            catch (Exception ex)
            {
                return "VIDEO";
            }
        }
        else
        {
            // Positions outside 0 to 2 get a null title.
            return null;
        }
    }

    @Override
    public Fragment getItem(int j)
    {

        Fragment fragment = null;
        if(j== 0)
        {
            fragment = new SpecialistFragment();
        }
        else if(j== 1)
        {
            fragment = new HospitalFragment();
        }
        else if(j== 2)
        {
            fragment= new TextConsultFragment();
        }
        // The same four keys, From, Value, SearchTerm and SelectedFilter, are written for every
        // tab.
        Bundle b = new Bundle();
        b.putString("From",from);
        b.putString("Value",value);
        try {
            b.putString("SearchTerm",searchTerm);
        }catch (Exception e){e.printStackTrace();}

        try {
            // toString serialises the whole filter array; a null array throws NullPointerException
            // here, which is caught, so the key is left out of the bundle.
            b.putString("SelectedFilter",selectedFilters.toString());
        }catch (Exception e){e.printStackTrace();}

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
