/*
 * Adapter for health package cards that filters rows by collectionType, tints cards by position
 * and wires two actions on each card. The select button goes to PackageCardClickListener. The test
 * count view goes to ViewTestsClickListener, which starts a request; TestDetailsCallback then
 * fills the shared tests list and calls showTestDetails to show them in a dialog. The
 * progressDialog, apiService, tests, corporateId and patientSlug fields are public because those
 * helpers read and write them through this adapter. Rows that fail the filter are still bound but
 * shrunk to zero size rather than removed, so positions always index packages directly.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.healthchecks.models.PackageModel;
import app.text.CommonUtils;


import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
public class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<PackageModel> packages;
    /**
     * Set by ViewTestsClickListener when a request starts and dismissed by TestDetailsCallback;
     * null until the first request.
     */
    public ProgressDialog progressDialog = null;
    public APIInterface apiService;
    /**
     * tests is cleared before each fetch and appended to on each reply, so it holds one package's
     * tests at a time. collectionType must be non-null because onBindViewHolder calls
     * equalsIgnoreCase on it.
     */
    public List<String> tests = new ArrayList<>();public String corporateId="",collectionType,patientSlug;






    /**
     * Reads corporate_id from the "login" preferences once, here, so an existing adapter keeps the
     * value it saw at construction.
     */
    public PackageListAdapter(Context context, Activity activity, FragmentManager fragmentManager, int containerId, List<PackageModel> packages, String collectionType, String patientSlug) {
        this.activity = activity;
        this.packages = packages;

        this.collectionType = collectionType;

        this.patientSlug = patientSlug;
        corporateId=EcardHelper.getLoginValue(activity,"login","corporate_id");

    }


    @Override
    public int getItemCount() {
        // Counts every package, including hidden ones, so adapter positions and list indexes stay
        // the same.
        return packages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PackageViewHolder pHolder = (PackageViewHolder) holder;


        // The amount is hidden on every bind; INVISIBLE still keeps its layout space, unlike GONE.
        pHolder.tv_amount.setVisibility(View.INVISIBLE);
        // A recycled holder may still be collapsed from an earlier row. Its visibility and saved
        // size are restored before the filter runs again; otherwise a matching package could land
        // in a zero-size view.
        if (pHolder.collapsed) {
            pHolder.collapsed = false;
            pHolder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = pHolder.itemView.getLayoutParams();
            params.width = pHolder.savedWidth;
            params.height = pHolder.savedHeight;
            pHolder.itemView.setLayoutParams(params);
        }
        // "home_collection" shows only "At Home" packages, "center_visit" only "At Center" ones,
        // and "All" shows every package, all compared without case. Under any other mode, no text
        // is set and no row is collapsed.
        if (collectionType.equalsIgnoreCase("home_collection")){
            if (packages.get(position).type.equalsIgnoreCase("At Home")) {
                pHolder.tvTitle.setText(packages.get(position).title);

                pHolder.tv_discpt.setText(packages.get(position).description);
                pHolder.tv_type.setText(packages.get(position).type);
                pHolder.cardView_floter.setVisibility(View.VISIBLE);

            } else {
                // GONE alone can leave a gap in the RecyclerView, so the row is also shrunk to
                // 0x0. The real size is saved first; because the top of this method always undoes
                // an earlier collapse, the saved value is never 0 from a previous shrink.
                pHolder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = pHolder.itemView.getLayoutParams();
                pHolder.savedWidth = params.width;
                pHolder.savedHeight = params.height;
                pHolder.collapsed = true;
                params.height = 0;
                params.width = 0;
                pHolder.itemView.setLayoutParams(params);

            }
        }
        if (collectionType.equalsIgnoreCase("center_visit")){
            if (packages.get(position).type.equalsIgnoreCase("At Center")) {
                pHolder.tvTitle.setText(packages.get(position).title);

                pHolder.tv_discpt.setText(packages.get(position).description);
                pHolder.tv_type.setText(packages.get(position).type);
                pHolder.cardView_floter.setVisibility(View.VISIBLE);

            } else {
                pHolder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = pHolder.itemView.getLayoutParams();
                pHolder.savedWidth = params.width;
                pHolder.savedHeight = params.height;
                pHolder.collapsed = true;
                params.height = 0;
                params.width = 0;
                pHolder.itemView.setLayoutParams(params);

            }
        }
        // In this mode no row is collapsed, so every package shows.
        if (collectionType.equalsIgnoreCase("All")){
            pHolder.tvTitle.setText(packages.get(position).title);

            pHolder.tv_discpt.setText(packages.get(position).description);
            pHolder.tv_type.setText(packages.get(position).type);
            pHolder.cardView_floter.setVisibility(View.VISIBLE);
        }
        // Colour schemes repeat every three positions: 0 and 3, 1 and 4, and 2 and 5 share one.
        // Positions from 6 on match no case, so they keep whatever colours the holder already had,
        // either the layout defaults or a previous row's.
        switch (position){

            case 0 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#fcf4c5"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#D2A914"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.test_no.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#D2A914"));

                break;
            case 1 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#f1f2fd"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#4D6995"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#7198C5"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#4D6995"));
                pHolder.test_no.setTextColor(Color.parseColor("#4974A4"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#4974A4"));

                break;

            case 2 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#fcf1f4"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#AC6778"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#BF7889"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#AC6778"));
                pHolder.test_no.setTextColor(Color.parseColor("#007071"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#B14F67"));
                break;
            case 3 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#fcf4c5"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#D2A914"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.test_no.setTextColor(Color.parseColor("#8F7F27"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#D2A914"));
                break;
            case 4 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#f1f2fd"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#4D6995"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#7198C5"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#4D6995"));
                pHolder.test_no.setTextColor(Color.parseColor("#4974A4"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#4974A4"));
                break;
            case 5 :
                pHolder.cardView_floter.setCardBackgroundColor(Color.parseColor("#fcf1f4"));
                pHolder.tvTitle.setTextColor(Color.parseColor("#AC6778"));
                pHolder.tv_discpt.setTextColor(Color.parseColor("#606060"));
                pHolder.card_tv_type.setCardBackgroundColor(Color.parseColor("#BF7889"));
                pHolder.tv_amount.setTextColor(Color.parseColor("#AC6778"));
                pHolder.test_no.setTextColor(Color.parseColor("#007071"));
                pHolder.card_tv_type2.setCardBackgroundColor(Color.parseColor("#B14F67"));
                break;
        }



        // Both listeners carry the bind-time position, so they are replaced on each bind to match
        // the row now in this holder.
        pHolder.card_tv_type2.setOnClickListener(new PackageCardClickListener(this, position));

        pHolder.test_no.setOnClickListener(new ViewTestsClickListener(this, position));



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.package_list_adapter, parent, false, true);

        return new PackageViewHolder(view);
    }



    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView_floter, card_tv_type,card_tv_type2;
        public TextView tvTitle, tv_discpt, tv_type, tv_amount,test_no;
        /**
         * Size saved just before collapsing; it is read back when collapsed is true on the next
         * bind.
         */
        public int savedWidth, savedHeight;
        /**
         * True while the itemView is shrunk to 0x0 for a filtered-out package.
         */
        public boolean collapsed;

        public PackageViewHolder(View itemView) {
            super(itemView);

            cardView_floter = itemView.findViewById(R.id.cardView_floter);
            card_tv_type = itemView.findViewById(R.id.card_tv_type);
            card_tv_type2 = itemView.findViewById(R.id.card_tv_type2);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tv_discpt = itemView.findViewById(R.id.tv_discpt);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            test_no =itemView.findViewById(R.id.test_no);
        }
    }





    /**
     * Static so TestDetailsCallback can call it with the adapter. It lists the current tests as
     * dialog items; picking one closes the dialog through DismissDialogListener, and touching
     * outside it does not close it.
     */
    public static void showTestDetails(PackageListAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Test Details");
        // toArray with a zero-length array returns a new String array sized to the list.
        builder.setItems(adapter.tests.toArray(new String[0]), new DismissDialogListener(adapter));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
