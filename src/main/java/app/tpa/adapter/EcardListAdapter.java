/*
 * Shows a list of e-cards in a RecyclerView, with each row built from adapter_e_card_tpa.
 * onBindViewHolder hands each EcardModel to its holder's bind. bind loads the card image, derives
 * an age from a slash-separated date and writes name, relationship, age and image URL through
 * EcardHelper.putPrefString under "ecard". It then fills the text views and wires the image,
 * download and share buttons to separate listener classes. The holder reaches the activity and the
 * shared cardName, relationship and age fields through its adapter reference, so each bind
 * overwrites what the previous one left there.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

import java.util.List;

public class EcardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<EcardModel> cards;
    /**
     * Shared across holders and overwritten on each bind, like the fields of MemberEcardAdapter.
     */
    public String cardName, relationship, age;

    public EcardListAdapter(Activity activity, List<EcardModel> cards) {
        this.cards = cards;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position in it.
        return (cards != null) ? cards.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.adapter_e_card_tpa, parent, false, true);
        return new EcardListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EcardListViewHolder ecardViewHolder = (EcardListViewHolder) holder;
        EcardModel model = cards.get(position);
        ecardViewHolder.bind(model);
    }

    public class EcardListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Captures the enclosing adapter so listener classes in other files reach its activity
         * through holder.adapter.
         */
        public final EcardListAdapter adapter = EcardListAdapter.this;
        public TextView nameView, relationshipView, symbolView, ageView;
        public ImageView cardImage;
        public ImageView shareButton;
        public ImageView downloadButton;
        public LinearLayout optionsLayout;

        public EcardListViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.img_ecard);
            symbolView = itemView.findViewById(R.id.txt_symbol);
            nameView = itemView.findViewById(R.id.txt_name);
            relationshipView = itemView.findViewById(R.id.txt_relationship);
            TextView genderView = itemView.findViewById(R.id.txt_gender);
            ageView = itemView.findViewById(R.id.txt_age);
            optionsLayout = itemView.findViewById(R.id.linear_options);
            shareButton = itemView.findViewById(R.id.img_share_before_swipe);
            downloadButton = itemView.findViewById(R.id.img_download_before_swipe);
            // Options, download and share are made visible once, at creation; bind never hides
            // them again.
            optionsLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }

        public void bind(EcardModel model) {
            // With no URL or an empty one, the bundled healthcard drawable is shown.
            if (model.getImageURL() == null || model.getImageURL().isEmpty()) {
                Bitmap icon = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.healthcard);
                cardImage.setImageBitmap(icon);
            } else {
                // Picasso loads the image asynchronously into cardImage, and the null callback
                // means no success or error notice comes back here.
                com.squareup.picasso.Picasso.get().load(model.getImageURL()).into(cardImage, null);
            }
            adapter.cardName = model.getName();
            adapter.relationship = model.getRelationship();
            // If the age is missing or empty, adapter.age is empty, and that is stored and shown.
            adapter.age = "";
            if (model.getAge() != null && !model.getAge().equals("")) {
                // the age field holds a date split by "/" into date, month and year
                String[] splitDob = model.getAge().split("/");
                int date = Integer.parseInt(splitDob[0]);
                int month = Integer.parseInt(splitDob[1]);
                int year = Integer.parseInt(splitDob[2]);
                adapter.age = CoverageDashboardHelper.calculateAge(year, month - 1, date);
            }
            // These writes run on every bind, so the stored values belong to the last row bound,
            // which is not necessarily the row the user tapped.
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardname", adapter.cardName);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardrelationship", adapter.relationship);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardage", adapter.age);
            EcardHelper.putPrefString(adapter.activity, "ecard", "entity", model.getImageURL());
            nameView.setText(adapter.cardName);
            CommonUtils.appendTwoAndSetText(new StringBuilder(), adapter.relationship, ",", relationshipView);
            ageView.setText(adapter.age);
            try {
                // Any exception from getInitials is printed, and the symbol view then keeps
                // whatever text a recycled holder already had.
                symbolView.setText(EcardHelper.getInitials(adapter.cardName));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only null is tested here, so an empty URL still gets listeners; the else clears
            // listeners left over from a recycled holder's earlier row.
            if (model.getImageURL() != null) {
                cardImage.setOnClickListener(new EcardPhotoClickListener(this, model));
                downloadButton.setOnClickListener(new EcardSaveClickListener(this, model));
                shareButton.setOnClickListener(new EcardSendClickListener(this, model));
            } else {
                cardImage.setOnClickListener(null);
                downloadButton.setOnClickListener(null);
                shareButton.setOnClickListener(null);
            }
        }
    }
}
