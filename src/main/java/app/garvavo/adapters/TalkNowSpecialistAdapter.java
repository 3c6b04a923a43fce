/*
 * Lists specialists with name, qualifications, specialty and photo, plus a button icon that shows
 * whether the consultation is by video or phone. The consultation type is fixed at construction
 * and applies to every row. The same last-slot progress footer as the other adapters appears while
 * loadingMore is set. Binding only fills the views; rows get no click handling here.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistList;

import java.util.ArrayList;

import app.text.CommonUtils;

public class TalkNowSpecialistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept to load the video or phone drawable during binding.
     */
    public Context context;
    public ArrayList<SpecialistList> specialists;
    public boolean loadingMore = false;
    private final int LOAD_MORE = 0;
    private final int ITEM = 1;
    /**
     * Compared case-insensitively against Video and Phone on every bind, so it must be non-null,
     * since equalsIgnoreCase is called on it.
     */
    public String consultationType;

    public interface SpecialistListener {
    }

    /**
     * The listener argument is not stored.
     */
    public TalkNowSpecialistAdapter(Context context, SpecialistListener listener, String consultationType) {
        this.specialists = new ArrayList<>();
        this.context = context;
        this.consultationType = consultationType;
    }

    /**
     * Clears the footer like the other adapters, but inside a try block, so on an empty list the
     * exception from get(-1) is only printed. loadingMore is cleared before that access, so the
     * flag is reset even then.
     */
    public void removeLoadingFooter() {

        try {
            loadingMore = false;

            int position = specialists.size() - 1;
            SpecialistList item = specialists.get(position);

            if (item != null) {
                notifyItemChanged(position);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return specialists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four specialists and loadingMore true, position 3 shows the spinner and
        // positions 0 to 2 show specialists.
        if (position == specialists.size() - 1 && loadingMore) {
            return LOAD_MORE;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final SpecialistList item = specialists.get(position);
        int type = getItemViewType(position);

        switch (type) {

            case LOAD_MORE:
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;

            case ITEM:
                SpecialistViewHolder specialistViewHolder = (SpecialistViewHolder) holder;
                // Dr. is placed directly before getFullName through a CommonUtils string builder,
                // with nothing inserted between them.
                specialistViewHolder.nameText.setText(CommonUtils.newBuilderWithString("Dr.").append(item.getFullName()).toString());
                specialistViewHolder.qualificationText.setText(item.getQualifications());
                // getSpecialistType must return a non-null object, or this call throws
                // NullPointerException.
                specialistViewHolder.descriptionText.setText(item.getSpecialistType().getSpecialistTypeName());

                // A type other than Video or Phone leaves the button's drawable untouched, so a
                // recycled holder keeps the icon it had before.
                if(consultationType.equalsIgnoreCase("Video")) {
                    specialistViewHolder.consultButton.setImageDrawable(context.getResources().getDrawable(R.drawable.video_icon));
                }else if(consultationType.equalsIgnoreCase("Phone")) {
                    specialistViewHolder.consultButton.setImageDrawable(context.getResources().getDrawable(R.drawable.phone_icon));
                }

                String imageUrl = "";
                try{
                    imageUrl = "https://garvavo.example:7744/" + item.getProfilePicThumbnail();
                }catch(Exception ex){
                    ex.printStackTrace();
                }

                // The avatar drawable is passed with the URL to CommonUtils, which builds the
                // Picasso request; the null callback ignores the load outcome.
                RequestCreator request = CommonUtils.createImageRequest(imageUrl, R.drawable.ic_user_avater);
                request.into(specialistViewHolder.profilePic, null);

                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for an unrecognised view type; only LOAD_MORE and ITEM reach here from
        // getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case LOAD_MORE:
                View loadMoreView = inflater.inflate(R.layout.item_progress, viewGroup, false);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;

            case ITEM:
                View viewDoc = inflater.inflate(R.layout.item_list_new_specialist, viewGroup, false);
                viewHolder =  new SpecialistViewHolder(viewDoc);
                break;

        }
        return viewHolder;
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.loadmore_progress);
        }
    }

    public class SpecialistViewHolder extends RecyclerView.ViewHolder {

        public LatoBoldText nameText;
        public LatoRegularText descriptionText;
        public LatoRegularText qualificationText;
        public ImageView consultButton;
        public BorderedCircleImageView profilePic;

        public SpecialistViewHolder(View view) {
            super(view);

            this.nameText = (LatoBoldText) view.findViewById(R.id.doc_name);
            this.descriptionText = (LatoRegularText) view.findViewById(R.id.doc_description);
            this.qualificationText = (LatoRegularText) view.findViewById(R.id.doc_qualification);
            this.profilePic = (BorderedCircleImageView) view.findViewById(R.id.docProfilePic);
            this.consultButton = (ImageView) view.findViewById(R.id.consultBtn);
            this.profilePic = (BorderedCircleImageView) view.findViewById(R.id.docProfilePic);
            ImageView os_icon = (ImageView) view.findViewById(R.id.online_img);
        }
    }
}
