/*
 * Feeds a RecyclerView with clinic rows and an optional trailing progress row, backed by the
 * public clinics list and loadingMore flag that the host changes directly. When loadingMore is
 * true, the last element of clinics is drawn as a progress spinner instead of a clinic, so the
 * footer takes up a real list slot rather than an extra position. Tapping a clinic row writes that
 * clinic into the active consultation kept by AppUtils. It then opens ClinicGarvavoActivity with
 * the clinic's permalink and name, and logs an analytics event through the hosting
 * HospitalGridFragment.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.consult.specialist.HospitalGridFragment;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Clinic;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.ClinicsListDatum;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ClinicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data that the host fills directly, so the host must send its own notify calls. While
     * loadingMore is set, the last entry doubles as the footer slot.
     */
    public ArrayList<ClinicsListDatum> clinics;
    /**
     * When true, getItemViewType maps the final position to LOAD_MORE, so the clinic in that slot
     * stays hidden until removeLoadingFooter clears this flag.
     */
    public boolean loadingMore = false;
    /**
     * Stored only to be cast to HospitalGridFragment on click; any other implementation makes that
     * cast throw ClassCastException.
     */
    public ClinicListener listener;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    private final int LOAD_MORE = 0;
    private final int ITEM = 1;

    /**
     * Marker interface with no methods; it only gives a type to the listener passed to the
     * constructor.
     */
    public interface ClinicListener {
    }

    /**
     * The context argument is not kept; inflation uses the parent view's context instead.
     */
    public ClinicListAdapter(Context context, ClinicListener listener) {
        clinics = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Empties the list one item at a time and notifies each removal at its index, so RecyclerView
     * can animate it. It also resets loadingMore, so a later first page is not drawn with a
     * footer.
     */
    public void clear() {
        loadingMore = false;
        while (getItemCount() > 0) {
            ClinicsListDatum item = clinics.get(0);
            // The item was just read from index 0 and indexOf returns the first match, so each
            // pass removes and notifies position 0; the loop ends once getItemCount reaches zero.
            int position = clinics.indexOf(item);
            if (position > -1) {
                clinics.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Turns the footer slot back into an ordinary row: clearing loadingMore and rebinding the last
     * position makes getItemViewType return ITEM there. The list must not be empty, since position
     * -1 makes get throw IndexOutOfBoundsException; a null last element is left unrefreshed.
     */
    public void removeLoadingFooter() {
        loadingMore = false;
        int position = clinics.size() - 1;
        ClinicsListDatum item = clinics.get(position);
        if (item != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return clinics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five clinics and loadingMore true, position 4 is LOAD_MORE and positions 0
        // to 3 are ITEM; with loadingMore false, all five are ITEM.
        if (position ==  clinics.size()- 1 && loadingMore) {
            return LOAD_MORE;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read before the type check because the LOAD_MORE row also corresponds to a real list
        // element.
        final ClinicsListDatum clinicItem = clinics.get(position);
        final int itemViewType = getItemViewType(position);

        switch (itemViewType) {

            case LOAD_MORE:
                // The cast holds because onCreateViewHolder built this holder from the same
                // view-type code.
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;

            case ITEM:
                ClinicViewHolder categoryViewHolder = (ClinicViewHolder) holder;
                categoryViewHolder.categoryText.setText(clinicItem.getClinicName());

                // A null picture value becomes the text null in the path rather than an exception.
                // Only an exception thrown by the getter is caught and printed, leaving the empty
                // string as the path given to Picasso.
                String imageUrl = "";
                try{
                    imageUrl = "https://garvavo.example:7744/" + clinicItem.getClinicPic();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                // The transparent placeholder covers the image a recycled holder showed before,
                // while the new one loads; the null callback means load results are ignored.
                RequestCreator imageRequest = Picasso.get().load(imageUrl);
                imageRequest.placeholder(android.R.color.transparent);// transparent placeholder
                imageRequest.into(categoryViewHolder.categoryIcon, null);

                // A new listener is set on each bind and replaces the previous item's, so a tap
                // always refers to the clinicItem bound here.
                categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null listener casts without error, so requireNonNull is what throws,
                        // before any consultation state is changed.
                        HospitalGridFragment fragment = (HospitalGridFragment) listener;
                        Objects.requireNonNull(fragment);

                        String clinicDatum = "";
                        try{
                            JSONObject jsonObject = new JSONObject();
                            try{
                                clinicDatum = clinicItem.getClinicPermalink();
                            }catch(Exception ee){
                                ee.printStackTrace();
                            }
                            jsonObject.put("filter_type", "clinic");
                            jsonObject.put("filter_value", clinicDatum);
                        }catch(JSONException ex){
                            ex.printStackTrace();
                        }

                        // Replaces the clinic on the consultation returned by AppUtils with a new
                        // one built from this row. The permalink serves as both the clinic
                        // permalink and the filter value, with filter type clinic.
                        ConsultationModelCreateConsultation consultationInstance = AppUtils.getActiveConsultation();
                        consultationInstance.clinic = new ConsultationModel_Clinic();

                        consultationInstance.clinic.clinic_name = clinicItem.getClinicName();

                        String clinicPicUrl = "";
                        try{
                            // Same prefix as the row image, so the stored picture path matches
                            // what the list displayed.
                            clinicPicUrl = "https://garvavo.example:7744/" + clinicItem.getClinicPic();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        consultationInstance.clinic.clinic_pic = clinicPicUrl;
                        consultationInstance.clinic.clinic_color = clinicItem.getActiveColor();
                        consultationInstance.clinic.clinic_permalink = clinicItem.getClinicPermalink();
                        consultationInstance.clinic.clinic_filter_type = "clinic";
                        consultationInstance.clinic.clinic_filter_value = clinicItem.getClinicPermalink();

                        // Saved before startActivity, so the stored consultation already carries
                        // this clinic when ClinicGarvavoActivity is launched.
                        AppUtils.saveActiveConsultation(consultationInstance);

                        // The fragment's activity field is the Intent context, and the FROM,
                        // SelectedValue and Title extras carry the clinic to
                        // ClinicGarvavoActivity.
                        Intent intent = new Intent(fragment.activity, ClinicGarvavoActivity.class);
                        intent.putExtra("FROM", "clinic");
                        intent.putExtra("SelectedValue", clinicItem.getClinicPermalink());
                        intent.putExtra("Title", clinicItem.getClinicName());
                        fragment.startActivity(intent);

                        // The event records the tapped clinic's name under the
                        // SelectedSpecialistType key, after the launch has been requested.
                        Bundle params = new Bundle();
                        params.putString("SelectedSpecialistType", clinicItem.getClinicName());
                        fragment.mFirebaseAnalytics.logEvent("OnlineSpecialistTypeAnd", params);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for an unrecognised view type; getItemViewType only produces the two codes
        // handled below.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case LOAD_MORE:
                View loadMoreView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;

            case ITEM:

                View custom = inflater.inflate(R.layout.speciality_adapter, parent, false);
                viewHolder = new ClinicViewHolder(custom);
                break;
        }

        return viewHolder;
    }

    public class ClinicViewHolder extends RecyclerView.ViewHolder {

        public ImageView categoryIcon;
        public TextView categoryText;

        public ClinicViewHolder(View view) {
            super(view);
            categoryIcon = (ImageView) view.findViewById(R.id.category_icon);
            categoryText = (TextView) view.findViewById(R.id.category_text);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }
}
