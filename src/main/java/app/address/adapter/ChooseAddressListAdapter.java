/*
 * Shows address entries for picking one, using the choose-address row layout, and otherwise works
 * like the plain address list adapter. onCreateViewHolder inflates a row into a
 * ChooseAddressViewHolder, and onBindViewHolder writes the type and address text of the item at
 * that position into it, reading the list passed in at construction.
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

public class ChooseAddressListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<AddressItem> items;

    public ChooseAddressListAdapter(Activity mActivity, List<AddressItem> addressItems) {
        this.activity = mActivity;
        this.items = addressItems;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only ChooseAddressViewHolder instances.
        ChooseAddressViewHolder viewHolder = (ChooseAddressViewHolder) holder;

        viewHolder.typeView.setText(items.get(position).addressType);
        viewHolder.addressView.setText(items.get(position).address);
        System.out.println ("aertr new  "+items.get(position).addressId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = activity.getLayoutInflater().inflate(R.layout.choose_address_list_row, parent, false);
        return new ChooseAddressViewHolder(view);
    }

    public class ChooseAddressViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView,addressView;

        public ChooseAddressViewHolder(View itemView) {
            super(itemView);

            ImageView hospitalImage = (ImageView)itemView.findViewById(R.id.img_hospital);
            typeView = (TextView) itemView.findViewById(R.id.txt_address_type);
            addressView = (TextView) itemView.findViewById(R.id.txt_address);
        }
    }
}
