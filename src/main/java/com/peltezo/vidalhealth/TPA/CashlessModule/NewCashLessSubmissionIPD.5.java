package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.spinner.SpinnerDialog;
import app.cashless.listeners.EcardListAdapter;
import app.cashless.listeners.UploadDocAdapter;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.HospitalResult;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.SubmitClaimList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Claim form in which each section header toggles its own layout and collapses the others. Each
 * boolean flag records whether its layout is open, so a second tap on a header closes it.
 */
public class NewCashLessSubmissionIPD extends TPABaseActivity implements View.OnClickListener, EcardListAdapter {

    public LinearLayout hospitalDetailLayout;
    public LinearLayout admissionLayout;
    public Uri pendingImageUri;
    public LinearLayout accountDetailsLayout;
    public LinearLayout billBreakupLayout;
    public EditText documentTypeField;
    public LinearLayout documentsLayout;
    public EditText uploadChequeEditText;
    public EditText rightHospitalEditText;
    public EditText editTextCity;
    public EditText rightStateEditText;
    public LinearLayout expandableLayout;
    public EditText pinCodeEditText;
    public LatoRegularText memberLabel;
    public Context appContext;
    public LatoRegularText patientNameText;
    public ImageView attachIcon;
    public LatoBoldText hospitalDetailsText;
    public ArrayList<SubmitClaimList> submitClaimList;
    public UploadDocAdapter docAdapter;
    public Button benefitSubmitButton;
    public SpinnerDialog hospitalSearchDialog;
    public ArrayList<HospitalResult> hospitalResults;
    public LinearLayout bottomLayout;
    public RelativeLayout bankRow;
    public LinearLayout patientDetailsLayout;
    public ArrayList<String> documentTypes2;
    public String memberSeqId = "";
    public boolean hospitalExpanded = false;
    public boolean particularsExpanded = false;
    public boolean admissionExpanded = false;
    public boolean cityLoaded = false;
    public boolean bankExpanded = false;
    public boolean documentsExpanded = false;
    public boolean documentLoaded = false;
    public String hospitalName = "";
    public String cityId = "";
    public String stateId = "";
    public String callerClassName = "";
    public String claimNumber = "";
    public String filePath = "";
    public boolean isAilmentMode = false;
    public String claimTypeLabel = "";
    public Uri cameraImageUri = null;
    public String hospitalAddress3 = "";
    public String attachmentName = "";
    public boolean isChequeUpload = false;
    public boolean isNewCase = true;
    public String hospSeqId = "";
    public String selectedFileName = "";

    /**
     * Opens or closes accountDetailsLayout, with cityLoaded as its open flag. Patient particulars
     * must be filled first, then a hospital name, unless isAilmentMode is set.
     */
    public final void toggleFormOne() {
        String patientNameText1 = "";
        try {
            // If reading the name throws, it stays empty and the user is told to fill the patient
            // particulars.
            patientNameText1 = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Patient data is checked before hospital data, so a form missing both reports the patient
        // message.
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || patientNameText1 == null || patientNameText1.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        } else if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
            // A true result from validateClaimFields stops here, leaving every section as it was.
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            // The other flags are cleared above, but bankExpanded is left as is.
            if (cityLoaded) {
                cityLoaded = false;
                accountDetailsLayout.setVisibility(View.GONE);
            } else {
                cityLoaded = true;
                accountDetailsLayout.setVisibility(View.VISIBLE);
            }
        } else if (isAilmentMode) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            billBreakupLayout.setVisibility(View.GONE);
            if (cityLoaded) {
                cityLoaded = false;
                accountDetailsLayout.setVisibility(View.GONE);
            } else {
                cityLoaded = true;
                accountDetailsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks as toggleFormOne, but opens or closes billBreakupLayout, with bankExpanded as
     * its open flag.
     */
    public final void toggleFormTwo() {
        String patientNameText1 = "";
        try {
            patientNameText1 = patientNameText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId == null || memberSeqId.equalsIgnoreCase("") || patientNameText1 == null || patientNameText1.equalsIgnoreCase("")) {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        } else if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            // The account section is hidden here, but cityLoaded is left as is.
            accountDetailsLayout.setVisibility(View.GONE);

            if (bankExpanded) {
                bankExpanded = false;
                billBreakupLayout.setVisibility(View.GONE);
            } else {
                bankExpanded = true;
                billBreakupLayout.setVisibility(View.VISIBLE);
            }
        } else if (isAilmentMode) {
            if (validateClaimFields()) {
                return;
            }
            hospitalExpanded = false;
            particularsExpanded = false;
            admissionExpanded = false;
            documentsExpanded = false;
            patientDetailsLayout.setVisibility(View.GONE);
            hospitalDetailLayout.setVisibility(View.GONE);
            admissionLayout.setVisibility(View.GONE);
            documentsLayout.setVisibility(View.GONE);
            accountDetailsLayout.setVisibility(View.GONE);

            if (bankExpanded) {
                bankExpanded = false;
                billBreakupLayout.setVisibility(View.GONE);
            } else {
                bankExpanded = true;
                billBreakupLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens or closes the admission section, and marks the hospital header as done when a hospital
     * name or ailment mode is present. Unlike the other toggles it does not call
     * validateClaimFields.
     */
    public final void validateAndExpandForm() {
        String patientNameText1 = "";
        try {
            patientNameText1 = patientNameText.getText().toString();
            // Unless the screen was opened from IntimationFragment, the hospital, state and city
            // fields are overwritten from the text boxes. If reading the patient name throws, this
            // refresh is skipped.
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                hospitalName = rightHospitalEditText.getText().toString();
                stateId = rightStateEditText.getText().toString();
                cityId = editTextCity.getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (memberSeqId != null && !memberSeqId.equalsIgnoreCase("") && patientNameText1 != null && !patientNameText1.equalsIgnoreCase("")) {
            if (callerClassName == null || callerClassName.equalsIgnoreCase("") || !callerClassName.equalsIgnoreCase("com.peltezo.vidalhealth.TPA.CashlessModule.IntimationFragment")) {
                if (hospitalName != null) {
                    hospitalName.equalsIgnoreCase("");
                }
                if (cityId != null) {
                    cityId.equalsIgnoreCase("");
                }
                if (stateId != null) {
                    stateId.equalsIgnoreCase("");
                }
            }
            // The cityLoaded and bankExpanded flags are cleared along with their layouts, so the
            // next tap on those headers opens them.
            if (hospitalName != null && !hospitalName.equalsIgnoreCase("")) {
                hospitalExpanded = false;
                particularsExpanded = false;
                cityLoaded = false;
                bankExpanded = false;
                documentsExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                billBreakupLayout.setVisibility(View.GONE);
                documentsLayout.setVisibility(View.GONE);
                if (admissionExpanded) {
                    admissionExpanded = false;
                    admissionLayout.setVisibility(View.GONE);
                } else {
                    admissionExpanded = true;
                    admissionLayout.setVisibility(View.VISIBLE);
                }

                CommonUtils.setIpdTextColor(this, R.color.master_green, hospitalDetailsText);
                attachIcon.setVisibility(View.VISIBLE);
            } else if (isAilmentMode) {
                hospitalExpanded = false;
                particularsExpanded = false;
                cityLoaded = false;
                bankExpanded = false;
                documentsExpanded = false;
                patientDetailsLayout.setVisibility(View.GONE);
                hospitalDetailLayout.setVisibility(View.GONE);
                accountDetailsLayout.setVisibility(View.GONE);
                billBreakupLayout.setVisibility(View.GONE);
                documentsLayout.setVisibility(View.GONE);
                if (admissionExpanded) {
                    admissionExpanded = false;
                    admissionLayout.setVisibility(View.GONE);
                } else {
                    admissionExpanded = true;
                    admissionLayout.setVisibility(View.VISIBLE);
                }

                CommonUtils.setIpdTextColor(this, R.color.master_green, hospitalDetailsText);
                attachIcon.setVisibility(View.VISIBLE);
            } else {
                // Without a hospital, the header goes back to black and the attach icon is hidden.
                CommonUtils.setIpdTextColor(this, R.color.black, hospitalDetailsText);
                attachIcon.setVisibility(View.GONE);
                Toast.makeText(appContext, "Fill the Hospital details", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(appContext, "Fill the Patient Particulars details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the hospital picker (request 2), the file and photo pickers (120 and 110) and the
     * camera (1011).
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The hospital picker reports result code 2, not RESULT_OK (-1), so it never reaches the
        // switch below.
        if (requestCode == 2 && resultCode == 2) {
            String pincode = intent.getStringExtra("pinCode");
            pinCodeEditText.setText(pincode);

            String state = intent.getStringExtra("state");
            rightStateEditText.setText(state);

            String city = intent.getStringExtra("city");
            editTextCity.setText(city);
            // This local hides the hospitalName field. The field is only set later, when
            // validateAndExpandForm reads rightHospitalEditText.
            String hospitalName = intent.getStringExtra("hospital");
            rightHospitalEditText.setText(hospitalName);
            hospitalAddress3 = intent.getStringExtra("address");
            intent.getStringExtra("phnNumber");
            hospSeqId = intent.getStringExtra("hospSeqId");
        }
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 120:
                    if (intent == null) {
                        return;
                    }
                    Uri uri, uri1;
                    File file;

                    // ClipData is present when several files were chosen. documentTypes2 is then
                    // rebuilt from this selection alone.
                    if (intent.getClipData() != null) {
                        int count = intent.getClipData().getItemCount();
                        String fileNames = "";
                        String fileName = "";
                        documentTypes2 = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            Uri imageUri = intent.getClipData().getItemAt(i).getUri();
                            if (imageUri.getLastPathSegment() != null)
                                filePath = resolvePath(imageUri, this);

                            if (filePath != null && !filePath.equals("")) {
                                filePath.replace("\\u0020", "%20");
                                file = new File(filePath);
                                try {
                                    // getUriForFile throws for a path that the provider's
                                    // configured roots do not cover. A plain file Uri is used
                                    // instead.
                                    uri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                                } catch (Exception e) {
                                    uri = Uri.fromFile(file);
                                }
                                String mimeType = getContentResolver().getType(uri);
                                try {
                                    fileName = file.getName();
                                    // The extension is the part after the last slash of the MIME
                                    // type, e.g. "application/pdf" gives "pdf" and "image/jpeg"
                                    // gives "jpeg".
                                    selectedFileName = (mimeType.substring(mimeType.lastIndexOf('/') + 1)).toString();

                                } catch (Exception e) {
                                    // an unknown type keeps the previous extension
                                }
                            }

                            documentTypes2.add(filePath);
                            // Only pdf, png, jpeg and jpg are accepted, in any case. The check
                            // uses the type from the last file that had one.
                            if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                                // fileNames only grows on accepted items. A rejected item blanks
                                // the field, and the next accepted one writes back the whole list.
                                // If the last item is rejected, the field ends up empty.
                                fileNames = CommonUtils.concatThreeStrings(fileNames, fileName, "\n");
                                documentTypeField.setText(fileNames);
                            } else {
                                documentTypeField.setText("");
                                Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Single selection: the chosen file comes from getData instead of
                        // ClipData.
                        Uri fileUri = intent.getData();
                        if (fileUri.getLastPathSegment() != null)
                            filePath = resolvePath(fileUri, this);
                        String fileName = "";
                        if (filePath != null && !filePath.equals("")) {
                            filePath.replace("\\u0020", "%20");
                            file = new File(filePath);
                            try {
                                uri1 = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", file);
                            } catch (Exception e) {
                                uri1 = Uri.fromFile(file);
                            }
                            String mimeType = getContentResolver().getType(uri1);
                            try {
                                fileName = file.getName();
                                selectedFileName = (mimeType.substring(mimeType.lastIndexOf('/') + 1)).toString();

                            } catch (Exception e) {
                                // an unknown type keeps the previous extension
                            }
                        }
                        if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                            // A cheque upload goes only to attachmentName and the cheque field,
                            // and documentTypes2 is left untouched. Otherwise the list is replaced
                            // by this one path.
                            if (isChequeUpload) {
                                attachmentName = filePath;
                                uploadChequeEditText.setText(fileName);
                            } else {
                                documentTypeField.setText(fileName);
                                documentTypes2 = new ArrayList<>();
                                documentTypes2.add(filePath);
                            }
                        } else {
                            documentTypeField.setText("");
                            Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 110:
                    getApplicationContext();
                    // Name, extension and path all come from getFileSelection. This branch updates
                    // filePath but never documentTypes2 or the cheque fields.
                    FileSelectionModel fileModel = CommonMethods.getFileSelection(this, intent);
                    String fileName = fileModel.getFileName();
                    selectedFileName = fileModel.getExtension();
                    filePath = fileModel.filePath;
                    if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                        documentTypeField.setText(fileName);
                    } else {
                        documentTypeField.setText("");
                        Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1011:
                    try {
                        InputStream imageStream = null;
                        try {
                            // If the stream cannot be opened it stays null. The failure is logged,
                            // and decoding goes on with the null stream.
                            imageStream = getContentResolver().openInputStream(cameraImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        saveBitmapToGallery(selectedImage);
                        // The path comes from pendingImageUri, not cameraImageUri, so that field
                        // must already point at the file to upload.
                        filePath = CommonMethods.getFilePathFromUri(pendingImageUri, this);
                        // The name is whatever follows the last "/", e.g. ".../Pictures/IMG_1.jpg"
                        // gives "IMG_1.jpg".
                        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // A name with no dot, or whose only dot is at position 0, gives an empty
                        // extension, e.g. ".jpg" gives "" and is rejected. "IMG_1.jpg" gives
                        // "jpg".
                        if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
                            selectedFileName = fileName.substring(fileName.lastIndexOf(".") + 1);
                        else selectedFileName = "";

                        if (selectedFileName.equalsIgnoreCase("pdf") || selectedFileName.equalsIgnoreCase("png") || selectedFileName.equalsIgnoreCase("jpeg") || selectedFileName.equalsIgnoreCase("jpg")) {
                            if (isChequeUpload) {
                                attachmentName = filePath;
                                uploadChequeEditText.setText(fileName);
                            } else {
                                documentTypes2 = new ArrayList<>();
                                documentTypes2.add(filePath);
                                documentTypeField.setText(fileName);
                            }

                        } else {
                            documentTypeField.setText("");
                            Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any failure in the camera branch is only logged. Fields set before the
                        // failure keep their new values, and the user sees no message.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once instead of stepping back through open sections. Values entered
        // in the form are not kept.
        finish();
    }

}
