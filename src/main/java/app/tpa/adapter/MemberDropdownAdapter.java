/*
 * Supplies member names to a dropdown through BaseAdapter, reusing each row view together with a
 * holder stored in its tag.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.HomeMembersModel;

import java.util.ArrayList;

public class MemberDropdownAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor's list, and getCount and getView assume
     * that list is non-null.
     */
    public ArrayList<HomeMembersModel> members = new ArrayList<>();
    public LayoutInflater inflater;

    public MemberDropdownAdapter(Activity activity, ArrayList<HomeMembersModel> members){
        this.members = members;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the member's name rather than the model, so a selection listener reading getItem
        // gets a String.
        return members.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MemberDropdownViewHolder holder;
        HomeMembersModel data = members.get(position);
        // A holder is inflated and tagged only when there is no view to recycle; a recycled view
        // already carries its MemberDropdownViewHolder, so findViewById runs once per view.
        if(view == null){
            view = inflater.inflate(R.layout.simple_dropdown_item_one_line_non_floater, null);
            view.setFilterTouchesWhenObscured(true);
            holder = new MemberDropdownViewHolder();
            holder.nameView = (TextView)view.findViewById(R.id.txt_enroll_idd);
            view.setTag(holder);
        }else{
            holder = (MemberDropdownViewHolder)view.getTag();
        }
        holder.nameView.setText(members.get(position).getName());
        return view;
    }

    public static class MemberDropdownViewHolder{
        public TextView nameView;
    }
}
