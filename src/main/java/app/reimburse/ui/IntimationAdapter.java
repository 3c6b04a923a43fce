/*
 * Shows reimbursement intimations in a RecyclerView and handles the reply to a delete request.
 * When the dashboard's static opdFlag is "Y", rows use the benefit layout and benefit fields. Each
 * bind fills one row from an RIntimateResult. It shows the delete control only for one fragment
 * name and attaches click listeners for delete (carrying the row position) and for the document
 * list. DeleteIntimationTask posts a delete request on a background thread, then passes the reply
 * to handleDeleteResponse on the main thread. On a SUCCESS status that method removes the matching
 * row from the shared list, confirms with a dialog, refreshes the adapter and hands the remaining
 * rows to the owning fragment.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.RobotoMedium;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.RIntimateResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared as a raw RecyclerView.Adapter, so onBindViewHolder must cast each holder to
 * IntimationViewHolder.
 */
public class IntimationAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public String claimType;
    public String fragmentName = "";
    /**
     * Shared with handleDeleteResponse, which removes deleted rows from this same list, and
     * getItemCount reads its size directly.
     */
    public ArrayList<RIntimateResult> intimations;
    public AlertDialog adapterHelper;
    public ReimburseCallbackMarker callback;
    public HashMap<String,String> extraParams;
    /**
     * Does nothing for a null or empty response or for a status other than SUCCESS (case ignored).
     * A reply without a "status" key throws JSONException, which is printed. Example: reply
     * {"status":"Success"} with id "42" removes the row whose sequence id reads "42", shows the
     * confirmation, refreshes and passes the remaining rows to the fragment.
     */
    public static void handleDeleteResponse(app.reimburse.ui.IntimationAdapter intimationAdapter, String response, String intimationSeqId) {
        Objects.requireNonNull(intimationAdapter);
        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status != null && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("SUCCESS")) {
                    // size() is read on every pass, so the index stays inside the list as matching
                    // rows are removed in place.
                    for(int i=0;i<intimationAdapter.intimations.size();i++) {
                        try {
                            String iseqId = String.valueOf(intimationAdapter.intimations.get(i).getIntimationSeqID());
                            if (!iseqId.equalsIgnoreCase("")) {
                                if (iseqId.equalsIgnoreCase(intimationSeqId))
                                    intimationAdapter.intimations.remove(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Shown whenever the status is SUCCESS, whether or not a row matched the id.
                    EcardHelper.showOkDialog(intimationAdapter.activity, "Deleted Successfully", "");
                    // A full refresh is used because a removal shifts the position of every later
                    // row.
                    intimationAdapter.notifyDataSetChanged();

                    ReimburseCallbackMarker callback = intimationAdapter.callback;
                    ArrayList<RIntimateResult> remaining = intimationAdapter.intimations;
                    // The callback field is declared as ReimburseCallbackMarker, but this path needs an
                    // IntimationFragment. Any other type throws ClassCastException, which
                    // DeleteIntimationTask.onPostExecute catches after the row is already removed.
                    IntimationFragment fragment = (IntimationFragment) callback;
                    Objects.requireNonNull(fragment);
                    // If the last row was removed, showClaims is not called, so the fragment is
                    // only given the list while rows remain.
                    if (remaining != null && remaining.size() != 0) {
                        fragment.showClaims(remaining);
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is kept by reference, not copied, so deletions made here also change the caller's
     * list.
     */
    public IntimationAdapter(Context context, Activity activity, FragmentManager fragmentManager, int fragmentId, String fragmentName, ArrayList<RIntimateResult> intimations, ReimburseCallbackMarker callback, String claimType) {
        this.activity = activity;
        this.fragmentName = fragmentName;
        this.intimations = intimations;
        this.callback = callback;
        this.claimType = claimType;
    }

    @Override
    public int getItemCount() {
        return this.intimations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The static opdFlag picks the layout; the IntimationViewHolder constructor checks the
        // same flag before looking up the benefit-only label.
        return new IntimationViewHolder(HomeDashBoardActivityTPA.opdFlag.equals("Y")?
                CommonUtils.inflateView(viewGroup, R.layout.intimate_adapter_lay_benifit, viewGroup, false):
                CommonUtils.inflateView(viewGroup, R.layout.intimate_adapter_lay, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IntimationViewHolder intimationViewHolder = (IntimationViewHolder) viewHolder;
        String currentFragmentName = this.fragmentName;
        // The delete icon shows only when fragmentName equals this fully qualified name, ignoring
        // case; null, empty or any other name hides it.
        if (currentFragmentName == null || currentFragmentName.equalsIgnoreCase("") || !this.fragmentName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.ReimburseModule.RIntimationFragment")) {
            intimationViewHolder.deleteIcon.setVisibility(View.GONE);
            intimationViewHolder.deleteLayout.setClickable(false);
        }
        else {
            intimationViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            intimationViewHolder.deleteLayout.setClickable(true);
        }

        // Empty defaults mean that if a getter below throws, the fields read before the failure
        // keep their values and the rest stay blank.
        String patientName = "";
        String intimationId = "";
        String intimationDate = "";
        String vidalId = "";
        String hospitalName = "";
        String eda = "";
        String edd = "";
        String ailmentName = "";
        String status = "";
        String claimSubType = "";
        try {
            patientName = this.intimations.get(i).getMemName();
            intimationId = this.intimations.get(i).getIntimationNbr();
            String intGenDate = this.intimations.get(i).getIntGenDate();
            vidalId = this.intimations.get(i).getEnrollmentID();
            hospitalName = this.intimations.get(i).getHospitalName();
            eda = this.intimations.get(i).getHospDateofAdmission();
            edd = this.intimations.get(i).getDischargeDate();
            ailmentName = this.intimations.get(i).getAilmentDesc();
            status = this.intimations.get(i).getStatusDesc();
            claimSubType = this.intimations.get(i).getClaimSubType();
            // Raw dates are read first and formatted only once every getter has succeeded.
            intimationDate = EcardHelper.formatDateString(intGenDate);
            eda = EcardHelper.formatDateString(eda);
            edd = EcardHelper.formatDateString(edd);

            // In the benefit layout the discharge-date field shows the provider or the expense description
            if(HomeDashBoardActivityTPA.opdFlag.equals("Y")) {
                // Medical-benefit rows show the provider under the discharge-date label; other
                // benefit rows show the expense description there.
                if(this.intimations.get(i).getMedicalBenefitYN().equals("Y")) {
                    String benefitName = this.intimations.get(i).getBenefitName();
                    this.intimations.get(i).getExpenseDescription();
                    eda = this.intimations.get(i).getDateOfService();
                    hospitalName = benefitName;
                    edd = this.intimations.get(i).getHospitalName();
                    intimationViewHolder.expenseDescLabel.setText("Provider Name : ");
                } else {
                    String benefitName = this.intimations.get(i).getBenefitName();
                    String expenseDescription = this.intimations.get(i).getExpenseDescription();
                    eda = this.intimations.get(i).getDateOfService();
                    hospitalName = benefitName;
                    edd = expenseDescription;
                    intimationViewHolder.expenseDescLabel.setText("Expense Description : ");
                }
                // Medical-benefit rows drop the date of service set above, so only non-medical
                // benefit rows show it in the admission field.
                if (this.intimations.get(i).getMedicalBenefitYN().equals("Y")) {
                    eda = "";
                }
                eda = EcardHelper.formatDateString(eda);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        intimationViewHolder.statusText.setText(status);
        intimationViewHolder.patientNameText.setText(patientName);
        intimationViewHolder.intimationIdText.setText(intimationId);
        intimationViewHolder.intimationDateText.setText(intimationDate);
        intimationViewHolder.vidalIdText.setText(vidalId);
        intimationViewHolder.hospitalNameText.setText(hospitalName);
        intimationViewHolder.edaText.setText(eda);
        intimationViewHolder.eddText.setText(edd);
        intimationViewHolder.ailmentNameText.setText(ailmentName);
        // The IPD/OPD badge is hidden when the sub-type is null or empty.
        if (claimSubType == null || claimSubType.equalsIgnoreCase("")) {
            intimationViewHolder.ipdOpdStatusText.setVisibility(View.GONE);
        } else {
            intimationViewHolder.ipdOpdStatusText.setVisibility(View.VISIBLE);
            intimationViewHolder.ipdOpdStatusText.setText(claimSubType);
        }

        intimationViewHolder.statusLayout.setVisibility(View.VISIBLE);
        // The listener captures position i from this bind; the row is rebound after
        // notifyDataSetChanged.
        intimationViewHolder.deleteLayout.setOnClickListener(new DeleteIntimationClickListener(this, i));
        // setOnClickListener makes the view clickable, so clickability is reset here to match the
        // icon's visibility.
        intimationViewHolder.deleteLayout.setClickable(intimationViewHolder.deleteIcon.getVisibility() == View.VISIBLE);
        intimationViewHolder.documentListText.setOnClickListener(new OpenDocumentsListener(this));
    }
    /**
     * Non-static inner task, so onPostExecute can pass its enclosing adapter to
     * handleDeleteResponse.
     */
    public class DeleteIntimationTask extends AsyncTask<Void, Void, String> {
        public Activity context;
        public String intimationSeqId = "";
        public ProgressDialog progressDialog;
        public String requestId = "";
        public String response = null;
        public HashMap<String,String> params;
        public DeleteIntimationTask(Activity activity, String requestId, HashMap<String,String> params, String intimationSeqId) {
            this.requestId = requestId;
            this.context = activity;
            this.params = params;
            this.intimationSeqId = intimationSeqId;
            // Created in the constructor so that onPreExecute and onPostExecute work on the same
            // dialog.
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            // A non-cancellable dialog blocks the screen until the response is handled.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            this.response = CommonUtils.concatTwoStrings(ApiClient.postForm(this.context, this.requestId, params), "");
            return this.response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                ProgressDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Catches anything the handler throws, including a callback that is not an
            // IntimationFragment, after the row may already be removed.
            try {
                app.reimburse.ui.IntimationAdapter.handleDeleteResponse(IntimationAdapter.this, result, this.intimationSeqId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ProgressDialog dialog = this.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so its constructor can read the adapter's claimType.
     */
    public class IntimationViewHolder extends RecyclerView.ViewHolder {
        public LatoRegularText statusText;
        public RelativeLayout statusLayout;
        public RelativeLayout deleteLayout;
        public ImageView deleteIcon;
        public RobotoMedium intimationIdText;
        public RobotoMedium intimationDateText;
        public RobotoMedium vidalIdText;
        public RobotoMedium patientNameText;
        public RobotoMedium hospitalNameText;
        public RobotoMedium edaText;
        public RobotoMedium eddText;
        public RobotoMedium ailmentNameText;
        public RobotoMedium ipdOpdStatusText;
        public LatoRegularText documentListText;
        public LatoRegularText expenseDescLabel;

        public IntimationViewHolder(View view) {
            super(view);
            RelativeLayout editLayout = (RelativeLayout) view.findViewById(R.id.edit_lay);
            ImageView editIcon = (ImageView) view.findViewById(R.id.iv_edit_icon);
            this.statusLayout = view.findViewById(R.id.status_msg);
            this.deleteLayout = view.findViewById(R.id.delete_lay);
            this.deleteIcon = view.findViewById(R.id.iv_delete_icon);
            this.intimationIdText = view.findViewById(R.id.rm_intimate_id);
            this.intimationDateText = view.findViewById(R.id.rm_intimate_date);
            this.vidalIdText = view.findViewById(R.id.rm_vidal_id);
            this.patientNameText = view.findViewById(R.id.rm_patient_name);
            this.hospitalNameText = view.findViewById(R.id.rm_hospital_name);
            this.edaText = view.findViewById(R.id.rm_eda);
            this.eddText = view.findViewById(R.id.rm_edd);
            this.ailmentNameText = view.findViewById(R.id.rm_ailment_name);
            this.statusText = view.findViewById(R.id.lrt_status);
            this.ipdOpdStatusText = view.findViewById(R.id.ipd_opd_status);
            this.documentListText = view.findViewById(R.id.document_list);

            // For claim type "OPD" (case ignored), the whole delete layout is hidden when the
            // holder is created, whatever onBindViewHolder later does with the icon.
            if (claimType != null && !claimType.equalsIgnoreCase("") && claimType.equalsIgnoreCase("OPD")) {
                deleteLayout.setVisibility(View.GONE);
            } else {
                deleteLayout.setVisibility(View.VISIBLE);
            }

            // The label exists only in the benefit layout; it is used in onBindViewHolder only
            // under the same flag.
            if(HomeDashBoardActivityTPA.opdFlag.equals("Y"))
                expenseDescLabel = view.findViewById(R.id.expenseDesLabelText);

        }
    }
}
