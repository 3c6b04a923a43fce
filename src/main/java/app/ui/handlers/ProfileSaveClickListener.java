/*
 * Saves the edit-profile form in one click. First, each of the four tab fragments is told to save
 * its fields. Then the activity's fragmentTitles map is turned into a JSON registration payload,
 * which the activity's UpdateProfileTask sends. Finally, any ID-proof or profile-photo files
 * listed in the map are handed to an upload task. Both network tasks go to the shared thread pool,
 * so they are not ordered relative to each other.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.view.View;

import app.patient.basicinfo.BasicInfoFragment;
import app.patient.basicinfo.EmergencyContactFragment;
import app.patient.basicinfo.IdProofFragment;
import app.patient.basicinfo.ResidentialAddressFragment;

import app.database.UploadAttachmentTask;

import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a click in EditProfileActivity.
 * This includes saving data from fragments, populating the JSON object, 
 * and triggering the registration task. It also handles attachment uploads.
 */
public class ProfileSaveClickListener implements View.OnClickListener {

    private final EditProfileActivity activity;

    public ProfileSaveClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The upload step runs even when the network check fails and only the no-connection alert
        // is shown.
        collectFragmentData();
        performRegistrationSync();
        uploadProfileAttachments();
    }

    private void collectFragmentData() {
        try {
            // Indexes 0 to 3 must match the pager's page order. A wrong cast or a failing save
            // throws, which skips the remaining fragments; the exception is only printed, so
            // registration still goes ahead with whatever fragmentTitles already holds.
            BasicInfoFragment basicInfo = (BasicInfoFragment) activity.pagerAdapter.getItem(0);
            basicInfo.saveBasicInfo();

            ResidentialAddressFragment address = (ResidentialAddressFragment) activity.pagerAdapter.getItem(1);
            address.saveAddress();

            IdProofFragment idProof = (IdProofFragment) activity.pagerAdapter.getItem(2);
            idProof.saveFields();

            EmergencyContactFragment emergencyContact = (EmergencyContactFragment) activity.pagerAdapter.getItem(3);
            emergencyContact.saveContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void performRegistrationSync() {
        // Each field is copied only when CommonMethods.isValidString accepts it, so rejected
        // values are left out rather than sent as empty keys; patient_slug is the one key that is
        // always put.
        JSONObject obj = new JSONObject();
        try {
            obj.put("patient_slug", activity.patientSlug);
            
            // Basic Information
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_full_name"))) {
                obj.put("patient_full_name", activity.fragmentTitles.get("patient_full_name"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_mobile"))) {
                obj.put("patient_mobile", activity.fragmentTitles.get("patient_mobile"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_email"))) {
                obj.put("patient_email", activity.fragmentTitles.get("patient_email"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_dob"))) {
                obj.put("patient_dob", activity.fragmentTitles.get("patient_dob"));
            }
            
            // Gender is sent as one letter and matched case-insensitively, so "Female" becomes
            // "f". Any value other than male, female or other is dropped.
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_gender"))) {
                if (activity.fragmentTitles.get("patient_gender").equalsIgnoreCase("male")) {
                    obj.put("patient_gender", "m");
                } else if (activity.fragmentTitles.get("patient_gender").equalsIgnoreCase("female")) {
                    obj.put("patient_gender", "f");
                } else if (activity.fragmentTitles.get("patient_gender").equalsIgnoreCase("other")) {
                    obj.put("patient_gender", "o");
                }
            }

            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_height"))) {
                obj.put("patient_height", activity.fragmentTitles.get("patient_height"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_weight"))) {
                obj.put("patient_weight", activity.fragmentTitles.get("patient_weight"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_nationality"))) {
                obj.put("patient_nationality", activity.fragmentTitles.get("patient_nationality"));
            }

            // Residential Address / Guardian Address
            if (CommonMethods.isOlderThan18(CommonMethods.getActivityValue(activity, "patient_dob"))) {
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_street_address"))) {
                    obj.put("patient_street_address", activity.fragmentTitles.get("patient_street_address"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_area_or_locality"))) {
                    obj.put("patient_area_or_locality", activity.fragmentTitles.get("patient_area_or_locality"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_city"))) {
                    obj.put("patient_city", activity.fragmentTitles.get("patient_city"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_state"))) {
                    obj.put("patient_state", activity.fragmentTitles.get("patient_state"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_pincode"))) {
                    obj.put("patient_pincode", activity.fragmentTitles.get("patient_pincode"));
                }
            } else {
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_street_address"))) {
                    obj.put("guardian_street_address", activity.fragmentTitles.get("patient_street_address"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_area_or_locality"))) {
                    obj.put("guardian_area_or_locality", activity.fragmentTitles.get("patient_area_or_locality"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_city"))) {
                    obj.put("guardian_city", activity.fragmentTitles.get("patient_city"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_state"))) {
                    obj.put("guardian_state", activity.fragmentTitles.get("patient_state"));
                }
                if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_pincode"))) {
                    obj.put("guardian_pincode", activity.fragmentTitles.get("patient_pincode"));
                }
            }

            // Legal Guardian
            if (CommonMethods.isValidString(activity.fragmentTitles.get("guardian_full_name"))) {
                obj.put("guardian_full_name", activity.fragmentTitles.get("guardian_full_name"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("guardian_relationship_with_patient"))) {
                obj.put("guardian_relationship_with_patient", activity.fragmentTitles.get("guardian_relationship_with_patient"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("guardian_mobile"))) {
                obj.put("guardian_mobile", activity.fragmentTitles.get("guardian_mobile"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("guardian_email"))) {
                obj.put("guardian_email", activity.fragmentTitles.get("guardian_email"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_nationality"))) {
                obj.put("patient_nationality", activity.fragmentTitles.get("patient_nationality"));
            }

            // ID Proof
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_nationality"))) {
                if (activity.fragmentTitles.get("patient_nationality").equals("India")) {
                    if (CommonMethods.isValidString(activity.fragmentTitles.get("id_type"))) {
                        obj.put("id_type", activity.fragmentTitles.get("id_type"));
                        if (CommonMethods.isValidString(activity.fragmentTitles.get("id_number"))) {
                            obj.put("id_number", activity.fragmentTitles.get("id_number"));
                        }
                    }
                } else {
                    if (CommonMethods.isValidString(activity.fragmentTitles.get("id_type"))) {
                        obj.put("id_type", "Visa");
                        if (CommonMethods.isValidString(activity.fragmentTitles.get("id_number"))) {
                            obj.put("visa_number", activity.fragmentTitles.get("id_number"));
                        }
                    }
                }
            } else {
                if (CommonMethods.isValidString(activity.fragmentTitles.get("id_type"))) {
                    obj.put("id_type", activity.fragmentTitles.get("id_type"));
                    if (CommonMethods.isValidString(activity.fragmentTitles.get("id_number"))) {
                        obj.put("id_number", activity.fragmentTitles.get("id_number"));
                    }
                }
            }

            // Emergency Contact
            if (CommonMethods.isValidString(activity.fragmentTitles.get("emergency_contact_full_name"))) {
                obj.put("emergency_contact_full_name", activity.fragmentTitles.get("emergency_contact_full_name"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("emergency_contact_relationship"))) {
                obj.put("emergency_contact_relationship", activity.fragmentTitles.get("emergency_contact_relationship"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("emergency_contact_mobile"))) {
                obj.put("emergency_contact_mobile", activity.fragmentTitles.get("emergency_contact_mobile"));
            }
            if (CommonMethods.isValidString(activity.fragmentTitles.get("emergency_contact_email"))) {
                obj.put("emergency_contact_email", activity.fragmentTitles.get("emergency_contact_email"));
            }
        } catch (JSONException e) {
            // A JSONException leaves the keys put so far in obj, and that partial object is still
            // sent below.
            e.printStackTrace();
        }

        // Execute registration task if internet is available
        if (CommonMethods.isNetworkConnected(activity)) {
            // UpdateProfileTask is an inner class of the activity, hence the activity.new form. It
            // runs on the thread pool, so it can run alongside the upload task.
            EditProfileActivity.UpdateProfileTask rTask = activity.new UpdateProfileTask(activity,
                    "https://api.clinic-portal.example:7744//api/hospital-app/complete_patient_registration/v1/", obj);
            rTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    private void uploadProfileAttachments() {
        // tags and all are parallel lists: tags.get(i) names the attachment group whose file list
        // is all.get(i), so every add below pairs one with the other.
        ArrayList<String> tags = new ArrayList<>();
        ArrayList<ArrayList<String>> all = new ArrayList<>();

        ArrayList<String> profilePhotos = CommonMethods.parseStringList(activity.fragmentTitles.get("patient_profile_photo"));
        ArrayList<String> idProofs = CommonMethods.parseStringList(activity.fragmentTitles.get("patient_id_proof"));
        ArrayList<String> visas = CommonMethods.parseStringList(activity.fragmentTitles.get("patient_visa"));

        String pp = profilePhotos + "==" + activity.fragmentTitles.get("patient_profile_photo");
        String ip = idProofs + "==" + activity.fragmentTitles.get("patient_id_proof");
        String v = visas + "==" + activity.fragmentTitles.get("patient_visa");

        // ID-proof files are queued first, tagged patient_visa for a non-India nationality and
        // patient_id_proof otherwise, including when the nationality is missing. For example,
        // nationality "France" with one ID file and one photo gives the tags [patient_visa,
        // patient_profile_photo].
        if (idProofs.size() > 0) {
            if (CommonMethods.isValidString(activity.fragmentTitles.get("patient_nationality"))) {
                if (activity.fragmentTitles.get("patient_nationality").equals("India")) {
                    all.add(idProofs);
                    tags.add("patient_id_proof");
                } else {
                    all.add(idProofs);
                    tags.add("patient_visa");
                }
            } else {
                all.add(idProofs);
                tags.add("patient_id_proof");
            }
        }

        if (profilePhotos.size() > 0) {
            all.add(profilePhotos);
            tags.add("patient_profile_photo");
        }

        // No task starts when both lists are empty. The slug here comes from fragmentTitles, not
        // from the activity.patientSlug that the JSON payload uses.
        if (tags.size() > 0) {
            UploadAttachmentTask uploadTask = new UploadAttachmentTask(activity,
                    activity.fragmentTitles.get("patient_slug"), tags, all, true,
                    "Profile");
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
