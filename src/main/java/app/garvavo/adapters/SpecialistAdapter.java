/*
 * Shows specialists in a RecyclerView, with an optional progress footer on the last position. Rows
 * are added through addSpecialist, either directly or via filterByConsultType, which keeps only
 * the specialists offering the requested mode of consultation. Binding fills the name,
 * qualifications, specialty, clinic and online state, and picks a consult icon from the
 * consultType given to the constructor. That value is the same for every row. Tapping a row passes
 * its SpecialistList to the listener.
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
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistList;

import java.util.ArrayList;

public class SpecialistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public OnSpecialistClickListener listener;
    public ArrayList<SpecialistList> specialists;
    public boolean showFooter = false;
    public Context context;
    /**
     * Fixed for the adapter's life. onBindViewHolder compares it with VideoConsult, AudioConsult
     * and TextConsult, a different set of strings from the ones filterByConsultType accepts.
     */
    public String consultType;

    public interface OnSpecialistClickListener {
        void onSpecialistSelected(SpecialistList list);
    }

    public SpecialistAdapter(Context context, OnSpecialistClickListener listener, String consultType) {
        this.context = context;
        this.listener = listener;
        this.consultType = consultType;
        specialists = new ArrayList<>();
    }

    /**
     * Appends at the end and notifies only that one insertion, so existing rows are not rebound.
     */
    public void addSpecialist(SpecialistList specialist) {
        specialists.add(specialist);
        notifyItemInserted(specialists.size() - 1);
    }

    /**
     * The consultType parameter shadows the field, and only the parameter is used here. Each
     * specialist is added at most once, since the value can match only one of Phone, Video or Text
     * (case ignored). Example: "video" adds every specialist whose getIsVideo() is true. An empty
     * string or any other value adds nothing, and null throws.
     */
    public void filterByConsultType(ArrayList<SpecialistList> specialistList, String consultType)
    {
        for(SpecialistList s: specialistList)
        {
            if(!consultType.equalsIgnoreCase(""))
            {
                if(consultType.equalsIgnoreCase("Phone") && s.getIsCall())
                    addSpecialist(s);
            }
            if(!consultType.equalsIgnoreCase(""))
            {
                if(consultType.equalsIgnoreCase("Video") && s.getIsVideo())
                    addSpecialist(s);
            }
            if(!consultType.equalsIgnoreCase(""))
            {
                if(consultType.equalsIgnoreCase("Text") && s.getIsText())
                    addSpecialist(s);
            }

        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    // The last entry stays in the list; its row is redrawn as a specialist instead of the footer.
    public void removeFooter() {
        showFooter = false;
        // Needs a non-empty list: with no items the index is -1 and get throws.
        int position = specialists.size() - 1;
        SpecialistList item = specialists.get(position);
        if (item != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return specialists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the slot of the last real element, so that specialist is hidden while
        // showFooter is true.
        if (position == specialists.size() - 1 && showFooter) {
            return VIEW_TYPE_PROGRESS;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SpecialistList specialist = specialists.get(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                SpecialistViewHolder phr = (SpecialistViewHolder) holder;
                phr.nameText.setText(CommonUtils.newBuilderWithString("Dr.").append(specialist.getFullName()).toString());
                phr.qualificationText.setText(specialist.getQualifications());
                phr.descriptionText.setText(specialist.getSpecialistType().getSpecialistTypeName());
                phr.hospitalText.setVisibility(View.VISIBLE);
                phr.hospitalText.setText(specialist.getClinicName());
                // Visibility is set in both branches because holders are recycled and otherwise
                // keep the previous row's state.
                if(specialist.getTalkNow())
                    phr.onlineIndicator.setVisibility(View.VISIBLE);
                else
                    phr.onlineIndicator.setVisibility(View.GONE);

                // Only these three names set an icon. For any other consultType, the view keeps
                // the drawable it already had, from the layout or a previous bind.
                if(consultType.equalsIgnoreCase("VideoConsult"))
                    phr.consultIcon.setImageDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.video_icon));
                else if(consultType.equalsIgnoreCase("AudioConsult"))
                    phr.consultIcon.setImageDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.phone_icon));
                else if(consultType.equalsIgnoreCase("TextConsult"))
                {
                    phr.consultIcon.setImageDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.text_icon));
                    // Runs after the talk-now check, so text consultations never show the online
                    // indicator.
                    phr.onlineIndicator.setVisibility(View.GONE);
                }

                String imageurl ="";
                try {
                    // The thumbnail path is appended to a fixed base address.
                    imageurl = ("https://api.example:7744/" + specialist.getProfilePicThumbnail());
                } catch (Exception e){e.printStackTrace();}
                // ic_user_avater is passed as the placeholder for the request, and no load
                // callback is given.
                CommonUtils.createImageRequest(imageurl, R.drawable.ic_user_avater)
                        .into(phr.profilePic,null );
                // specialist is captured at bind time, so a recycled holder's new listener reports
                // the item bound to it most recently.
                phr.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSpecialistSelected(specialist);
                    }
                });
                break;

            case VIEW_TYPE_PROGRESS:
                ProgressViewHolder vh = (ProgressViewHolder) holder;
                vh.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View v1 = inflater.inflate(R.layout.item_list_new_specialist, parent, false);
                viewHolder = new SpecialistViewHolder(v1);
                break;
            case VIEW_TYPE_PROGRESS:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    /**
     * Each view is looked up once per holder, so binding does no repeated findViewById calls.
     */
    public class SpecialistViewHolder extends RecyclerView.ViewHolder {
        public LatoBoldText nameText;
        public LatoRegularText descriptionText, qualificationText, hospitalText;
        public BorderedCircleImageView profilePic;
        public ImageView consultIcon, onlineIndicator;

        public SpecialistViewHolder(View itemView) {
            super(itemView);
            nameText = (LatoBoldText) itemView.findViewById(R.id.doc_name);
            descriptionText = (LatoRegularText) itemView.findViewById(R.id.doc_description);
            qualificationText = (LatoRegularText) itemView.findViewById(R.id.doc_qualification);
            profilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);
            consultIcon = (ImageView) itemView.findViewById(R.id.consultBtn);
            profilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);
            onlineIndicator = (ImageView) itemView.findViewById(R.id.online_img);
            hospitalText = (LatoRegularText) itemView.findViewById(R.id.doc_hospital);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Returned by getItemViewType and switched on in both bind and create, so the two values must
     * stay distinct.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_PROGRESS = 0;
}
