/*
 * Shows a list of address entries in a RecyclerView, one row per item, each row giving the address
 * type above the address text. onCreateViewHolder inflates a row and wraps it in an
 * AddressViewHolder, and onBindViewHolder fills that holder's two text views from the item at the
 * same position. The list is held by reference and read at bind time.
 */
package app.address.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.address.model.AddressItem;

import com.peltezo.vidalhealth.R;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<AddressItem> items;

    public AddressListAdapter(Activity mActivity, List<AddressItem> addressItems) {
        this.activity = mActivity;
        this.items = addressItems;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        AddressViewHolder viewHolder = (AddressViewHolder) holder;

        viewHolder.typeView.setText(items.get(position).addressType);
        viewHolder.addressView.setText(items.get(position).address);
        System.out.println ("aertr new  "+items.get(position).addressId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = activity.getLayoutInflater().inflate(R.layout.address_list_row, parent, false);
        return new AddressViewHolder(view);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView,addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            ImageView hospitalImage = (ImageView)itemView.findViewById(R.id.img_hospital);
            typeView = (TextView) itemView.findViewById(R.id.txt_address_type);
            addressView = (TextView) itemView.findViewById(R.id.txt_address);
        }
    }
}
