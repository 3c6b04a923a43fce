/*
 * Lists a member's e-cards in a RecyclerView using the same adapter_e_card_tpa layout as
 * EcardListAdapter. On each bind the holder shows the card bitmap or the bundled healthcard
 * drawable, and copies eight model fields into adapter fields. It writes those fields under
 * "ecard" through EcardHelper.putPrefString, reduces gender to one letter and fills the text
 * views. A model with a bitmap gives image, download and share their own listeners. Every row also
 * gets a MemberEcardItemClickListener that passes the model and three views to the EcardCallback.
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

import app.claims.upload.EcardHelper;
import ui.callbacks.EcardCallback;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

import java.util.List;

public class MemberEcardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<EcardModel> cards;
    /**
     * Scratch fields overwritten on every bind, so after scrolling they hold the last row bound
     * rather than a chosen one.
     */
    public String ecardName, relationship, age, gender, userId, policyGroupSeqId, memSeqId, entity;
    /**
     * Supplied by the caller and read by the share and download listeners through holder.adapter.
     */
    public String memberKey;
    /**
     * Fixed at construction and passed to every bind for the row click listener.
     */
    public final EcardCallback handler;

    public MemberEcardAdapter(Activity activity, List<EcardModel> cards, String memberKey, EcardCallback handler) {
        this.cards = cards;
        this.activity = activity;
        this.memberKey = memberKey;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return (cards != null) ? cards.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.adapter_e_card_tpa, parent, false, true);
        return new EcardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EcardViewHolder ecardViewHolder = (EcardViewHolder) holder;
        EcardModel model = cards.get(position);
        ecardViewHolder.bind(model, handler);
    }

    public class EcardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets listeners in other files reach activity and memberKey.
         */
        public final MemberEcardAdapter adapter = MemberEcardAdapter.this;
        public TextView nameView, relationshipView, genderView, ageView, symbolView;
        public ImageView cardImage;
        public ImageView shareButton;
        public ImageView downloadButton;
        public LinearLayout optionsLayout;

        public EcardViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.img_ecard);
            symbolView = itemView.findViewById(R.id.txt_symbol);
            nameView = itemView.findViewById(R.id.txt_name);
            relationshipView = itemView.findViewById(R.id.txt_relationship);
            genderView = itemView.findViewById(R.id.txt_gender);
            ageView = itemView.findViewById(R.id.txt_age);
            optionsLayout = itemView.findViewById(R.id.linear_options);
            shareButton = itemView.findViewById(R.id.img_share_before_swipe);
            downloadButton = itemView.findViewById(R.id.img_download_before_swipe);
            optionsLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }

        public void bind(EcardModel model, EcardCallback handler) {
            // Only a null bitmap falls back to the drawable; a non-null bitmap is set directly,
            // with no loading step.
            if (model.getEcard_img() == null) {
                Bitmap icon = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.healthcard);
                cardImage.setImageBitmap(icon);
            } else {
                cardImage.setImageBitmap(model.getEcard_img());
            }
            adapter.ecardName = model.getName();
            adapter.relationship = model.getRelationship();
            adapter.age = model.getAge();
            adapter.gender = model.getGender();
            adapter.userId = model.getUserid();
            adapter.policyGroupSeqId = model.getPolicygrpseqid();
            adapter.memSeqId = model.getMemseqid();
            adapter.entity = model.getEntity();
            // These writes run before the gender is shortened, so the saved gender is the model's
            // raw value while the view gets one letter. A null gender passes through these writes
            // but throws NullPointerException at the comparisons below.
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardname", adapter.ecardName);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardrelationship", adapter.relationship);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardage", adapter.age);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardgender", adapter.gender);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecarduserid", adapter.userId);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardpolicygrpseqid", adapter.policyGroupSeqId);
            EcardHelper.putPrefString(adapter.activity, "ecard", "entity", adapter.entity);
            EcardHelper.putPrefString(adapter.activity, "ecard", "ecardmemseqid", adapter.memSeqId);
            // shorten the stored gender to a single letter for display
            if (adapter.gender.equalsIgnoreCase("MAL")) {
                // Matching ignores case, so "MAL", "mal" and "Male" all end as M; "FEM" or
                // "Female" gives F, and any other value, such as "U" or "", gives O.
                adapter.gender = "M";
            } else if (adapter.gender.equalsIgnoreCase("Male")) {
                adapter.gender = "M";
            } else if (adapter.gender.equalsIgnoreCase("FEM")) {
                adapter.gender = "F";
            } else if (adapter.gender.equalsIgnoreCase("Female")) {
                adapter.gender = "F";
            } else {
                adapter.gender = "O";
            }
            nameView.setText(adapter.ecardName);
            CommonUtils.appendTwoAndSetText(new StringBuilder(), adapter.relationship, ",", relationshipView);
            CommonUtils.appendTwoAndSetText(new StringBuilder(), adapter.age, ",", ageView);
            genderView.setText(adapter.gender);
            try {
                // substring(0, 1) throws on an empty or null name; the catch prints the exception,
                // and the symbol view keeps the text it already had.
                symbolView.setText(adapter.ecardName.substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a non-null bitmap enables image, download and share; the else also clears
            // listeners that a recycled holder's earlier row left behind.
            if (model.getEcard_img() != null) {
                cardImage.setOnClickListener(new EcardActionListener(this, model));
                downloadButton.setOnClickListener(new MemberEcardDownloadClickListener(this, model));
                shareButton.setOnClickListener(new EcardShareClickListener(this, model));
            } else {
                // Without a handler the views stay unclickable, so a tap reaches the row's handler.
                cardImage.setOnClickListener(null);
                cardImage.setClickable(false);
                downloadButton.setOnClickListener(null);
                downloadButton.setClickable(false);
                shareButton.setOnClickListener(null);
                shareButton.setClickable(false);
            }
            // Set for every row, with or without a bitmap, and replaced on each bind.
            itemView.setOnClickListener(new MemberEcardItemClickListener(this, handler, model));
        }

    }
}
