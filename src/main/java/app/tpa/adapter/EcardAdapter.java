/*
 * Binds EcardModel rows into a RecyclerView of member e-cards. Each row shows the card image or a
 * default health-card drawable, plus name, relationship, member ID, age, a short gender code and
 * the name's first letter. Each bind first copies the row's values into the adapter's public
 * fields and the "ecard" preferences, then reads them back from those fields to fill the views. As
 * a result, both always hold the most recently bound row. Rows with an image get view, download
 * and share listeners, and every row tap reaches the EcardCallback through EcardItemClickListener.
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

import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

import java.util.List;

import ui.callbacks.EcardCallback;

public class EcardAdapter extends RecyclerView.Adapter {


    public List<EcardModel> ecards;
    public final EcardCallback actionHandler;
    public Activity activity;
    /**
     * These fields are overwritten on every bind and act as scratch space for the row being bound;
     * key comes from the constructor and binding leaves it alone.
     */
    public String name, relationship, age, gender, userId, enrollmentId, policyGroupSeqId, memberSeqId,key,entity;

    public EcardAdapter(Activity activity, List<EcardModel> ecards,String key, EcardCallback actionHandler) {
        this.ecards = ecards;
        this.activity = activity;
        this.key = key;
        this.actionHandler = actionHandler;
    }

    @Override
    public int getItemCount() {
        if (ecards != null) {
            return ecards.size();
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EcardViewHolder ecardViewHolder = ((EcardViewHolder) holder);
        final EcardModel model = ecards.get(position);
        final EcardCallback actionHandler = this.actionHandler;


        // A null image falls back to the healthcard drawable, decoded afresh on each such bind.
        if (model.getEcard_img() == null) {
            Bitmap icon = BitmapFactory.decodeResource(ecardViewHolder.adapter.activity.getResources(),
                    R.drawable.healthcard);
            ecardViewHolder.ecardImage.setImageBitmap(icon);

        } else {
            ecardViewHolder.ecardImage.setImageBitmap(model.getEcard_img());

        }

        ecardViewHolder.adapter.name = model.getName();
        ecardViewHolder.adapter.relationship = model.getRelationship();
        ecardViewHolder.adapter.age = model.getAge();
        ecardViewHolder.adapter.gender = model.getGender();
        ecardViewHolder.adapter.userId = model.getUserid();

        ecardViewHolder.adapter.enrollmentId = model.getEnrollmentID();
        ecardViewHolder.adapter.policyGroupSeqId = model.getPolicygrpseqid();
        ecardViewHolder.adapter.memberSeqId = model.getMemseqid();
        ecardViewHolder.adapter.entity = model.getEntity();

        ecardViewHolder.memberNameText.setText(ecardViewHolder.adapter.name);
        ecardViewHolder.relationshipNameText.setText(ecardViewHolder.adapter.relationship);
        ecardViewHolder.memberIdText.setText(ecardViewHolder.adapter.enrollmentId);

        // These are saved before gender is shortened below, so the preferences keep the raw value,
        // e.g. "Female" rather than "F"; each bind replaces the previous row's values.
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardname", ecardViewHolder.adapter.name);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardrelationship", ecardViewHolder.adapter.relationship);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardage", ecardViewHolder.adapter.age);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardgender", ecardViewHolder.adapter.gender);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecarduserid", ecardViewHolder.adapter.userId);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardpolicygrpseqid", ecardViewHolder.adapter.policyGroupSeqId);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "entity", ecardViewHolder.adapter.entity);
        EcardHelper.putPrefString(ecardViewHolder.adapter.activity, "ecard", "ecardmemseqid", ecardViewHolder.adapter.memberSeqId);

        // The mapping ignores case: "MAL" or "Male" becomes "M", "FEM" or "Female" becomes "F",
        // and anything else, such as "Other", becomes "O".
        if (ecardViewHolder.adapter.gender.equalsIgnoreCase("MAL")) {
            ecardViewHolder.adapter.gender = "M";
        } else if (ecardViewHolder.adapter.gender.equalsIgnoreCase("Male")) {
            ecardViewHolder.adapter.gender = "M";
        } else if (ecardViewHolder.adapter.gender.equalsIgnoreCase("FEM")) {
            ecardViewHolder.adapter.gender = "F";
        } else if (ecardViewHolder.adapter.gender.equalsIgnoreCase("Female")) {
            ecardViewHolder.adapter.gender = "F";
        } else {
            ecardViewHolder.adapter.gender = "O";
        }

        ecardViewHolder.nameText.setText(ecardViewHolder.adapter.name);
        // Relationship and age are each passed with a "," to CommonUtils.appendTwoAndSetText,
        // which fills their text views.
        CommonUtils.appendTwoAndSetText(new StringBuilder(),ecardViewHolder.adapter.relationship, ",",ecardViewHolder.relationshipText);
        CommonUtils.appendTwoAndSetText(new StringBuilder(),ecardViewHolder.adapter.age, ",",ecardViewHolder.ageText);
        ecardViewHolder.genderText.setText(ecardViewHolder.adapter.gender);
        // An empty or null name makes this throw; the exception is only printed, so the symbol
        // view keeps whatever text the recycled holder showed before.
        try {
            ecardViewHolder.symbolText.setText(ecardViewHolder.adapter.name.substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view button and the card image share EcardSecondaryClickListener, while download and
        // share each have their own listener.
        if (model.getEcard_img() != null) {
            ecardViewHolder.viewEcardButton.setOnClickListener(new EcardSecondaryClickListener(ecardViewHolder,model));
            ecardViewHolder.ecardImage.setOnClickListener(new EcardSecondaryClickListener(ecardViewHolder,model));
            ecardViewHolder.downloadButton.setOnClickListener(new EcardDownloadClickListener(ecardViewHolder,model));
            ecardViewHolder.shareButton.setOnClickListener(new EcardOpenClickListener(ecardViewHolder,model));
        } else {
            // Without a handler the views stay unclickable, so a tap reaches the row's handler.
            ecardViewHolder.viewEcardButton.setOnClickListener(null);
            ecardViewHolder.viewEcardButton.setClickable(false);
            ecardViewHolder.ecardImage.setOnClickListener(null);
            ecardViewHolder.ecardImage.setClickable(false);
            ecardViewHolder.downloadButton.setOnClickListener(null);
            ecardViewHolder.downloadButton.setClickable(false);
            ecardViewHolder.shareButton.setOnClickListener(null);
            ecardViewHolder.shareButton.setClickable(false);
        }

       // Set on every row, with or without an image.
       ecardViewHolder.itemView.setOnClickListener(new EcardItemClickListener(ecardViewHolder, actionHandler, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateWithTouchFilter(activity, R.layout.adapter_new_ecard_tpa, parent, false, true);
        return new EcardViewHolder(itemView);
    }

    public class EcardViewHolder extends RecyclerView.ViewHolder {

        // Adapter that created this holder
        public final EcardAdapter adapter = EcardAdapter.this;
        public ImageView ecardImage,downloadButton,shareButton,viewEcardButton;
        public TextView relationshipText,nameText,ageText,genderText,symbolText;
        public RobotoMedium memberNameText,relationshipNameText,memberIdText;
        public LinearLayout optionsLayout;

        public EcardViewHolder(View view) {
            super(view);

            ecardImage = view.findViewById(R.id.img_ecard);
            symbolText = view.findViewById(R.id.txt_symbol);
            nameText = view.findViewById(R.id.txt_name);
            relationshipText = view.findViewById(R.id.txt_relationship);
            genderText = view.findViewById(R.id.txt_gender);
            ageText = view.findViewById(R.id.txt_age);
            optionsLayout = view.findViewById(R.id.linear_options);
            shareButton = view.findViewById(R.id.img_share_before_swipe);
            downloadButton = view.findViewById(R.id.img_download_before_swipe);
            // Options, download and share are made visible once per created holder; binding never
            // hides them, even for rows without an image.
            optionsLayout.setVisibility(View.VISIBLE);

            downloadButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            memberNameText = view.findViewById(R.id.memberNameView);
            relationshipNameText = view.findViewById(R.id.relationshipNameView);
            memberIdText = view.findViewById(R.id.vidalIdView);
            viewEcardButton = view.findViewById(R.id.viewEcardImg);



        }
    }

}
