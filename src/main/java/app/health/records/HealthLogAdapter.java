/*
 * Shows a list of health log records in a RecyclerView, one row per record, all of the single
 * record type given at construction. Binding uses that type to pick which uploaded-document field
 * to show. It colours the row by risk level through LogViewHolder's show methods and attaches an
 * EditRecordClickListener that reopens the record for editing. Because holders are recycled, each
 * matched branch sets both states of every view it touches, so nothing is left over from an
 * earlier row.
 */
package app.health.records;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.BPRecordDetails;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

public class HealthLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * context inflates rows and, through the click listener, starts the edit screen; activity is
     * passed only to the CommonUtils colour helpers.
     */
    public Context context;
    public Activity activity;
    /**
     * Matched ignoring case against Blood Pressure, Blood Sugar, Thyroid and Lipid Profile. Any
     * other value leaves rows unbound apart from the click listener.
     */
    public String type;
    /**
     * The list is held by reference, not copied, so the count and rows follow it. Changes to it
     * need a RecyclerView notify call before they show.
     */
    public ArrayList<BPRecordDetails> records;

    public HealthLogAdapter(Activity a,Context context, ArrayList<BPRecordDetails> records, String type) {
        activity = a;
        this.context = context;
        this.records = records;
        this.type = type;
    }

    public int getItemCount() {
        return records.size();
    }

    /**
     * Any exception in binding is caught and printed, so a bad record leaves its row partly filled
     * instead of crashing the list.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LogViewHolder.
        LogViewHolder logViewHolder = (LogViewHolder) holder;

        BPRecordDetails details = new BPRecordDetails();
        details = records.get(position);

        try {
            // The four branches differ only in which upload field they read: Upload_bp_data,
            // Upload_bs_data, Upload_thyroid_data or Upload_lipid_data.
            if (type.equalsIgnoreCase("Blood Pressure")) {
                logViewHolder.dateText.setText(CommonMethods.formatDateMedium(details.getUploaded_date()));

                // A null risk level shows N/A with the default look. A level equal to Healthy
                // after trimming, ignoring case, shows green. Any other value, even an empty
                // string, shows Needs Attention.
                if ((details.getRisk_level()) != null) {

                    //go with green
                    if (details.getRisk_level().trim().equalsIgnoreCase("Healthy")) {
                        logViewHolder.showHealthy();
                    } else {
                        logViewHolder.showNeedsAttention();
                    }
                } else {
                    logViewHolder.showNoLevel();
                    logViewHolder.levelText.setText("N/A");
                }
                // The literal text null is treated like a missing path, which hides the upload row
                // and its divider.
                if ((details.getUpload_bp_data() != null) && (!details.getUpload_bp_data().equalsIgnoreCase("null"))) {
                    String s = details.getUpload_bp_data();
                    logViewHolder.uploadDataLayout.setVisibility(View.VISIBLE);
                    logViewHolder.divider.setVisibility(View.VISIBLE);
                    // Keeps only the part after the last slash and turns each %20 into a space, so
                    // reports/bp%20scan.pdf shows as bp scan.pdf. A path with no slash is shown
                    // whole, since lastIndexOf gives -1.
                    String fileName = s.substring(s.lastIndexOf('/') + 1);
                    logViewHolder.uploadDocText.setText(fileName.replaceAll("%20", " "));
                } else {
                    logViewHolder.uploadDataLayout.setVisibility(View.GONE);
                    logViewHolder.divider.setVisibility(View.GONE);
                }

            } else if (type.equalsIgnoreCase("Blood Sugar")) {
                logViewHolder.dateText.setText(CommonMethods.formatDateMedium(details.getUploaded_date()));

                if ((details.getRisk_level()) != null) {

                    //go with green
                    if (details.getRisk_level().trim().equalsIgnoreCase("Healthy")) {
                        logViewHolder.showHealthy();
                    } else {

                        logViewHolder.showNeedsAttention();
                    }
                } else {
                    logViewHolder.showNoLevel();
                    logViewHolder.levelText.setText("N/A");
                }
                if ((details.getUpload_bs_data() != null) && (!details.getUpload_bs_data().equalsIgnoreCase("null"))) {
                    String s = details.getUpload_bs_data();
                    logViewHolder.uploadDataLayout.setVisibility(View.VISIBLE);
                    logViewHolder.divider.setVisibility(View.VISIBLE);
                    String fileName = s.substring(s.lastIndexOf('/') + 1);
                    logViewHolder.uploadDocText.setText(fileName.replaceAll("%20", " "));
                } else {
                    logViewHolder.uploadDataLayout.setVisibility(View.GONE);
                    logViewHolder.divider.setVisibility(View.GONE);
                }

            } else if (type.equalsIgnoreCase("Thyroid")) {
                logViewHolder.dateText.setText(CommonMethods.formatDateMedium(details.getUploaded_date()));

                if ((details.getRisk_level()) != null) {

                    //go with green
                    if (details.getRisk_level().trim().equalsIgnoreCase("Healthy")) {

                        logViewHolder.showHealthy();
                    } else {
                        logViewHolder.showNeedsAttention();
                    }
                } else {
                    logViewHolder.showNoLevel();
                    logViewHolder.levelText.setText("N/A");
                }
                if ((details.getUpload_thyroid_data() != null) && (!details.getUpload_thyroid_data().equalsIgnoreCase("null"))) {
                    String s = details.getUpload_thyroid_data();
                    logViewHolder.uploadDataLayout.setVisibility(View.VISIBLE);
                    logViewHolder.divider.setVisibility(View.VISIBLE);
                    String fileName = s.substring(s.lastIndexOf('/') + 1);
                    logViewHolder.uploadDocText.setText(fileName.replaceAll("%20", " "));
                } else {
                    logViewHolder.uploadDataLayout.setVisibility(View.GONE);
                    logViewHolder.divider.setVisibility(View.GONE);
                }

            } else if (type.equalsIgnoreCase("Lipid Profile")) {
                logViewHolder.dateText.setText(CommonMethods.formatDateMedium(details.getUploaded_date()));

                if ((details.getRisk_level()) != null) {

                    //go with green
                    if (details.getRisk_level().trim().equalsIgnoreCase("Healthy")) {

                        logViewHolder.showHealthy();
                    } else {

                        logViewHolder.showNeedsAttention();
                    }
                } else {
                    logViewHolder.showNoLevel();
                    logViewHolder.levelText.setText("N/A");
                }
                if ((details.getUpload_lipid_data() != null) && (!details.getUpload_lipid_data().equalsIgnoreCase("null"))) {
                    String s = details.getUpload_lipid_data();
                    logViewHolder.uploadDataLayout.setVisibility(View.VISIBLE);
                    logViewHolder.divider.setVisibility(View.VISIBLE);
                    String fileName = s.substring(s.lastIndexOf('/') + 1);
                    logViewHolder.uploadDocText.setText(fileName.replaceAll("%20", " "));
                } else {
                    logViewHolder.uploadDataLayout.setVisibility(View.GONE);
                    logViewHolder.divider.setVisibility(View.GONE);
                }

            }
            // The listener is set on every bind, so a recycled row opens the record it now shows.
            // An exception earlier in the try skips this line.
            logViewHolder.itemView.setOnClickListener(new EditRecordClickListener(logViewHolder, details));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params and
        // leaves attachment to RecyclerView.
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.log_adapter_item, parent, false);

        return new LogViewHolder(viewLayout);
    }

    /**
     * Holds a row's views, looked up once, and the three display states for the risk level.
     */
    public class LogViewHolder extends  RecyclerView.ViewHolder {

        // the owning adapter, read by the item click listener
        public final HealthLogAdapter adapter = HealthLogAdapter.this;
        public View divider;
        public LatoRegularText uploadDocText, levelText;
        public LatoBoldText dateText;
        public RelativeLayout typeBackground;
        public ImageView healthyIcon, attentionIcon;
        public LinearLayout uploadDataLayout;
        /**
         * Keeps the text colours the level label had in the layout, so showNoLevel can undo a
         * colour set by an earlier bind on this recycled holder.
         */
        public android.content.res.ColorStateList levelColors;

        public LogViewHolder(View view){
            super(view);

            uploadDocText = (LatoRegularText) view.findViewById(R.id.tv_upload_doc);
            levelText = (LatoRegularText) view.findViewById(R.id.tv_level);
            dateText = (LatoBoldText) view.findViewById(R.id.tv_date_checked);
            typeBackground = (RelativeLayout) view.findViewById(R.id.lay_type_bg);
            healthyIcon = (ImageView) view.findViewById(R.id.img_risk_level_healthy);
            attentionIcon = (ImageView) view.findViewById(R.id.img_risk_level_needs_attention);
            uploadDataLayout = (LinearLayout) view.findViewById(R.id.linear_upload_data);
            divider =  view.findViewById(R.id.view);
            levelColors = levelText.getTextColors();
        }

        /**
         * Green look: normal background, green label, healthy icon shown and attention icon
         * hidden, so switching from another state leaves no stale icon.
         */
        public void showHealthy(){
            CommonUtils.setRelativeBackground(activity,R.drawable.normal_lay,typeBackground);
            CommonUtils.setLatoTextColor(activity,R.color.light_green_tpa,levelText);
            levelText.setText("\u2022 Healthy");
            healthyIcon.setVisibility(View.VISIBLE);
            attentionIcon.setVisibility(View.GONE);

        }
        /**
         * Pink background and orange label with the attention icon. The healthy icon is hidden for
         * the same reason as in showHealthy.
         */
        public void showNeedsAttention(){
            CommonUtils.setRelativeBackground(activity,R.drawable.logs_high_pink_bg,typeBackground);
            CommonUtils.setLatoTextColor(activity,R.color.quantum_orange800,levelText);
            levelText.setText("\u2022 Needs Attention");
            attentionIcon.setVisibility(View.VISIBLE);
            healthyIcon.setVisibility(View.GONE);
        }
        /** Puts back the row's own look, without icon or background, for a record with no risk level. */
        public void showNoLevel(){
            // Clearing the background and restoring the saved colours undo what showHealthy or
            // showNeedsAttention set on this holder for an earlier record.
            typeBackground.setBackground(null);
            levelText.setTextColor(levelColors);
            healthyIcon.setVisibility(View.GONE);
            attentionIcon.setVisibility(View.GONE);
        }
    }
}
