/*
 * Drives the home screen list: a RecyclerView adapter that lays out a greeting row, optional
 * report and referral-offer rows, a search box, one row per clinic and a closing General Medicine
 * row. loadData parses the saved clinic JSON and indexes the local specialist table, then
 * computePositions derives the row indices that getItemViewType, onBindViewHolder and getItemCount
 * all read, so those indices must be recomputed whenever clinics, hasOffer or referralCodes
 * change. Tapping a clinic row posts its filter through LoadSpecialistsTask and records the clinic
 * in the active consultation; the task stores the server reply under a key built from that
 * consultation and opens ClinicGarvavoActivity. Hiding a referral offer saves its code and reloads
 * the data.
 */
package app.garvavo.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoLightText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SearchGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ClinicModel;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Clinic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row layout is index based: the int fields below hold the first and last position of each
 * section, with -1 meaning the section is absent, and every adapter callback decides what a
 * position shows by comparing it against them.
 */
public class ClinicHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Height in pixels of every clinic row, 45% of the screen width; a 1080-wide screen gives
     * 486.0, applied as 486.
     */
    public Double itemHeight;
    public int screenWidth;
    public Activity activity;
    public FrameLayout.LayoutParams footerParams;
    public FrameLayout.LayoutParams footerParamsWithMargin;
    /**
     * Number of rows ahead of the first clinic, added to the clinic count in getItemCount. It is
     * static, so every adapter instance shares it and the latest computePositions call sets it for
     * all of them.
     */
    public static int offset;
    /**
     * Static like offset, so it is shared across instances; computePositions resets it to 1 before
     * working out its real value.
     */
    public static int searchPosition = 1;
    /**
     * Filled by loadData; null when nothing usable was saved, and getItemCount then reports no
     * rows at all.
     */
    public List<ClinicModel> clinics;
    /**
     * Copied from SpecialistUtils.selectedClinic when the closing General Medicine row is tapped.
     */
    public ClinicModel selectedClinic = null;
    /**
     * Each entry is one JSON object as a string, read by an offer row for referral_code,
     * referral_code_name, specialist_full_name, specialist_qualifications, specialist_picture and
     * specialist_slug_id. loadData replaces it with an empty list whenever the clinic list parses.
     */
    public ArrayList<String> referralCodes = new ArrayList<>();
    /**
     * Distinct active colors of the first four clinics, filled only when there are more than three
     * clinics, so it holds at most four entries; the closing row picks from it.
     */
    public ArrayList<String> clinicColors = new ArrayList<>();
    /**
     * When true, computePositions reserves position 1 for the report row and pushes the later
     * sections down by one.
     */
    public Boolean hasOffer = false;
    /**
     * computePositions resets each of these indices to -1 except doctorStart and doctorEnd, which
     * keep whatever value they were given from outside it.
     */
    public int referralStart = -1;
    public int clinicStart = -1;
    public int clinicEnd = -1;
    public int doctorStart = -1;
    public int doctorEnd = -1;
    public int referralEnd = -1;
    public int reportPosition = -1;
    /**
     * Subtracted from a row position to get the clinic index; after computePositions it always
     * equals searchPosition + 1.
     */
    public int clinicOffset = 2;
    public LocalDbHelper dbHelper;

    /**
     * Keyed by the specialist_slug column; a later row with the same slug replaces an earlier one.
     */
    public HashMap<String, SpecialistModel> specialistsBySlug = new HashMap<>();

    /**
     * Holder for clinic rows and the closing row; binding uses the category text, the count text,
     * the icon, the parent layout sized to itemHeight and the layout whose background takes the
     * clinic color.
     */
    public static class ClinicViewHolder extends RecyclerView.ViewHolder {
        public LatoRegularText categoryText, clinicCountText;
        public ImageView categoryIcon;
        public LinearLayout parentLayout, bgColorLayout;

        public ClinicViewHolder(View itemView) {
            super(itemView);
            LatoRegularText welcomeTxt = (LatoRegularText) itemView.findViewById(R.id.welcomeTxt);
            categoryText = (LatoRegularText) itemView.findViewById(R.id.category_text);
            clinicCountText = (LatoRegularText) itemView.findViewById(R.id.clinicListCount);
            LatoRegularText offerText = (LatoRegularText) itemView.findViewById(R.id.offer_text);
            LatoRegularText docQualification = (LatoRegularText) itemView.findViewById(R.id.doc_qualification);
            LatoBoldText docName = (LatoBoldText) itemView.findViewById(R.id.doc_name);
            categoryIcon = (ImageView) itemView.findViewById(R.id.category_icon);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            bgColorLayout = (LinearLayout) itemView.findViewById(R.id.layout_bg_color);
            LinearLayout corporateBlock = (LinearLayout) itemView.findViewById(R.id.corporate_block);
            LinearLayout specialistCell = (LinearLayout) itemView.findViewById(R.id.specialist_cell);
            LinearLayout offerOptions = (LinearLayout) itemView.findViewById(R.id.offer_options);
            BorderedCircleImageView profilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);

        }
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {

        public ReportViewHolder(View itemView) {
            super(itemView);

            BorderedCircleImageView docProfilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic_2);
            TextView welcomeTxt = (TextView) itemView.findViewById(R.id.welcomeTxt);
            LinearLayout reportParent = (LinearLayout) itemView.findViewById(R.id.report_parent_block);
            LinearLayout lay1 = (LinearLayout) itemView.findViewById(R.id.lay1);
            LinearLayout lay2 = (LinearLayout) itemView.findViewById(R.id.lay2);
            LinearLayout docHeaderBody = (LinearLayout) itemView.findViewById(R.id.doc_header_body);
            LinearLayout answersLayout = (LinearLayout) itemView.findViewById(R.id.answers_layout);
            LinearLayout feelingBetterLy = (LinearLayout) itemView.findViewById(R.id.feeling_better_ly);
            LinearLayout feelingNoDiffLy = (LinearLayout) itemView.findViewById(R.id.feeling_nodiff_ly);
            LinearLayout feelingWorseLy = (LinearLayout) itemView.findViewById(R.id.feeling_worse_ly);
            LinearLayout docHeaderBody2 = (LinearLayout) itemView.findViewById(R.id.doc_header_body2);
            LinearLayout signsList = (LinearLayout) itemView.findViewById(R.id.signs_list);
            LinearLayout footer = (LinearLayout) itemView.findViewById(R.id.footer);
            LinearLayout paginationbar = (LinearLayout) itemView.findViewById(R.id.pagination_parent);
            ImageView feelingBetter = (ImageView) itemView.findViewById(R.id.f_better_l_iv);
            ImageView feelingNodiff = (ImageView) itemView.findViewById(R.id.f_nodiff_l_iv);
            ImageView feelingWorse = (ImageView) itemView.findViewById(R.id.f_worse_l_iv);
            TextView feelingBetterTxt = (TextView) itemView.findViewById(R.id.f_better_l);
            TextView feelingNoDiffTxt = (TextView) itemView.findViewById(R.id.f_nodiff_l);
            TextView feelingWorseTxt = (TextView) itemView.findViewById(R.id.f_worse_l);
            LatoLightText basic_question = (LatoLightText) itemView.findViewById(R.id.basic_question);
            LatoLightText pagination = (LatoLightText) itemView.findViewById(R.id.pagination);
            LatoBoldText previous = (LatoBoldText) itemView.findViewById(R.id.previous);
            LatoBoldText next = (LatoBoldText) itemView.findViewById(R.id.next);
            LatoBoldText done = (LatoBoldText) itemView.findViewById(R.id.done);
        }

    }

    /**
     * Holder for the search row; both the surrounding layout and the text field open SearchGarvavo
     * when tapped.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public EditText edittxt;

        public LinearLayout searchParent;

        public SearchViewHolder(View itemView) {
            super(itemView);
            searchParent = (LinearLayout) itemView.findViewById(R.id.searchbox_parent);
            edittxt = (EditText) itemView.findViewById(R.id.inputSearch);
            ImageView search_img = (ImageView) itemView.findViewById(R.id.search_img);
            ImageView cancel_img = (ImageView) itemView.findViewById(R.id.cleartext);
        }
    }

    /**
     * Holder created for view type 1, the positions from doctorStart to doctorEnd.
     */
    public static class DoctorCardViewHolder extends RecyclerView.ViewHolder {


        public DoctorCardViewHolder(View itemView) {
            super(itemView);
            LinearLayout parent_layout = (LinearLayout) itemView.findViewById(R.id.parent);
            LinearLayout head_1 = (LinearLayout) itemView.findViewById(R.id.head_1);
            LinearLayout search_lay = (LinearLayout) itemView.findViewById(R.id.search_layout);
            LinearLayout scroll_lay = (LinearLayout) itemView.findViewById(R.id.scrolldown_layout);
            TextView doc_qualification = (TextView) itemView.findViewById(R.id.doc_qualification);
            TextView doc_name = (TextView) itemView.findViewById(R.id.doc_name);
            BorderedCircleImageView docProfilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);


            TextView desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            TextView desc_type = (TextView) itemView.findViewById(R.id.doc_type);

            LinearLayout searchbox_parent = (LinearLayout) itemView.findViewById(R.id.searchbox_parent);
            EditText edittxt = (EditText) itemView.findViewById(R.id.inputSearch);
            ImageView search_img = (ImageView) itemView.findViewById(R.id.search_img);
            ImageView cancel_img = (ImageView) itemView.findViewById(R.id.cleartext);

            ImageView specialitytype_iv = (ImageView) itemView.findViewById(R.id.specialitytype_iv);

            LinearLayout layout_footer_btn_1 = (LinearLayout) itemView.findViewById(R.id.layout_footer_btn_1);
            LinearLayout layout_footer_btn_2 = (LinearLayout) itemView.findViewById(R.id.layout_footer_btn_2);


        }
    }


    /**
     * Holder created for view type 4; binding hides its parentLayout.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout parentLayout;

        public BannerViewHolder(View view) {

            super(view);
            parentLayout = (LinearLayout) view.findViewById(R.id.parent);
            ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_iv);
        }
    }

    /**
     * Holder for one referral offer; offerblock_layout is collapsed when the offer must not show,
     * and offerOptions opens the hide menu.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        public LatoRegularText offerText;
        public LatoRegularText docQualification;
        public LatoBoldText docName;

        public LinearLayout offerOptions;
        public LinearLayout offerblock_layout;
        public LinearLayout specialistCell;
        public BorderedCircleImageView profilePic;

        public OfferViewHolder(View itemView) {
            super(itemView);
            offerOptions = (LinearLayout) itemView.findViewById(R.id.offer_options);

            LinearLayout offerBlock_head = (LinearLayout) itemView.findViewById(R.id.offer_block_head);
            offerblock_layout = (LinearLayout) itemView.findViewById(R.id.offerblock_layout);
            specialistCell = (LinearLayout) itemView.findViewById(R.id.specialist_cell);
            offerText = (LatoRegularText) itemView.findViewById(R.id.offer_text);
            docQualification = (LatoRegularText) itemView.findViewById(R.id.doc_qualification);
            docName = (LatoBoldText) itemView.findViewById(R.id.doc_name);
            profilePic = (BorderedCircleImageView) itemView.findViewById(R.id.docProfilePic);
        }

    }

    /**
     * Holder for the greeting row at position 0, with the greeting text and the outpatient and
     * hospital blocks whose image heights follow the screen height.
     */
    public static class OutpatientViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout corporatelayout;
        public LinearLayout outpatientLayout;
        public LinearLayout hospitalLayout;
        public ImageView outpatientImage;
        public TextView helloTxt;
        public ImageView hospitalImage;

        public OutpatientViewHolder(View itemView) {
            super(itemView);
            corporatelayout = (LinearLayout) itemView.findViewById(R.id.corporate_block);
            outpatientLayout = (LinearLayout) itemView.findViewById(R.id.layout_outpatient);
            hospitalLayout = (LinearLayout) itemView.findViewById(R.id.layout_parent_hospital1);
            ImageView referalImage = (ImageView) itemView.findViewById(R.id.referral_iv);
            outpatientImage = (ImageView) itemView.findViewById(R.id.home_img_outpatient);
            TextView referalTxt = (TextView) itemView.findViewById(R.id.referral_tv);
            helloTxt = (TextView) itemView.findViewById(R.id.hello_outpatient);
            hospitalImage = (ImageView) itemView.findViewById(R.id.home_img_hospital_1);
        }
    }

    /**
     * loadData runs first, so clinics and the row indices are ready before the RecyclerView asks
     * for a count; with no saved clinic list it also starts HomeGarvavoActivity from here.
     */
    public ClinicHomeAdapter(Activity context) {
        activity = context;
        loadData();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = CommonMethods.getScreenWidth();
        itemHeight = screenWidth * 0.45;
        int itemHeightInt = itemHeight.intValue();

        // The later gravity assignment replaces BOTTOM with BOTTOM|CENTER, so this ends
        // bottom-centred with a 60 dp bottom margin; footerParams below is the same placement with
        // no margin.
        footerParamsWithMargin = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParamsWithMargin.gravity = Gravity.BOTTOM;
        footerParamsWithMargin.setMargins(0, 0, 0, CommonMethods.dipToPx(60));
        footerParamsWithMargin.gravity = Gravity.BOTTOM | Gravity.CENTER;

        footerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        footerParams.setMargins(0, 0, 0, 0);

    }

    /**
     * Reparses, recomputes and redraws every row; computePositions runs here again so the indices
     * are reset even when loadData skipped it because clinics came back null.
     */
    public void reload() {
        loadData();
        computePositions();
        notifyDataSetChanged();
    }

    /**
     * Parses the clinic list saved by AppUtils and indexes the local specialist table. When the
     * saved value is missing or parses to null, it opens HomeGarvavoActivity and leaves clinics
     * null, which makes getItemCount return 0.
     */
    public void loadData() {
        String raw = AppUtils.getClinicResponse();

        // The anonymous TypeToken subclass keeps the generic List<ClinicModel> type, which a plain
        // class literal would lose to erasure, so Gson builds ClinicModel objects rather than
        // maps.
        Type typeClinic = new TypeToken<List<ClinicModel>>() {
        }.getType();
        Gson gsonClinic = new Gson();
        clinics = gsonClinic.fromJson(raw, typeClinic);
        if (clinics != null) {

            dbHelper = SpecialistUtils.getDatabase(activity);
            // Cleared on every successful parse; offer rows disappear until the list is filled
            // again.
            referralCodes = new ArrayList<>();
            String sql = "select * from specialist";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            int specialisSize = cursor.getCount();
            // Each cursor row becomes one SpecialistModel put into specialistsBySlug; the map
            // itself is not cleared here, so entries from earlier loads remain beside new ones.
            while (cursor.moveToNext()) {
                SpecialistModel specialistModel = new SpecialistModel();
                // A failure on any column, such as a missing column (getColumnIndex gives -1) or a
                // NULL listed_specialist or is_doctor value that makes equalsIgnoreCase throw,
                // skips only that row and the loop goes on.
                try {

                    specialistModel.user_slug_id = cursor.getString(cursor.getColumnIndex("specialist_slug"));
                    specialistModel.specialist_permalink = cursor.getString(cursor.getColumnIndex("specialist_permalink"));
                    specialistModel.full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                    specialistModel.specialist_type = cursor.getString(cursor.getColumnIndex("specialist_type"));
                    specialistModel.qualifications = cursor.getString(cursor.getColumnIndex("qualifications"));
                    specialistModel.areas_of_specialization = cursor.getString(cursor.getColumnIndex("areas_of_specialization"));
                    specialistModel.long_description = cursor.getString(cursor.getColumnIndex("description"));
                    specialistModel.profile_pic_thumbnail = cursor.getString(cursor.getColumnIndex("profile_pic_thumbnail"));
                    // profile_pic has its own try, so a failure reading it leaves profile_pic
                    // unset but still keeps the row.
                    try {
                        specialistModel.profile_pic = cursor.getString(cursor.getColumnIndex("profile_pic"));
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    // These flags are stored as text; only "true" in any letter case counts as
                    // true, every other value is false.
                    specialistModel.listed_specialist = cursor.getString(cursor.getColumnIndex("listed_specialist")).equalsIgnoreCase("true");
                    specialistModel.is_doctor = cursor.getString(cursor.getColumnIndex("is_doctor")).equalsIgnoreCase("true");
                    specialistModel.patient_slugs = cursor.getString(cursor.getColumnIndex("patient_slugs"));
                    specialistsBySlug.put(specialistModel.user_slug_id, specialistModel);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Positions are computed only once clinics is known to be non-null, since they feed
            // getItemCount.
            computePositions();
        } else {
            // With no clinic list the home activity is opened, and this adapter stays empty
            // because clinics is null.
            Intent intent = new Intent(activity, HomeGarvavoActivity.class);
            activity.startActivity(intent);
        }
        // Rebuilt on every call. Example: first four clinics colored A, B, A, C give [A, B, C],
        // since a repeated color is added once.
        clinicColors= new ArrayList<>();
        if(clinics!=null && clinics.size()>3) {
            for (int i = 0; i < 4; i++) {
                if(clinics!=null&&i<=clinics.size()&&clinics.get(i)!=null) {
                    if(!clinicColors.contains(clinics.get(i).active_color))
                    clinicColors.add(clinics.get(i).active_color);
                }

            }
        }

    }

    // Row 0 is the greeting; the report row, referral offers and the search box follow before the clinics.
    public void computePositions() {


        // Every index is reset first so a section that disappeared since the last call does not
        // keep a stale position.
        offset = 0;
        referralStart = -1;
        referralEnd = -1;
        reportPosition = -1;
        clinicStart = -1;
        clinicEnd = -1;
        searchPosition = 1;
        clinicOffset = 2;

        if (hasOffer) {
            reportPosition = 1;
        }
        // Referral rows follow the report row when it exists and start at 1 otherwise. Example
        // with the report row and two codes: referralStart 2, referralEnd 3.
        if (referralCodes.size() > 0) {
            referralStart = 1;
            if (reportPosition != -1) {
                referralStart = reportPosition + 1;
            } else {
                referralStart = 1;
            }
            referralEnd = referralStart + (referralCodes.size() - 1);
        }

        // The search box sits right after the last earlier section. Continuing the example, search
        // goes to 4 and clinicOffset to 5; with no report row and no referrals, search is 1 and
        // clinicOffset 2.
        if (referralEnd != -1) {
            searchPosition = referralEnd + 1;
        } else if (reportPosition != -1) {
            searchPosition = reportPosition + 1;
        } else searchPosition = 1;

        clinicOffset = searchPosition + 1;
        try {
            String oof = clinicOffset +
                    "===" + searchPosition +
                    "===" + referralStart +
                    "===" + referralEnd +
                    "===" + hasOffer +
                    "===" + reportPosition;
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        // clinics.size() throws when clinics is null and the catch leaves offset at 0; otherwise
        // offset takes clinicOffset.
        try {
            clinics.size();
            offset = clinicOffset;
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    /**
     * Checks run in order and the first match wins. Types 0 to 5 pick a specific holder in
     * onCreateViewHolder, while 6 falls through to ClinicViewHolder, which serves clinic rows and
     * the closing row. With the indices computePositions leaves, the doctor and clinic ranges stay
     * at -1, so clinic rows get type 6.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) return 0;
        if (position >= doctorStart && position <= doctorEnd) return 1;
        if (position >= referralEnd && position <= referralEnd) return 5;
        if (position == reportPosition) return 2;
        if (position == searchPosition) return 3;
        if (position >= clinicStart && position <= clinicEnd) return 4;

        return 6;
    }

    /**
     * Each layout is inflated with attachToRoot false because the RecyclerView attaches the view
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new OutpatientViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_first_row, parent, false));
        }
        if (viewType == 1) {
            return new DoctorCardViewHolder(LayoutInflater.from(activity).inflate(R.layout.doc_card_outpatient_two, parent, false));
        }
        if (viewType == 2) {
            return new ReportViewHolder(LayoutInflater.from(activity).inflate(R.layout.report_layout, parent, false));
        }
        if (viewType == 5) {
            return new OfferViewHolder(LayoutInflater.from(activity).inflate(R.layout.offer_block, parent, false));
        }
        if (viewType == 3) {
            return new SearchViewHolder(LayoutInflater.from(activity).inflate(R.layout.searchbox_layout, parent, false));
        }
        if (viewType == 4) {
            return new BannerViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_hospitalbranch_banner, parent, false));
        }

        return new ClinicViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_standard_row, parent, false));
    }

    /**
     * Branches test positions against the same indices getItemViewType uses and cast holder to the
     * class created for that type, so a position must land in matching branches in both methods or
     * the cast throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            OutpatientViewHolder outpatientViewHolder = (OutpatientViewHolder) holder;
            PatientModel activePatient = null;
            try {
                activePatient = new PatientModel();
                // Loads the patient that matches the active-profile criteria; any exception is
                // printed and binding carries on.
                activePatient.addCriteria(activePatient.CRITERIA_ACTIVE_PROFILE);
                activePatient.load();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The corporate block is hidden on every bind of this row.
            outpatientViewHolder.corporatelayout.setVisibility(View.GONE);

            if (activePatient != null) {
                outpatientViewHolder.helloTxt.setText(CommonUtils.newBuilderWithString("Hello, ").append(activePatient.getDisplayName()).toString());
            } else {
                outpatientViewHolder.helloTxt.setText(CommonUtils.newBuilderWithString("Hello, ").append(AppUtils.getSavedUserInfo()).toString());
            }


            // doctorStart stays -1 unless set from outside computePositions, so by default the
            // outpatient block shows and the hospital block is hidden.
            if (doctorStart == -1) {
                outpatientViewHolder.outpatientLayout.setVisibility(View.VISIBLE);
                outpatientViewHolder.hospitalLayout.setVisibility(View.GONE);
            } else {

                // Image height is half the screen height less an allowance picked by that height:
                // above 1240 subtracts 210 dp, exactly 1184 subtracts 260 dp, below 1184 subtracts
                // 280 dp; heights from 1185 to 1240 keep the layout's own height.
                ViewGroup.LayoutParams imageParams = outpatientViewHolder.outpatientImage.getLayoutParams();
                if (CommonMethods.getScreenHeight() > 1240) {
                    imageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(210)) / 2;
                } else if (CommonMethods.getScreenHeight() == 1184) {
                    imageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(260)) / 2;
                } else if (CommonMethods.getScreenHeight() < 1184) {
                    imageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(280)) / 2;
                }
                CommonMethods.getScreenHeight();
                int height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(60)) / 2;
                outpatientViewHolder.outpatientImage.setLayoutParams(imageParams);

                // The hospital image follows the same scheme, with 200 dp subtracted at exactly
                // 1184.
                ViewGroup.LayoutParams ImageParams = outpatientViewHolder.hospitalImage.getLayoutParams();
                if (CommonMethods.getScreenHeight() > 1240) {
                    ImageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(210)) / 2;
                } else if (CommonMethods.getScreenHeight() == 1184) {
                    ImageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(200)) / 2;
                } else if (CommonMethods.getScreenHeight() == 1280) {
                    ImageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(330)) / 2;
                } else if (CommonMethods.getScreenHeight() < 1184) {
                    ImageParams.height = (CommonMethods.getScreenHeight() - CommonMethods.dipToPx(280)) / 2;
                }
                outpatientViewHolder.hospitalImage.setLayoutParams(ImageParams);

                if (clinicStart == -1) {
                    outpatientViewHolder.outpatientLayout.setVisibility(View.VISIBLE);
                    outpatientViewHolder.hospitalLayout.setVisibility(View.GONE);
                } else {
                    outpatientViewHolder.outpatientLayout.setVisibility(View.VISIBLE);
                    outpatientViewHolder.hospitalLayout.setVisibility(View.GONE);
                }
            }


        } else if (position >= doctorStart && position <= doctorEnd) {
            // doctor cards have nothing bound here
        } else if (position >= clinicStart && position <= clinicEnd) {
            // Banner rows are hidden whenever they are bound.
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.parentLayout.setVisibility(View.GONE);


        } else if (position >= referralStart && position <= referralEnd) {
            OfferViewHolder offerViewHolder = (OfferViewHolder) holder;

            if (referralCodes.size() > 0) {
                try {

                    // position - referralStart picks this row's entry; with referralStart 2,
                    // position 3 reads index 1.
                    final JSONObject referral = new JSONObject(referralCodes.get(position - referralStart));

                    final String referral_code = referral.optString("referral_code");
                    // Only codes whose first two characters are "DR" are shown; any other code
                    // shrinks the block to a 1-pixel, gone row and binding stops here.
                    if (!referral_code.substring(0, 2).equals("DR")) {
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
                        offerViewHolder.offerblock_layout.setLayoutParams(params);
                        offerViewHolder.offerblock_layout.setVisibility(View.GONE);
                        return;
                    }
                    // The hidden-offer preference is searched as one string with contains, so a
                    // code counts as hidden when it appears anywhere in that string.
                    if(!AppUtils.getOfferDetailsHidden().equals("") && (AppUtils.getOfferDetailsHidden().contains(referral_code))){
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
                        offerViewHolder.offerblock_layout.setLayoutParams(params);
                        offerViewHolder.offerblock_layout.setVisibility(View.GONE);
                        return;
                    }else{
                        offerViewHolder.offerText.setText(referral.optString("referral_code") + " : " + referral.optString("referral_code_name"));
                        offerViewHolder.docName.setText("Dr. " + referral.optString("specialist_full_name"));
                        offerViewHolder.docQualification.setText(referral.optString("specialist_qualifications"));
                        String profile_url = "";
                        try {
                            // specialist_picture is a server path appended to the host; optString
                            // gives an empty string when the key is absent.
                            profile_url = "https://app-host.example:7744/" + referral.optString("specialist_picture");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The placeholder shows until the download finishes; resize to 270 by 270
                        // with centerCrop fills the square without stretching.
                        RequestCreator imageRequest = Picasso.get().load(profile_url);
                        imageRequest.placeholder(R.drawable.avatar_doc);
                        imageRequest.resize(270, 270);
                        imageRequest.centerCrop();
                        imageRequest.into(offerViewHolder.profilePic, null);


                        LinearLayout offerOptions = offerViewHolder.offerOptions;
                        // The listener captures this row's referral and referral_code, so a
                        // recycled holder gets a new listener on each bind.
                        offerOptions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupMenu popup = new PopupMenu(activity,offerOptions);
                                //Inflating the Popup using xml file
                                new SupportMenuInflater(activity).inflate(R.menu.hide_popup, popup.getMenu());

                                //registering popup with OnMenuItemClickListener
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        // The item is matched by its title text, so the title in
                                        // the hide_popup menu must stay exactly "Hide offer".
                                        if (item.getTitle().equals("Hide offer")) {
                                            // After saving, loadData empties referralCodes and
                                            // recomputes positions when the clinic list parses,
                                            // and notifyDataSetChanged redraws all rows from those
                                            // new indices.
                                            AppUtils.saveOfferDetailsHidden(referral_code);
                                            loadData();
                                            notifyDataSetChanged();
                                            return true;
                                        }
                                        return false;
                                    }
                                });

                                popup.show();
                            }
                        });
                        offerViewHolder.specialistCell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the offer's specialist by the slug carried in the referral
                                // entry.
                                SpecialistUtils.openSpecialist(activity, referral.optString("specialist_slug_id"));
                            }
                        });

                        offerViewHolder.offerblock_layout.setTag(offerViewHolder);
                    }
                } catch (JSONException e) {
                    // A malformed entry is logged and the row keeps whatever the holder already
                    // showed.
                    CommonUtils.logJsonException("5", e);
                }
            }
        } else if (position == reportPosition) {
            // the report row has nothing to bind
        } else if (position == searchPosition) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // Both the box and the field open SearchGarvavo, because the search itself runs on
            // that screen.
            searchViewHolder.searchParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchGarvavo.class);
                    activity.startActivity(intent);
                }
            });
            searchViewHolder.edittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchGarvavo.class);
                    activity.startActivity(intent);
                }
            });
            // Not focusable, so a tap reaches the click listeners and opens SearchGarvavo instead
            // of the keyboard.
            searchViewHolder.edittxt.setFocusable(false);


            // Hidden when exactly one doctor row exists (start equals end and is set), shown when
            // any clinic exists, hidden otherwise.
            if ((doctorStart == doctorEnd) && doctorEnd != -1) {
                searchViewHolder.searchParent.setVisibility(View.GONE);
            } else if (clinics.size() > 0) {
                searchViewHolder.searchParent.setVisibility(View.VISIBLE);
            } else {
                searchViewHolder.searchParent.setVisibility(View.GONE);
            }

        } else {
            ClinicViewHolder clinicViewHolder = (ClinicViewHolder) holder;

            // Every clinic row and the closing row get the full screen width and itemHeight as
            // height.
            ViewGroup.LayoutParams clinicLayoutParams = clinicViewHolder.parentLayout.getLayoutParams();
            clinicLayoutParams.height = itemHeight.intValue();
            clinicLayoutParams.width = screenWidth;
            clinicViewHolder.parentLayout.setLayoutParams(clinicLayoutParams);
            clinicViewHolder.parentLayout.setVisibility(View.VISIBLE);

            String clinicColor;
            if (position == getItemCount() - 1) {
                // the last row points to General Medicine
                if (SpecialistUtils.selectedClinic != null) {
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams((int) (screenWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
                    clinicViewHolder.categoryText.setLayoutParams(tvParams);
                    clinicViewHolder.categoryText.setPadding(CommonMethods.dipToPx(26), 0,CommonMethods.dipToPx(26), 0);
                    clinicViewHolder.categoryIcon.setVisibility(View.GONE);
                    clinicViewHolder.categoryText.setText("Not sure whom to consult? \nStart with General Medicine. ");
                    // Color index is clinics.size() % 4; for example 6 clinics with four collected
                    // colors pick index 2. The try below sets the color again and falls back to
                    // colorPrimary when the index is out of range or parseColor rejects the value.
                    if(clinics.size()>3 && clinics.size() % 4 < clinicColors.size()) {
                        clinicColor = clinicColors.get(clinics.size() % 4);
                        clinicViewHolder.bgColorLayout.setBackgroundColor(Color.parseColor(CommonUtils.newBuilderWithString("#").append(clinicColor).toString()));
                    }else{
                        clinicViewHolder.bgColorLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    }
                    try {
                        clinicViewHolder.bgColorLayout.setBackgroundColor(Color.parseColor("#" + clinicColors.get(clinics.size() % 4)));
                    } catch (Exception e) {
                        clinicViewHolder.bgColorLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                        e.printStackTrace();
                    }
                    // selectedClinic is read at tap time, not bind time, so it reflects the latest
                    // General Medicine row bound.
                    clinicViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            JSONObject jobj = new JSONObject();
                            String clinic_permalink = "";
                            String clinic_filter_type = "";
                            try {
                                selectedClinic = SpecialistUtils.selectedClinic;
                                clinic_filter_type = "clinic";
                                clinic_permalink = selectedClinic.clinic_permalink;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                jobj.put("filter_type", clinic_filter_type);
                                jobj.put("filter_value", clinic_permalink);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            // Posted to the thread pool rather than the default serial executor,
                            // so it does not wait behind other AsyncTasks.
                            new LoadSpecialistsTask(activity, false, jobj.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            // This save finishes before the task's onPostExecute, which runs on
                            // this same main thread only after the handler returns, so the
                            // preference key built there uses this clinic's filter.
                            ConsultationModelCreateConsultation consultationModel = AppUtils.getActiveConsultation();
                            selectedClinic = SpecialistUtils.selectedClinic;
                            consultationModel.clinic = new ConsultationModel_Clinic();
                            consultationModel.clinic.clinic_name = selectedClinic.clinic_name;
                            String clinicpic = "";
                            try {
                                clinicpic = "https://app-host.example:7744/"+selectedClinic.clinic_pic;
                            }catch (Exception ignored){
                                ignored.printStackTrace();
                            }
                            consultationModel.clinic.clinic_pic=clinicpic;
                            consultationModel.clinic.clinic_color = selectedClinic.active_color;
                            consultationModel.clinic.clinic_permalink = selectedClinic.clinic_permalink;
                            consultationModel.clinic.clinic_filter_type = "clinic";
                            consultationModel.clinic.clinic_filter_value = consultationModel.clinic.clinic_permalink;
                            AppUtils.saveActiveConsultation(consultationModel);
                        }
                    });

                } else {
                    clinicViewHolder.parentLayout.setVisibility(View.GONE);

                }


            } else {
                // Ordinary clinic rows give the name half the screen width beside a visible icon,
                // unlike the full-width closing row.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams((int) (screenWidth / 2), LinearLayout.LayoutParams.WRAP_CONTENT);
                clinicViewHolder.categoryText.setLayoutParams(tvParams);
                clinicViewHolder.categoryText.setPadding(CommonMethods.dipToPx(26), 0,0, 0);
                clinicViewHolder.categoryIcon.setVisibility(View.VISIBLE);
                // With clinicOffset 2, position 2 binds clinics[0] and position 3 binds
                // clinics[1].
                final ClinicModel clinicModel = clinics.get(position - clinicOffset);
                // Binding this row is what lets the closing row show; the name match ignores
                // letter case.
                if(clinicModel.clinic_name.equalsIgnoreCase("General Medicine")){
                    SpecialistUtils.selectedClinic = clinicModel;
                }
                clinicViewHolder.categoryText.setText(clinicModel.clinic_name);
                clinicViewHolder.clinicCountText.setText(clinicModel.specialist_count + " " + activity.getString(R.string.specialistCountString));
                clinicColor = clinicModel.active_color;
                // A '#' is prefixed, so active_color is expected as bare hex digits.
                clinicViewHolder.bgColorLayout.setBackgroundColor(Color.parseColor(CommonUtils.newBuilderWithString("#").append(clinicColor).toString()));

                String profile_pic = "";
                try {
                    profile_pic = "https://app-host.example:7744/" + clinicModel.clinic_pic;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A transparent placeholder leaves the icon blank until the clinic picture loads.
                CommonUtils.createImageRequest(profile_pic, android.R.color.transparent).into(clinicViewHolder.categoryIcon, null);
                clinicViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The request body is {"filter_type":"clinic","filter_value":<clinic
                        // permalink>}, the same shape the closing row sends.
                        JSONObject jobj = new JSONObject();
                        String clinic_permalink = "";
                        String clinic_filter_type = "";
                        try {
                            clinic_permalink = clinicModel.clinic_permalink;
                            clinic_filter_type = "clinic";
                            jobj.put("filter_type", clinic_filter_type);
                            jobj.put("filter_value", clinic_permalink);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The consultation save that follows completes before onPostExecute runs
                        // on the main thread, and the response is stored under a key built from
                        // the clinic filter it records.
                        new LoadSpecialistsTask(activity, false, jobj.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        ConsultationModelCreateConsultation consultationModel = AppUtils.getActiveConsultation();

                        consultationModel.clinic = new ConsultationModel_Clinic();
                        consultationModel.clinic.clinic_name = clinicModel.clinic_name;
                        String clinicPic = "";
                        try {
                            clinicPic = "https://app-host.example:7744/" + clinicModel.clinic_pic;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        consultationModel.clinic.clinic_pic = clinicPic;
                        consultationModel.clinic.clinic_color = clinicModel.active_color;
                        consultationModel.clinic.clinic_permalink = clinicModel.clinic_permalink;
                        consultationModel.clinic.clinic_filter_type = "clinic";
                        consultationModel.clinic.clinic_filter_value = consultationModel.clinic.clinic_permalink;
                        AppUtils.saveActiveConsultation(consultationModel);
                    }
                });
            }
        }
    }


    /**
     * One row per clinic, plus offset leading rows, plus the closing General Medicine row.
     * Example: 5 clinics with offset 2 give 8 rows: 0 greeting, 1 search, 2 to 6 clinics, 7
     * closing.
     */
    @Override
    public int getItemCount() {
        if (clinics != null) {
            return clinics.size() + offset + 1;
        } else {
            return 0;
        }

    }

    /**
     * Posts the clinic filter, stores the full response under a key built from the active
     * consultation's clinic filter, then opens ClinicGarvavoActivity. This is a raw AsyncTask, so
     * the result arrives as Object and is cast to String.
     */
    public class LoadSpecialistsTask extends AsyncTask {

        public Activity activity;
        public ProgressDialog progressDialog;
        /**
         * When true, no progress dialog is shown in onPreExecute or dismissed in onPostExecute.
         */
        public Boolean silent;
        public String requestBody = null, specialistsJson = "";

        public LoadSpecialistsTask(Activity activity, Boolean silent, String requestBody) {

            this.activity = activity;
            this.silent = silent;
            this.requestBody = requestBody;
            // The dialog is built up front even for silent tasks; it is shown only when silent is
            // false.
            progressDialog = new ProgressDialog(activity,
                    R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!silent) {

                progressDialog.setMessage("Loading");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs on a pool thread and hands ApiClient's response to onPostExecute unchanged.
            Object response = ApiClient.postJsonNoLogout(
                    ClinicHomeAdapter.this.activity,
                    "https://app-host.example:7744//api/hospital-app/specialists/",
                    requestBody);
            return response;
        }

        @Override
        public void onPostExecute(Object result) {

            super.onPostExecute(result);
            // A null result skips all handling and only dismisses the dialog.
            if (result != null) {
                // An exact match on either of these two messages is treated as an error and shown
                // as an alert or the connectivity screen; any other text is parsed as JSON.
                if (((String) result).equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(ClinicHomeAdapter.this.activity, " Oops!!! Something went wrong. Please try again later.");
                } else if (((String) result).equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(ClinicHomeAdapter.this.activity,
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {

                        JSONObject jsonResponse = null;
                        jsonResponse = new JSONObject((String) result);

                        // getBoolean throws JSONException when SUCCESS is missing. That is caught
                        // below, and nothing is shown to the user. A missing or null
                        // specialists_details shows the 'not available' toast.
                        if (jsonResponse.getBoolean("SUCCESS")) {
                            specialistsJson = String.valueOf(jsonResponse.optJSONObject("specialists_details"));
                            // String.valueOf turns a null object into the text "null", so the
                            // comparison is against that string.
                            if (specialistsJson.equals("null")) {
                                Toast.makeText(ClinicHomeAdapter.this.activity, "Specialists not availabe at this moment.", Toast.LENGTH_LONG).show();
                            } else {

                                // The whole reply is saved under a key such as
                                // "eachclinic_clinic_cardiology" for filter type clinic and
                                // permalink cardiology, built from the active consultation saved
                                // by the click handler.
                                AppUtils.savePreference("eachclinic" + "_" + AppUtils.getActiveConsultation().clinic.clinic_filter_type + "_" + AppUtils.getActiveConsultation().clinic.clinic_filter_value, (String) result);

                                Intent intent = new Intent(ClinicHomeAdapter.this.activity, ClinicGarvavoActivity.class);
                                ClinicHomeAdapter.this.activity.startActivity(intent);


                            }

                        } else {
                            Toast.makeText(ClinicHomeAdapter.this.activity, "Specialists not availabe at this moment.", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            if (!silent) {
                try {
                    // Checked before dismissing so a dialog already gone is not dismissed twice;
                    // any exception from dismiss is only printed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        }
    }

}
