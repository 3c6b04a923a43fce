/*
 * Renders a JSON array of consultations as cards in a ListView. Each getView inflates a new row
 * and reads the entry at that position. It parses the specialist text stored under specialist_id
 * to fill the name, speciality and qualifications. consultation_type and consultation_status then
 * choose the time text, type icon, status bar background and status label, and Picasso loads the
 * specialist thumbnail. A missing required field stops the filling part-way, and the partly filled
 * row is still returned.
 */
package app.garvavo.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultancyCardAdapter extends BaseAdapter {
    /**
     * Fetched again and tinted white on each getView call. It is shown as the status icon only on
     * Consulted cards.
     */
    public Drawable completedTick;
    public Context context = null;
    /**
     * Each entry needs consultation_slug, specialist_id, consultation_status and consultation_type
     * as strings, because getString throws if any of them is missing.
     */
    public JSONArray consultations = null;

    /**
     * Groups the views found in one inflated row. It is attached to the row as its tag.
     */
    public static class ConsultancyViewHolder {
        public BorderedCircleImageView avatar;
        public ImageView chatTypeIcon;
        public TextView majorText;
        public TextView messageText;
        public TextView nameText;
        public TextView specialityText;
        public TextView statusText;
        public RelativeLayout statusBar;
        public ImageView statusIcon;
        public TextView timeText;
        public RelativeLayout wrapper;
    }

    public ConsultancyCardAdapter(JSONArray consultations, Context c) {
        this.consultations = consultations;
        this.context = c;
        c.getResources().getDrawable(R.drawable.text_icon).setColorFilter(this.context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        this.context.getResources().getDrawable(R.drawable.video_icon).setColorFilter(this.context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        this.context.getResources().getDrawable(R.drawable.phone).setColorFilter(this.context.getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getCount() {
        return this.consultations.length();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated per position, so no background, icon or layout change from another
        // consultation can carry over.
        View layoutToInflate = LayoutInflater.from(this.context).inflate(R.layout.specialist_consulatancy_card_row, null);
        ConsultancyViewHolder viewHolder = new ConsultancyViewHolder();
        String strStatus = "";
        String type_icon = "";
        viewHolder.nameText = (TextView) layoutToInflate.findViewById(R.id.textview_name);
        Activity activity = Constants.activity;
        viewHolder.nameText.setTypeface(null);
        viewHolder.chatTypeIcon = (ImageView) layoutToInflate.findViewById(R.id.imageview_chattype);
        viewHolder.avatar = (BorderedCircleImageView) layoutToInflate.findViewById(R.id.imageview_avatar);
        viewHolder.messageText = (TextView) layoutToInflate.findViewById(R.id.textview_message);
        viewHolder.messageText.setTypeface(null);
        CardView cdView = (CardView) layoutToInflate.findViewById(R.id.cardview);
        viewHolder.statusIcon = (ImageView) layoutToInflate.findViewById(R.id.imageview_status_icon);
        viewHolder.specialityText = (TextView) layoutToInflate.findViewById(R.id.textview_specialitics);
        viewHolder.specialityText.setTypeface(null);
        viewHolder.majorText = (TextView) layoutToInflate.findViewById(R.id.textview_major);
        viewHolder.majorText.setTypeface(null);
        viewHolder.statusBar = (RelativeLayout) layoutToInflate.findViewById(R.id.layout_status_bar);
        viewHolder.wrapper = (RelativeLayout) layoutToInflate.findViewById(R.id.specialist_wrapper);
        viewHolder.statusText = (TextView) layoutToInflate.findViewById(R.id.textview_status);
        viewHolder.statusText.setTypeface(null);
        viewHolder.timeText = (TextView) layoutToInflate.findViewById(R.id.textview_time);
        viewHolder.timeText.setTypeface(null);
        CardView cdview = (CardView) layoutToInflate.findViewById(R.id.cardview);
        layoutToInflate.setTag(viewHolder);
        try {
            // The value is discarded. The read only matters because a missing consultation_slug
            // throws and skips the rest of the row.
            consultations.getJSONObject(i).getString("consultation_slug");
            String specialist = consultations.getJSONObject(i).getString("specialist_id");
            String consultation_status = consultations.getJSONObject(i).getString("consultation_status");
            // getString returns the specialist value as JSON text, which is parsed again here. A
            // value that is not a JSON object makes this constructor throw, and the outer catch
            // abandons the row.
            JSONObject jsonObjectSpecialist = new JSONObject(specialist);
            try {
                viewHolder.specialityText.setText(jsonObjectSpecialist.getString("specialist_type"));
                String qualifications = jsonObjectSpecialist.getString("qualifications");
                // Qualifications over 30 characters are cut to 30 and given "..". For example, a
                // 45-character string is shown as 32 characters.
                if (qualifications.length() > 30) {
                    qualifications = qualifications.substring(0, Math.min(qualifications.length(), 30)) + "..";
                }
                viewHolder.majorText.setText(qualifications);
                // A missing is_doctor or full_name throws at this point. The catch below then
                // collapses the wrapper even though speciality and qualifications were already
                // set.
                if (jsonObjectSpecialist.getBoolean("is_doctor")) {
                    viewHolder.nameText.setText("Dr. " + jsonObjectSpecialist.getString("full_name"));
                } else {
                    viewHolder.nameText.setText(jsonObjectSpecialist.getString("full_name"));
                }
            } catch (JSONException e) {
                // Incomplete specialist details: collapse the specialist section
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                viewHolder.wrapper.setLayoutParams(lp);
                viewHolder.wrapper.setVisibility(View.GONE);
                e.printStackTrace();
            }
            consultations.getJSONObject(i).optString("patient_question");
            try {
                // created_at is the default time text. The type and status branches below may
                // replace it.
                strStatus = CommonMethods.formatRelativeTime(consultations.getJSONObject(i).getString("created_at"));
                viewHolder.timeText.setText(strStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.completedTick = this.context.getResources().getDrawable(R.drawable.completed_tick);
            this.completedTick.setColorFilter(this.context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            viewHolder.messageText.setText(consultations.getJSONObject(i).optString("status_message"));
            // Phone and Video consultations take this branch. type_icon records which one for the
            // icon choice further down.
            if (consultations.getJSONObject(i).getString("consultation_type").equalsIgnoreCase("Phone") || consultations.getJSONObject(i).getString("consultation_type").equalsIgnoreCase("Video")) {
                if (consultations.getJSONObject(i).getString("consultation_type").equalsIgnoreCase("Video")) {
                    type_icon = "video";
                } else {
                    type_icon = "phone";
                }
                // Every status except Consulted gets the blue header background.
                if (!consultation_status.equalsIgnoreCase("Consulted")) {
                    viewHolder.statusBar.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.top_header_blue));
                }
                try {
                    // Booked and Consulted show consultation_start_time. Incomplete keeps the
                    // created_at text set above, and any other status formats created_at again.
                    if (consultation_status.equalsIgnoreCase("Booked")) {
                        // A missing consultation_start_time throws here. The catch at the end of
                        // this block then leaves the created_at text in place.
                        strStatus = consultations.getJSONObject(i).getString("consultation_start_time");
                        try {
                            viewHolder.timeText.setText(CommonMethods.formatRelativeTime(strStatus));
                            CommonMethods.formatRelativeTimeWithBreak(strStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!consultation_status.equalsIgnoreCase("Incomplete")) {
                        if (consultation_status.equalsIgnoreCase("Consulted")) {
                            strStatus = consultations.getJSONObject(i).getString("consultation_start_time");
                            try {
                                viewHolder.timeText.setText(CommonMethods.formatRelativeTime(strStatus));
                                CommonMethods.formatRelativeTimeWithBreak(strStatus);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                viewHolder.timeText.setText(CommonMethods.formatRelativeTime(consultations.getJSONObject(i).getString("created_at")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // type_icon is always "phone" or "video" in this branch.
                if (type_icon.equals("phone")) {
                    viewHolder.chatTypeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.phone, this.context.getTheme()));
                } else {
                    viewHolder.chatTypeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.video_icon, this.context.getTheme()));
                }
            } else {
                // Other types are matched exactly, including case, against string resources. A
                // type that matches neither keeps the icon from the layout.
                if (consultations.getJSONObject(i).optString("consultation_type").equals(this.context.getString(R.string.consult_type_followup_phone))) {
                    viewHolder.chatTypeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.phone, this.context.getTheme()));
                } else if (consultations.getJSONObject(i).optString("consultation_type").equals(this.context.getString(R.string.consult_type_out_patient))) {
                    viewHolder.chatTypeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_inclinic, this.context.getTheme()));
                }
                // Text consultations show the patient's question in place of status_message.
                if (consultations.getJSONObject(i).optString("consultation_type").equalsIgnoreCase("Text")) {
                    viewHolder.messageText.setText(consultations.getJSONObject(i).optString("patient_question"));
                }
                try {
                    viewHolder.timeText.setText(CommonMethods.formatRelativeTime(consultations.getJSONObject(i).getString("created_at")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!consultation_status.equalsIgnoreCase("Consulted")) {
                    viewHolder.statusBar.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.top_header_blue));
                }
            }
            // A missing or unparsable profile_pic_thumbnail is caught here so the card still
            // renders. The request then gets no path and shows the placeholder.
            String profilePicThumbnail = null;
            try {
                profilePicThumbnail = "";
                // The thumbnail path is read from a fresh parse of the specialist text and
                // appended to the fixed server base.
                profilePicThumbnail = "https://api.garvavo.example:7744/" + new JSONObject(specialist).getString("profile_pic_thumbnail");
            } catch (Exception e) {
                profilePicThumbnail = null;
                e.printStackTrace();
            }
            RequestCreator imageRequest = Picasso.get().load(profilePicThumbnail);
            imageRequest.placeholder(R.drawable.avatar);
            // The size is given in raw pixels (270 by 270), not converted from dp.
            imageRequest.resize(270, 270);
            imageRequest.centerCrop();
            imageRequest.into(viewHolder.avatar, null);
            // Only Consulted cards get the white tick. Other statuses keep the icon from the
            // layout.
            if (consultation_status.equalsIgnoreCase("Consulted")) {
                viewHolder.statusIcon.setImageDrawable(this.completedTick);
            }
            // An exact "Cancelled by Specialist" is shown as "Cancelled". A Text consultation that
            // is Booked shows "In progress". Every other status is shown as received, for example
            // "Consulted".
            if (!consultation_status.equals("Cancelled by Specialist")) {
                // A missing consultation_type throws here, which skips the label. The outer catch
                // still returns the row.
                if (consultations.getJSONObject(i).getString("consultation_type").equalsIgnoreCase("Text")) {
                    if (consultation_status.equalsIgnoreCase("Booked")) {
                        viewHolder.statusText.setText("In progress");
                    } else {
                        viewHolder.statusText.setText(consultation_status);
                    }
                } else {
                    viewHolder.statusText.setText(consultation_status);
                }
            } else {
                viewHolder.statusText.setText("Cancelled");
            }
            return layoutToInflate;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return layoutToInflate;
    }
}
