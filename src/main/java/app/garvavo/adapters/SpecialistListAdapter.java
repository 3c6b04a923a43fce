/*
 * Adapter for a RecyclerView of specialists that grows as SpecialistDetailHosp items are appended.
 * Items are added one at a time, or filtered by consultation mode, and each insert is notified at
 * the end of the list. While loadingMore is true, getItemViewType shows the last position as a
 * progress row; hideLoadMore clears the flag and rebinds that position. consultType picks the
 * consult icon and whether the online indicator is shown. A tap passes the bound item to the
 * listener.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.HopitalSpecialist.SpecialistDetailHosp;

import java.util.ArrayList;
import java.util.Iterator;

public class SpecialistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Compared without regard to case with "VideoConsult", "AudioConsult" and "TextConsult". Any
     * other value, null or "" leaves the consult icon and online indicator as the layout or the
     * recycled holder left them.
     */
    public String consultType;
    public OnSpecialistClickListener listener;
    /**
     * When true, the last position draws as a spinner and not as its specialist. In this class
     * only hideLoadMore changes it, by clearing it.
     */
    public boolean loadingMore = false;
    public ArrayList<SpecialistDetailHosp> specialists;

    public interface OnSpecialistClickListener {
        void onSpecialistClick(SpecialistDetailHosp specialistDetailHosp);
    }

    public SpecialistListAdapter(Context context, OnSpecialistClickListener listener, String consultType) {
        this.context = context;
        this.listener = listener;
        this.specialists = new ArrayList<>();
        this.consultType = consultType;
    }

    public void addSpecialist(SpecialistDetailHosp item) {
        this.specialists.add(item);
        // Notifies the index of the new last item. For example, a list that reaches 5 items
        // reports position 4.
        notifyItemInserted(this.specialists.size() - 1);
    }

    /**
     * "Phone" keeps items with getIsCall, "Video" keeps getIsVideo and "Text" keeps getIsText,
     * with case ignored. Because text matches at most one mode, each item is added at most once.
     * Any other text, including "", adds nothing.
     */
    public void addSpecialistsByType(ArrayList<SpecialistDetailHosp> items, String text) {
        String str = "";
        Iterator<SpecialistDetailHosp> it = items.iterator();
        while (it.hasNext()) {
            SpecialistDetailHosp item = it.next();
            if (!text.equalsIgnoreCase(str) && text.equalsIgnoreCase("Phone") && item.getIsCall()) {
                addSpecialist(item);
            }
            if (!text.equalsIgnoreCase(str) && text.equalsIgnoreCase("Video") && item.getIsVideo()) {
                addSpecialist(item);
            }
            if (!text.equalsIgnoreCase(str) && text.equalsIgnoreCase("Text") && item.getIsText()) {
                addSpecialist(item);
            }
        }
    }

    /**
     * Requires a non-empty list: with no items the position is -1 and get throws. Rebinding the
     * last position lets getItemViewType return the specialist type for it again.
     */
    public void hideLoadMore() {
        this.loadingMore = false;
        int position = this.specialists.size() - 1;
        if (this.specialists.get(position) != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.specialists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 items and loadingMore set, position 9 is type 0 (progress) and
        // positions 0 to 8 are type 1. The tenth specialist stays hidden behind the spinner until
        // hideLoadMore.
        return (position == this.specialists.size() - 1 && this.loadingMore) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 gives the progress holder and type 1 the specialist holder. getItemViewType never
        // returns any other value.
        if (viewType != 0) {
            if (viewType != 1) {
                holder = null;
            } else {
                holder = new SpecialistViewHolder(inflater.inflate(R.layout.item_list_new_specialist, parent, false));
            }
        } else {
            holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read for every position, including the progress row, where it is not used.
        final SpecialistDetailHosp specialist = this.specialists.get(position);
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            if (viewType == 1) {
                SpecialistViewHolder specialistHolder = (SpecialistViewHolder) holder;
                specialistHolder.nameText.setText(CommonUtils.newBuilderWithString("Dr.").append(specialist.getFullName()).toString());
                specialistHolder.qualificationText.setText(specialist.getQualifications());
                specialistHolder.descriptionText.setText(specialist.getSpecialistType().getSpecialistTypeName());
                // Holders are recycled, so visibility is set again on each bind.
                specialistHolder.hospitalText.setVisibility(View.VISIBLE);
                specialistHolder.hospitalText.setText(specialist.getClinicName());
                // True only when consultType equals "VideoConsult" ignoring case, because null and
                // "" are excluded first. The online indicator follows getTalkNow.
                if (!(this.consultType == null || this.consultType.equalsIgnoreCase("") || this.consultType == null || !this.consultType.equalsIgnoreCase("VideoConsult"))) {
                    specialistHolder.consultIcon.setImageDrawable(this.context.getApplicationContext().getResources().getDrawable(R.drawable.video_icon));
                    if (specialist.getTalkNow()) {
                        specialistHolder.onlineIcon.setVisibility(View.VISIBLE);
                    } else {
                        specialistHolder.onlineIcon.setVisibility(View.GONE);
                    }
                }
                if (!(this.consultType == null || this.consultType.equalsIgnoreCase("") || this.consultType == null || !this.consultType.equalsIgnoreCase("AudioConsult"))) {
                    specialistHolder.consultIcon.setImageDrawable(this.context.getApplicationContext().getResources().getDrawable(R.drawable.phone_icon));
                    if (specialist.getTalkNow()) {
                        specialistHolder.onlineIcon.setVisibility(View.VISIBLE);
                    } else {
                        specialistHolder.onlineIcon.setVisibility(View.GONE);
                    }
                }
                // Text consults always hide the online indicator, whatever getTalkNow returns.
                if (!(this.consultType == null || this.consultType.equalsIgnoreCase("") || this.consultType == null || !this.consultType.equalsIgnoreCase("TextConsult"))) {
                    specialistHolder.consultIcon.setImageDrawable(this.context.getApplicationContext().getResources().getDrawable(R.drawable.text_icon));
                    specialistHolder.onlineIcon.setVisibility(View.GONE);
                }
                String profileThumbnailUrl = "";
                try {
                    profileThumbnailUrl = "https://api.garvavo.example:7744/" + specialist.getProfilePicThumbnail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The thumbnail URL uses the same server base and is passed with ic_user_avater to
                // CommonUtils.createImageRequest.
                CommonUtils.createImageRequest(profileThumbnailUrl, R.drawable.ic_user_avater).into(specialistHolder.profileImage, null);
                // The listener is set on every bind and captures the final specialist, so a
                // recycled row reports the item it currently shows.
                specialistHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpecialistListAdapter.this.listener.onSpecialistClick(specialist);
                    }
                });
            }
        } else {
            ((LoadMoreViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class SpecialistViewHolder extends RecyclerView.ViewHolder {
        public BorderedCircleImageView profileImage;
        public LatoBoldText nameText;
        public LatoRegularText descriptionText;
        public LatoRegularText hospitalText;
        public ImageView consultIcon;
        public LatoRegularText qualificationText;
        public ImageView onlineIcon;

        /**
         * Views are looked up once per holder. Every bind then writes straight into these fields.
         */
        public SpecialistViewHolder(View itemView) {
            super(itemView);
            this.nameText = (LatoBoldText) itemView.findViewById(R.id.doc_name);
            this.descriptionText = (LatoRegularText) itemView.findViewById(R.id.doc_description);
            this.qualificationText = (LatoRegularText) itemView.findViewById(R.id.doc_qualification);
            this.profileImage = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);
            this.consultIcon = (ImageView) itemView.findViewById(R.id.consultBtn);
            this.profileImage = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);
            this.onlineIcon = (ImageView) itemView.findViewById(R.id.online_img);
            this.hospitalText = (LatoRegularText) itemView.findViewById(R.id.doc_hospital);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
