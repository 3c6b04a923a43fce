/*
 * Shows the "Reason for Consultation" screen: a question field plus a list of specialists whose
 * type equals the active consultation's specialist_type. The list is filtered once in onCreate
 * from the shared SpecialistUtils.specialists and handed to SpecialistListAdapter. Layout changes
 * and the Continue button are handled by GarvavoReasonLayoutListener and
 * GarvavoReasonSubmitClickListener, which both receive this activity. Tapping a specialist row
 * opens SpecialistGarvavo in a view-only mode.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;
import app.core.BaseScreenActivity;
import app.garvavo.listeners.GarvavoReasonLayoutListener;
import app.garvavo.listeners.GarvavoReasonSubmitClickListener;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.util.ArrayList;
import java.util.List;

public class NewConsultationReasonTalkNowGarvavo extends BaseScreenActivity {
    public String className = this.getClass().getName();
    /**
     * Public view fields, all assigned in onCreate before either listener is attached.
     */
    public EditText questionEdit;
    public LinearLayout bodyLayout;
    public ScrollView scrollParent;
    public ListView doctorList;
    public LatoRegularText continueButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_reason);
        questionEdit = (EditText) findViewById(R.id.question);
        questionEdit.setTypeface(Constants.appTypeface);
        bodyLayout = (LinearLayout) findViewById(R.id.body_2);
        scrollParent = (ScrollView) findViewById(R.id.scroll_parent);
        LatoRegularText listTitle = (LatoRegularText) findViewById(R.id.list_title);

        doctorList = (ListView) findViewById(R.id.doc_list);
        continueButton = (LatoRegularText) findViewById(R.id.category_continue);
        // The question field gets the shared ASCII filter and the touch-intercept listener from
        // CommonMethods.
        CommonMethods.setAsciiFilter(questionEdit);
        CommonMethods.setTouchInterceptListener(questionEdit);


        List<SpecialistModel> filteredSpeciliasts = new ArrayList<SpecialistModel>();

        // Keep only specialists of the consultation's specialist type
        int count = SpecialistUtils.specialists.size();
        // Example: with specialists of types X, Y and X and a consultation of type X, the adapter
        // gets the first and third entries in their original order.
        for (int j = 0; j < count; j++) {
            if (SpecialistUtils.specialists.get(j).specialist_type.equals(AppUtils.getActiveConsultation().specialist_type)) {
                filteredSpeciliasts.add((SpecialistModel) SpecialistUtils.specialists.get(j));
            }
        }
        // The third argument is null, and the adapter constructor does not store it anyway.
        SpecialistListAdapter adapter = new SpecialistListAdapter(this, filteredSpeciliasts, null);
        doctorList.setAdapter(adapter);

        continueButton.setText("Continue");

        View rootView = findViewById(R.id.parent);
        // The listener is registered on the root view's tree observer, so it is called on every
        // global layout pass of this screen.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GarvavoReasonLayoutListener(this, rootView));

        continueButton.setOnClickListener(new GarvavoReasonSubmitClickListener(this));
        CommonMethods.setToolbarWithTitle(this, "Reason for Consultation");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per filtered specialist, showing name, qualifications, type, picture and an
     * icon for the consultation type.
     */
    public class SpecialistListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;
        public List<SpecialistModel> specialists;
        /**
         * Computed once when the adapter is created: 2 for a video consultation, otherwise 1.
         */
        public int consultationMode = AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_video)) ? 2 : 1;

        public SpecialistListAdapter(Context c,
                                     List specialists, GarvavoReasonLayoutListener doctorListClickListener) {
            super();
            this.context = c;

            this.specialists = new ArrayList<SpecialistModel>();
            // The adapter keeps the caller's list itself, so getCount and getView read that same
            // list.
            this.specialists = specialists;

        }


        @Override
        public int getCount() {
            return specialists.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0 for every position. Row data is reached
            // only through the specialists list inside getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String profilePictureBigUrl = "";
            inflater = LayoutInflater.from(NewConsultationReasonTalkNowGarvavo.this);


            final SpecialistModel specialist = specialists.get(i);
            View specialistCell = inflater.inflate(R.layout.item_list_new_specialist, null);

            LatoBoldText docName = (LatoBoldText) specialistCell.findViewById(R.id.doc_name);


            LatoRegularText docQualification = (LatoRegularText) specialistCell.findViewById(R.id.doc_qualification);

            LatoRegularText docDescription = (LatoRegularText) specialistCell.findViewById(R.id.doc_description);

            LinearLayout specialistCellLayout = (LinearLayout) specialistCell.findViewById(R.id.specialist_cell);

            BorderedCircleImageView docProfilePic = (BorderedCircleImageView)specialistCell.findViewById(R.id.docProfilePic);
            ImageView docConsultBtn = (ImageView) specialistCell.findViewById(R.id.consultBtn);
            ImageView onlineimg = (ImageView) specialistCell.findViewById(R.id.online_img);
            String consultationtype = "";
            try {
                // The icon follows the "ConsultationTypeTalkNow" preference: phone or video when
                // it matches those types. A null, empty or any other value falls through to the
                // text icon.
                consultationtype = (AppUtils.getPreference("ConsultationTypeTalkNow"));
            }catch(Exception e){
                e.printStackTrace();
            }
            if(consultationtype != null && !consultationtype.equalsIgnoreCase("") && consultationtype.equalsIgnoreCase(getString(R.string.consult_type_phone))) {
                docConsultBtn.setImageDrawable( ContextCompat.getDrawable(this.context, R.drawable.phone));
            }
            else if(consultationtype != null && !consultationtype.equalsIgnoreCase("") && consultationtype.equalsIgnoreCase(getString(R.string.consult_type_video))) {
                docConsultBtn.setImageDrawable( ContextCompat.getDrawable(this.context, R.drawable.video_icon));
            }
            else {
                docConsultBtn.setImageDrawable(this.context.getResources().getDrawable(R.drawable.text_icon));
            }
            // Whichever icon was picked, it is tinted light blue.
            docConsultBtn.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);


            // Both modes and the default branch hide the online indicator, so it never shows. The
            // talk_now check further down only hides it again.
            switch (consultationMode) {

                case 1:


                    onlineimg.setBackgroundResource(R.drawable.offline_circli);

                    onlineimg.setVisibility(View.GONE);

                    break;

                case 2:


                    onlineimg.setBackgroundResource(R.drawable.offline_circli);

                    onlineimg.setVisibility(View.GONE);


                    break;

                default:

                    onlineimg.setVisibility(View.GONE);

                    break;

            }

            try {
                // The specialist's thumbnail path is appended to the server base address.
                // R.drawable.avatar is passed along with it to the image request.
                profilePictureBigUrl = "https://portal.example:7744/" +
                        specialist.profile_pic_thumbnail;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Load the specialist's thumbnail at 270x270 into the profile picture
            RequestCreator imageRequest = CommonUtils.createImageRequest(profilePictureBigUrl, R.drawable.avatar);
            imageRequest.resize(270, 270);
            imageRequest.centerCrop();
            imageRequest.into(docProfilePic, null);
            // Specialists marked is_doctor get a "Dr. " prefix before their full name.
            if (specialist.is_doctor) {
                docName.setText(CommonUtils.newBuilderWithString("Dr. ").append(specialist.full_name).toString());
            } else {
                docName.setText(specialist.full_name);
            }
            docQualification.setText(specialist.qualifications);
            docDescription.setText(specialist.specialist_type);
            if (!specialist.talk_now) {
                onlineimg.setVisibility(View.GONE);
            }


            // Opens the specialist's profile by slug with VIEW_TYPE_NOACTIONS. This screen stays
            // on the back stack.
            specialistCellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent specialist_intent = new Intent(NewConsultationReasonTalkNowGarvavo.this, SpecialistGarvavo.class);

                    specialist_intent.putExtra("specialist_slug", specialist.user_slug_id);
                    specialist_intent.putExtra("VIEW_TYPE", "VIEW_TYPE_NOACTIONS");
                    startActivity(specialist_intent);
                }
            });
            return specialistCell;
        }


    }
}
