package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.core.base.helper.ActivityHelper;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimsAdapter;
import app.cashless.listeners.FromDateSetListener;
import app.cashless.listeners.IpdDismissClickListener;
import app.cashless.listeners.IpdItemSelectListener;
import app.cashless.listeners.IpdPaymentTypeListener;
import app.cashless.listeners.IpdRestartClickListener;
import app.core.base.tpa.listeners.IpdSubmitRunnable;
import app.text.CommonUtils;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.CashlessIntimation;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;
import com.peltezo.vidalhealth.TPA.HospitalSearchModule.HospitalSearchNewActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class NewCashLessSubmissionIPD extends TPABaseActivity implements ClaimsAdapter, View.OnClickListener {
    public LinearLayout hospitalDetailLayout;
    public EditText accountTypeEditText;
    public LinearLayout admissionLayout;
    public EditText branchAddressEditText;
    public LinearLayout accountDetailsLayout;
    public EditText remarkEditText;
    public LinearLayout billBreakupLayout;
    public EditText admissionDateField;
    public EditText dischargeDateField;
    public EditText physicianPhoneField;
    public LinearLayout cashlessHospitalLayout;
    public EditText physicianNameField;
    public LinearLayout billLayout;
    public EditText ailmentField;
    public LinearLayout documentLayout;
    public EditText amountField;
    public LinearLayout claimLayout;
    public EditText documentTypeField;
    public LinearLayout documentsLayout;
    public LinearLayout claimLayout2;
    public LinearLayout uploadChequeLayout;
    public EditText amountInput;
    public PopupWindow popupWindow;
    public LinearLayout chooseBenefitLayout;
    public CheckBox bankCheckBox;
    public LinearLayout hospitalizationLayout;
    public EditText pinCodeEditText;
    public Activity activity;
    public Context appContext;
    public LatoRegularText benefitDoaText;
    public ImageView patientDetailsFilledImage;
    public HashMap<String, String> requestParams;
    public ImageView accountDetailsFilledImage;
    public LinearLayout benefitLayout;
    public ImageView hospitalDetailsFilledImage;
    public ImageView attachIcon;
    public LatoBoldText benefitTextView;
    public LatoBoldText patientDetailsTextView;
    public LatoBoldText hospitalDetailsTitleText;
    public LatoBoldText hospitalDetailsText;
    public ImageView chooseBenefitImage;
    public LatoBoldText hospitalDetailsTextView;
    public ArrayList<SubmitClaimList> submitClaimList;
    public ImageView benefitTextFilledImage;
    public LatoBoldText accountDetailsTitleText;
    public ImageView hospitalDetailsHeaderFilledImage;
    public EditText altAmountField;
    public CashlessIntimation cashlessIntimation;
    public EditText benefitNameEditText;
    public EditText editTextDescription;
    public EditText amountEditWithCurrency;
    public Button submitButton2;
    public ActivityHelper activityHelper;
    public Spinner claimTypeSpinner;
    public ArrayList<UploadDocData> uploadDocList;
    public ArrayList<HospitalResult> hospitalResults;
    public Spinner docTypeSpinner;
    public SearchableSpinner memberSpinner;
    public TextView declarationTextView;
    public RelativeLayout accountRelativeLayout;
    public LatoRegularText stateText;
    public RelativeLayout billBreakupRelativeLayout;
    public LatoRegularText cityText;
    public RelativeLayout ailmentRow;
    public LatoRegularText admissionDateText;
    public RelativeLayout admissionRow;
    public LatoRegularText admissionTimeText;
    public LinearLayout linearItem;
    public RelativeLayout dischargeRow;
    public LatoRegularText dischargeDateText;
    public RelativeLayout bankRow;
    public EditText accountHolderEditText;
    public LatoRegularText hospitalAutoCompleteText;
    public EditText ifscCodeEditText;
    public EditText bankNameEditText;
    public EditText branchMicrEditText;
    public LinearLayout linearNoItem;
    public EditText accountNumberEditText;
    public LinearLayout patientDetailsLayout;
    public EditText confirmAccountField;
    /**
     * String fields start as "" so the empty-string checks work before any input. The expanded and
     * loaded flags start false, matching sections that begin collapsed.
     */
    public boolean hasSelectedHospital = false;
    public double totalAmount = 0.0;
    public String policyGroupSeqId = "";
    public String groupId = "";
    public String memberSeqId = "";
    public boolean hospitalExpanded = false;
    public boolean particularsExpanded = false;
    public boolean admissionExpanded = false;
    public boolean cityLoaded = false;
    public boolean bankExpanded = false;
    public boolean documentsExpanded = false;
    public boolean documentLoaded = false;
    public String claimantName = "";
    public String hospitalName = "";
    public String admissionDate = "";
    public String admissionTime = "";
    public String dischargeDate = "";
    public String physicianName = "";
    public String physicianPhone = "";
    public String ailmentName = "";
    public String bankHolderName = "";
    public String ifscCode = "";
    public String branchMicrCode = "";
    public String accountNumber = "";
    public String bankAccountConfirm = "";
    public String claimAmount = "";
    public String branchAddress = "";
    public String remarks = "";
    public String cityId = "";
    public String stateId = "";
    public String bankName = "";
    public String requestedAmount = "";
    public String documentType = "";
    public String requestedAmountValue = "";
    /**
     * Stays 0 unless an edit intimation supplies an id, and is sent as "0" in that case.
     */
    public int intimationSeqId = 0;
    public String callerClassName = "";
    public String editValue = "";
    public String claimNumber = "";
    public String newClaimNumber = "";
    public String claimReference = "";
    public String claimType = "";
    /**
     * When true, every hpbtn_submit click marks the hospital details as complete.
     */
    public boolean isAilmentMode = false;
    public ArrayList<String> benefitList = new ArrayList<>();
    public String preferredHospitalName = "";
    public String hospitalizationAmount = "";
    public String benefitDate = "";
    public String benefitName = "";
    public String benefitAmount = "";
    public String dateOfService = "";
    public boolean declarationVisible = false;
    /**
     * Only the exact value "Y" turns on the benefit checks before documents open.
     */
    public String benefitFlag = "";
    public boolean uploadingCheque = false;
    public String searchStateId = "";
    public String searchCityId = "";

    /**
     * Single click handler for every control on the screen, dispatched on the view id. Several ids
     * lead to the same action so that a row, its label and its icon all respond alike.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_account) {
            toggleFormOne();

        } else if (id == R.id.abtn_reset) {
            // This reset also clears the admission and discharge date fields, not only the bank
            // fields.
            accountHolderEditText.setText("");
            ifscCodeEditText.setText("");
            bankNameEditText.setText("");
            branchMicrEditText.setText("");
            accountNumberEditText.setText("");
            confirmAccountField.setText("");
            accountTypeEditText.setText("");
            branchAddressEditText.setText("");
            remarkEditText.setText("");
            admissionDateField.setText("");
            dischargeDateField.setText("");


            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, accountDetailsTitleText);
            accountDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.abtn_submit) {
            boolean errorFlag = true;
            try {
                bankHolderName = accountHolderEditText.getText().toString();
                ifscCode = ifscCodeEditText.getText().toString();
                bankName = bankNameEditText.getText().toString();
                branchMicrCode = branchMicrEditText.getText().toString();
                accountNumber = accountNumberEditText.getText().toString();
                bankAccountConfirm = confirmAccountField.getText().toString();
                // claimAmount is filled from the account type field and is checked below as the
                // account type.
                claimAmount = accountTypeEditText.getText().toString();
                branchAddress = branchAddressEditText.getText().toString();
                remarks = remarkEditText.getText().toString();
                admissionDateField.getText().toString();
                dischargeDateField.getText().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            {
                // Fields are checked in this fixed order. The first empty one shows its toast and
                // returns, so the user sees one message at a time and later fields are not
                // checked.
                if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Account holder name", Toast.LENGTH_SHORT).show();

                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (ifscCode != null && !ifscCode.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter IFSC code", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (bankName != null && !bankName.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Bank name", Toast.LENGTH_SHORT).show();
                    errorFlag = true;

                    if (errorFlag)
                        return;

                }
                if (accountNumber != null && !accountNumber.equalsIgnoreCase("")) {
                    errorFlag = false;

                } else {
                    Toast.makeText(appContext, "Please Enter Account number", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (bankAccountConfirm != null && !bankAccountConfirm.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Enter RE_Account number", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }

                if (claimAmount != null && !claimAmount.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Select Account Type", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }
                if (branchAddress != null && !branchAddress.equalsIgnoreCase("")) {
                    errorFlag = false;
                } else {
                    Toast.makeText(appContext, "Please Enter Branch address", Toast.LENGTH_SHORT).show();
                    errorFlag = true;
                    if (errorFlag)
                        return;
                }


                // Reaching this point means every field above was non-empty.
                if (!errorFlag) {
                    if (bankHolderName != null && !bankHolderName.equalsIgnoreCase("")
                            && ifscCode != null && !ifscCode.equalsIgnoreCase("")
                            && bankName != null && !bankName.equalsIgnoreCase("")
                            && accountNumber != null && !accountNumber.equalsIgnoreCase("")
                            && bankAccountConfirm != null && !bankAccountConfirm.equalsIgnoreCase("")
                            && claimAmount != null && !claimAmount.equalsIgnoreCase("")
                            && branchAddress != null && !branchAddress.equalsIgnoreCase("")) {

                        CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                                , accountDetailsTitleText);
                        accountDetailsFilledImage.setVisibility(View.VISIBLE);
                    } else {

                        CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, accountDetailsTitleText);
                        accountDetailsFilledImage.setVisibility(View.GONE);
                    }

                    // After a complete account entry, the sections are collapsed.
                    hospitalDetailLayout.setVisibility(View.GONE);
                    admissionLayout.setVisibility(View.GONE);
                    accountDetailsLayout.setVisibility(View.GONE);
                    billBreakupLayout.setVisibility(View.GONE);

                }
            }
        } else if (id == R.id.rl_bill_breakup) {
            toggleFormTwo();

        } else if (id == R.id.benifit_rl_hospitalization_lay) {
            // documentLoaded records whether the hospitalization panel is open. Each click flips
            // it along with the visibility.
            if (!documentLoaded) {
                documentLoaded = true;
                hospitalizationLayout.setVisibility(View.VISIBLE);
            } else {
                documentLoaded = false;
                hospitalizationLayout.setVisibility(View.GONE);
            }


        } else if (id == R.id.rl_chooseBenifit) {
            if (chooseBenefitLayout.getVisibility() == View.VISIBLE) {
                chooseBenefitLayout.setVisibility(View.GONE);
            } else {
                chooseBenefitLayout.setVisibility(View.VISIBLE);
            }


        } else if (id == R.id.rl_benifit_lay) {
            if (benefitLayout.getVisibility() == View.VISIBLE) {
                benefitLayout.setVisibility(View.GONE);
            } else {
                benefitLayout.setVisibility(View.VISIBLE);
            }


        } else if (id == R.id.benifit_btn_reset) {
            altAmountField.setText("");
            benefitNameEditText.setText("");
            benefitDoaText.setText("");
            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, benefitTextView);
            benefitTextFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.benifit_btn_submit) {
            try {
                // The date of service field feeds both benefitDate and dateOfService, so the two
                // always hold the same text.
                benefitDate = benefitDoaText.getText().toString();
                benefitName = benefitNameEditText.getText().toString();
                benefitAmount = altAmountField.getText().toString();
                dateOfService = benefitDoaText.getText().toString();
                // These cross-section copies take the other section's value as it is right now. If
                // the benefit is submitted before the hospitalization section, requestedAmount
                // stays at its earlier value, "" at first.
                requestedAmount = hospitalizationAmount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // All three benefit values must be non-empty. Otherwise the panel stays open with a
            // toast.
            if (benefitDate != null && !benefitDate.equalsIgnoreCase("")
                    && benefitName != null && !benefitName.equalsIgnoreCase("")
                    && benefitAmount != null && !benefitAmount.equalsIgnoreCase("")) {
                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, benefitTextView);
                benefitTextFilledImage.setVisibility(View.VISIBLE);
                benefitLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(appContext, "Fill the Benifit details", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.hospitalization_btn_reset) {
            editTextDescription.setText("");
            amountEditWithCurrency.setText("");
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTitleText);
            hospitalDetailsHeaderFilledImage.setVisibility(View.GONE);


        } else if (id == R.id.hospitalization_btn_submit) {
            try {
                preferredHospitalName = editTextDescription.getText().toString();
                hospitalizationAmount = amountEditWithCurrency.getText().toString();
                // Mirror of the copy in the benefit submit: if the benefit is submitted later,
                // requestedAmountValue keeps the older benefitAmount.
                requestedAmountValue = benefitAmount;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Both hospitalization values must be non-empty before the section is marked complete
            // and collapsed.
            if (preferredHospitalName != null && !preferredHospitalName.equalsIgnoreCase("")
                    && hospitalizationAmount != null && !hospitalizationAmount.equalsIgnoreCase("")) {

                CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                        , hospitalDetailsTitleText);
                hospitalDetailsHeaderFilledImage.setVisibility(View.VISIBLE);
                hospitalizationLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(appContext, "Fill the Hospitalization details", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.rl_hospitalization_lay) {
            validateAndExpandForm();

        } else if (id == R.id.doa_iv_rl || id == R.id.til_doa || id == R.id.ltr_doa) {
            // All three admission-date views open the same picker, which writes into
            // admissionDateText.
            showDatePicker(admissionDateText);

        } else if (id == R.id.ltr_dod || id == R.id.dod_iv_rl || id == R.id.til_dod) {
            // All three discharge-date views write into dischargeDateText.
            showDatePicker(dischargeDateText);

        } else if (id == R.id.ltr_dta || id == R.id.til_dta || id == R.id.toa_iv_rl) {
            // All three admission-time views open the time entry for admissionTimeText.
            onTimeFieldClick(admissionTimeText);

        } else if (id == R.id.btn_reset) {
            editValue = "";
            // Replacing the intimation and clearing editValue means the next hpbtn_submit takes
            // the non-edit path, with ids from the login values.
            cashlessIntimation = new CashlessIntimation();
            loadClaimList();
            CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, patientDetailsTextView);
            patientDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.btn_submit) {
            togglePatientDetails();

        } else if (id == R.id.claim_iv_rl) {
            // Tapping the icon row opens the claim type spinner as though the spinner itself was
            // tapped.
            claimTypeSpinner.performClick();

        } else if (id == R.id.hbtn_reset) {
            editValue = "";
            // Same as the patient reset, so this reset also drops edit mode for the next submit.
            cashlessIntimation = new CashlessIntimation();
            hospitalAutoCompleteText.setText("");
            stateText.setText("");
            cityText.setText("");
            loadHospitalList();
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsText);
            attachIcon.setVisibility(View.GONE);

        } else if (id == R.id.hbtn_submit) {
            validateAndExpandForm();

        } else if (id == R.id.rl_hospital) {
            togglePatientDetails();

        } else if (id == R.id.autoComplete_hospital) {
            showHospitalSearch();

        } else if (id == R.id.hos_iv_rl) {
            showHospitalSearch();

        } else if (id == R.id.rl_patient) {
            // Opening the patient section collapses every other section and clears its expanded
            // flag. hospitalExpanded here tracks patientDetailsLayout's visibility.
            particularsExpanded = false;
            admissionExpanded = false;
            cityLoaded = false;
            bankExpanded = false;
            documentsExpanded = false;
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            if (hospitalExpanded) {
                hospitalExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
            } else {
                hospitalExpanded = true;
                patientDetailsLayout.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.hpbtn_reset) {
            admissionDateText.setText("");
            admissionTimeText.setText("");
            dischargeDateText.setText("");
            physicianNameField.setText("");
            physicianPhoneField.setText("");
            ailmentField.setText("");
            amountInput.setText("");
            CommonUtils.setIpdTextColor(com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
            hospitalDetailsFilledImage.setVisibility(View.GONE);

        } else if (id == R.id.hpbtn_submit) {
            // Everything in this block is skipped once hasSelectedHospital is true. The
            // isAilmentMode check at the end runs either way.
            if (!hasSelectedHospital) {
                // A "NEXT" label means step mode: validate and move on to account details without
                // sending anything. Any other label builds and sends the request.
                if (submitButton2.getText().toString().equalsIgnoreCase("NEXT")) {
                    submitButton2.setEnabled(true);
                    // A true result stops here and leaves the current section open.
                    if (validateClaimFields()) {
                        return;
                    } else {
                        patientDetailsLayout.setVisibility(View.GONE);
                        hospitalDetailLayout.setVisibility(View.GONE);
                        admissionLayout.setVisibility(View.GONE);
                        accountDetailsLayout.setVisibility(View.VISIBLE);
                        billBreakupLayout.setVisibility(View.GONE);
                        physicianName = physicianNameField.getText().toString();
                        physicianPhone = physicianPhoneField.getText().toString();
                        ailmentName = ailmentField.getText().toString();

                        // For the OPD claim types, the green mark also needs the admission time
                        // and discharge date. Other types need only the admission date and
                        // ailment. These date and time values are the fields as last set, not read
                        // from the views here.
                        if (claimType.equalsIgnoreCase("IndividualOPLogin") || claimType.equalsIgnoreCase("OPD")) {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && admissionTime != null && !admissionTime.equalsIgnoreCase("")
                                    && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                    && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);

                            } else {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.GONE);
                            }
                        } else {
                            if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                    && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green
                                        , hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                            } else {

                                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.black, hospitalDetailsTextView);
                                hospitalDetailsFilledImage.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    try {
                        // The member is checked before the hospital. Each failure re-enables the
                        // button so the user can retry.
                        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("")) {
                            Toast.makeText(appContext, "Please Select the patient paticulars", Toast.LENGTH_SHORT).show();
                            submitButton2.setEnabled(true);
                        } else if (hospitalName == null || hospitalName.equalsIgnoreCase("")) {
                            Toast.makeText(appContext, "Please Select the Hospital details", Toast.LENGTH_SHORT).show();
                            submitButton2.setEnabled(true);
                        } else {

                            if (validateClaimFields()) {
                                submitButton2.setEnabled(true);
                            } else {
                                // In edit mode the ids come from the intimation being edited, and
                                // the member spinner is locked so the patient cannot change.
                                // Otherwise the group and policy-group ids are read from the
                                // stored login values, and intimationSeqId keeps its current
                                // value, which is 0 unless set elsewhere.
                                if (editValue != null && !editValue.equalsIgnoreCase("")
                                        && editValue.equalsIgnoreCase("EditIntimation")) {

                                    // The intimation id is parsed as an integer. A null or
                                    // non-numeric value throws, and the catch below only prints
                                    // the trace, so no request is scheduled and no message is
                                    // shown.
                                    intimationSeqId = Integer.parseInt(cashlessIntimation.getIntimationSeqID());
                                    policyGroupSeqId = cashlessIntimation.getPolicyGrpSeqID();
                                    memberSeqId = cashlessIntimation.getMemberSeqID();
                                    memberSpinner.setEnabled(false);
                                } else {
                                    groupId = EcardHelper.getLoginValue(activity, "login", "grpid");
                                    policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "policygrpseqid");
                                }

                                ailmentName = ailmentField.getText().toString();

                                // On this path the discharge date is required for every claim
                                // type, unlike the NEXT path.
                                if (admissionDate != null && !admissionDate.equalsIgnoreCase("")
                                        && dischargeDate != null && !dischargeDate.equalsIgnoreCase("")
                                        && ailmentName != null && !ailmentName.equalsIgnoreCase("")) {
                                    hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                                    hospitalDetailsTextView.setTextColor(getResources().getColor(R.color.seleted_text_green));

                                    // A new map is built on every submit, so keys from an earlier
                                    // attempt never carry over. For a new intimation,
                                    // patIntimationseqid is sent as "0".
                                    requestParams = new HashMap<String, String>();
                                    requestParams.put("patIntimationseqid", String.valueOf(intimationSeqId));
                                    requestParams.put("policyGroupSeqID", policyGroupSeqId);
                                    requestParams.put("memSeqId", memberSeqId);
                                    requestParams.put("groupid", groupId);
                                    requestParams.put("ailmentDesc", ailmentName);
                                    requestParams.put("state", stateId);
                                    requestParams.put("city", cityId);
                                    requestParams.put("hospDateofAdmission", admissionDate);
                                    requestParams.put("hospDateofDischarge", dischargeDate);
                                    requestParams.put("hospitalName", hospitalName);
                                    requestParams.put("nameOfPhysician", physicianName);
                                    requestParams.put("physicianPhoneNo", physicianPhone);
                                    requestParams.toString();
                                    // Submit the collected details after a short delay
                                    Handler handler = new Handler();
                                    handler.postDelayed(new IpdSubmitRunnable(NewCashLessSubmissionIPD.this), 1000L);
                                } else {
                                    Toast.makeText(appContext, "Please Fill all details", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

            // In ailment mode the hospital details are marked complete whatever happened above,
            // including after a failed validation.
            if (isAilmentMode) {
                hospitalDetailsFilledImage.setVisibility(View.VISIBLE);
                CommonUtils.setIpdTextColor(NewCashLessSubmissionIPD.this, R.color.seleted_text_green, hospitalDetailsTextView);

            }

        } else if (id == R.id.rl_upload) {
            // With benefitFlag "Y", documents open only after a benefit has been chosen
            // (chooseBenefitImage shown) and the benefit or the hospitalization section is filled
            // in. Their check-mark visibility serves as the completion state.
            if (benefitFlag.equals("Y")) {
                if (chooseBenefitImage.getVisibility() != View.GONE) {
                    if (benefitTextFilledImage.getVisibility() != View.GONE
                            || hospitalDetailsHeaderFilledImage.getVisibility() != View.GONE) {
                        if (declarationVisible) {
                            declarationTextView.setVisibility(View.VISIBLE);
                        } else {
                            declarationTextView.setVisibility(View.GONE);
                        }
                        // OPD claims use a different document toggle from the others, both here
                        // and in the non-benefit branch.
                        if (claimType != null && !claimType.equalsIgnoreCase("")
                                && claimType.equalsIgnoreCase("OPD")) {
                            toggleDocumentSection();
                        } else {
                            validateAndToggleDocuments();
                        }

                    } else {
                        Toast.makeText(activity, "Please Fill all details", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, "Please Select Benifit Type", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (claimType != null && !claimType.equalsIgnoreCase("")
                        && claimType.equalsIgnoreCase("OPD")) {
                    toggleDocumentUploadChecked();

                } else {
                    toggleDocumentUpload();
                }

            }


        } else if (id == R.id.chooseBenifit_lay) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(appContext);
            alertDialogBuilder.setTitle("Choose Benifit");
            // An empty benefitList gives a dialog with a title and no items.
            String[] cs = benefitList.toArray(new String[benefitList.size()]);
            alertDialogBuilder.setItems(cs, new IpdItemSelectListener(NewCashLessSubmissionIPD.this));
            androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();
            alert.show();

        } else if (id == R.id.lrt_rshos) {
            Intent intent = new Intent(activity, HospitalSearchNewActivity.class);
            intent.putExtra("pin_code", pinCodeEditText.getText().toString());
            intent.putExtra("stateID", searchStateId);
            intent.putExtra("cityID", searchCityId);
            // Request code 2 identifies this search's result when it returns. The state and city
            // ids are sent as "" when nothing has been chosen.
            startActivityForResult(intent, 2);

        } else if (id == R.id.dateOfServiceLayout) {
            final LatoRegularText tvDateOfService = benefitDoaText;
            Calendar mcurrentDate = Calendar.getInstance();
            final int mYear = mcurrentDate.get(Calendar.YEAR);
            final int mMonth = mcurrentDate.get(Calendar.MONTH);
            final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog toTimeDialog = new DatePickerDialog(NewCashLessSubmissionIPD.this, new FromDateSetListener(this, tvDateOfService), mYear,
                    mMonth, mDay);
            // Intimations allow future dates only; other callers allow past dates only
            if (callerClassName != null && !callerClassName.equalsIgnoreCase("")
                    && callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                // The bound is the current instant, so today stays selectable in both cases.
                toTimeDialog.getDatePicker().setMinDate(new Date().getTime());
            } else {
                toTimeDialog.getDatePicker().setMaxDate(new Date().getTime());
            }
            toTimeDialog.show();
        } else if (id == R.id.ed_upload_cheque) {
            // The flag must be set before the shared picker opens, so the chosen file goes to the
            // cheque slot and not the document list.
            uploadingCheque = true;
            showUploadPickerDialog();
        } else if (id == R.id.ed_upload_doc) {
            // Cleared so the shared picker adds the chosen file as a claim document.
            uploadingCheque = false;
            showUploadPickerDialog();
        } else if (id == R.id.doc_submit) {

            // The document type text must be non-empty before a document is added.
            documentType = documentTypeField.getText().toString();
            if (documentType != null && !documentType.equalsIgnoreCase("")) {
                addDocument();
            } else {
                Toast.makeText(appContext, "Select Any file", Toast.LENGTH_SHORT).show();

            }


        } else if (id == R.id.doc_reset) {
            // Rebuilds the document spinner and list and calls submitClaim for the current member
            // before the two input fields are cleared.
            setupDocumentSpinner();
            loadDocumentList();
            submitClaim(memberSeqId);
            documentTypeField.setText("");
            amountField.setText("");
        } else if (id == R.id.doc_iv_rl) {
            // Tapping the icon row opens the document type spinner.
            docTypeSpinner.performClick();

        } else if (id == R.id.final_submit) {
            // Final submission runs only with the declaration checkbox ticked.
            if (bankCheckBox.isChecked()) {
                collectFormInput();
            } else {
                Toast.makeText(activity, "Please select the declaration", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.final_submit_disable) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.reset_claim_popup, null);
            // The reset popup fills the screen. Its cancel and reset handlers receive this
            // activity.
            popupWindow = new PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            Button btnDismiss = (Button) popupView.findViewById(R.id.btn_cancel);
            TextView okReset = (TextView) popupView.findViewById(R.id.tvReset);

            // Focusable is set before showing so that the popup receives input while it is open.
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
            popupWindow.setOutsideTouchable(true);

            btnDismiss.setOnClickListener(new IpdDismissClickListener(this));
            okReset.setOnClickListener(new IpdRestartClickListener(this));

        } else if (id == R.id.ed_acc_type) {
            // The labels are also given to the listener so it can map the picked index back to its
            // text.
            final CharSequence[] items = {"Saving Account", "Current Account",  "Business Account"};
            AlertDialog.Builder alert = new AlertDialog.Builder(NewCashLessSubmissionIPD.this, R.style.CustomAlertDialog);
            alert.setTitle("Select Account Type");
            alert.setItems(items, new IpdPaymentTypeListener(this, items));
            alert.create().show();

        }
    }


}
