/*
 * Builds rows for a policy-type list, each showing an enrolment entry's description and an icon
 * chosen by the entry's policy type symbol.
 */
package app.tpa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;

public class PolicyTypeAdapter extends BaseAdapter {
    public ArrayList<EnrollIdListModel> enrollidlist;
    public LayoutInflater inflater;

    public PolicyTypeAdapter(Context mContext, ArrayList<EnrollIdListModel> enrollidlist_) {
        enrollidlist = enrollidlist_;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Reads the constructor's list directly, so that list must be non-null.
        return enrollidlist.size();
    }

    /**
     * This returns null and getItemId returns 0 for every position, so callers have to read
     * entries from enrollidlist by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh view is inflated on every call; the recycled view passed in is ignored and
        // overwritten.
        view = inflater.inflate(R.layout.policy_types_popup_adapter_tpa, null);
        view.setFilterTouchesWhenObscured(true);

        ImageView imgPolicyIcon = view.findViewById(R.id.img_policy_icon);
        String description =enrollidlist.get(i).getDescription();
        TextView txtPolicyName= view.findViewById(R.id.txt_policy_name);
        txtPolicyName.setText(description);

        // The checks are separate ifs rather than else-ifs, but the seven symbols differ, so at
        // most one matches; comparison ignores case, so "BPL" matches "bpl". A symbol outside the
        // seven leaves the icon without a background, and a null symbol throws
        // NullPointerException.
        if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("bpl")){
            imgPolicyIcon.setBackgroundResource(R.drawable.bpl);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("tpl")){
            imgPolicyIcon.setBackgroundResource(R.drawable.tpl);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("DPL")){
            imgPolicyIcon.setBackgroundResource(R.drawable.dtl);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("PPL")){
            imgPolicyIcon.setBackgroundResource(R.drawable.ppl);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("PIL")){
            imgPolicyIcon.setBackgroundResource(R.drawable.pil);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("OTL")){
            imgPolicyIcon.setBackgroundResource(R.drawable.otl);
        }if(enrollidlist.get(i).getPolicyTypeSymbol().equalsIgnoreCase("CRT")){
            imgPolicyIcon.setBackgroundResource(R.drawable.crt);
        }
        return  view;
    }


}
