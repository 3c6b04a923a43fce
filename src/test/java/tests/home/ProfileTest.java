/*
 * Robolectric tests for the profile screen, the profile editor activity, and the height picker on
 * the profile card. Most tests sign a member in, give it an active profile through H, and open
 * ProfileActivityTPA. They then either read its fields or edit through the popup owned by the
 * first fragment of the tab adapter, and check the result on screen and in the server records read
 * back over HTTP. The two height tests share tenInchesThenReopen. The editor tests share editor,
 * which builds the editor from a stored PatientDetail, and savedProfile, which polls the server
 * until a save has arrived.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.notification.ui.HospitalIdFragment;
import app.profile.details.ProfileDetailsFragment;
import app.profile.details.ProfileTabsFragment;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;
import com.peltezo.vidalhealth.Common.profile.PatientDetail;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Job 4: the profile shows the server's details, and an edited name is saved there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheMembersDetailsAndSavesAnEditedName() throws Exception {
        String member = H.signIn("ira@homepage.example", "Ira Nair");
        H.activeProfile(member, "Ira Nair", "1985-11-20", "F");
        ProfileActivityTPA profile = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        // Both conditions are needed: the header name and the details field can appear at
        // different moments, and the field is read on the next line.
        H.waitFor("the profile", () -> "Ira Nair".equals(profile.userNameText.getText().toString())
                && profile.findViewById(R.id.et_txt_full_name_layout) != null);
        TextView name = profile.findViewById(R.id.et_txt_full_name_layout);
        assertEquals("Ira Nair", name.getText().toString());
        assertEquals("ira@homepage.example", ((TextView) profile.findViewById(R.id.et_txt_email_layout)).getText().toString());
        java.util.List<String> names = new java.util.ArrayList<>();
        // The rows other than name and email are checked only through their hints, so their values
        // do not matter here.
        for (int row : new int[]{R.id.edt_txt_DOB_layout, R.id.et_gender_layout, R.id.et_txt_emer_name_layout, R.id.edt_txt_emer_num_layout, R.id.edt_txt_address_layout}) {
            names.add(String.valueOf(((TextView) profile.findViewById(row)).getHint()));
        }
        assertEquals(java.util.List.of("Date of Birth", "Gender", "Emergency Contact Name", "Emergency Contact Number", "Address"), names);

        name.performClick();
        // The tabs fragment is found under the activity's simple class name as its tag. The first
        // fragment of its adapter owns the popup that the name tap opened.
        ProfileTabsFragment tabs = (ProfileTabsFragment) profile.getSupportFragmentManager().findFragmentByTag(ProfileActivityTPA.class.getSimpleName());
        PopupWindow editor = ((ProfileDetailsFragment) tabs.adapter.fragments.get(0)).popupWindow;
        ((EditText) editor.getContentView().findViewById(R.id.ed_full_name)).setText("Ira M Nair");
        editor.getContentView().findViewById(R.id.btn_save).performClick();
        // The on-screen field changes only after the save. The login user record read next must
        // then hold the new full name.
        H.waitFor("the saved name", () -> "Ira M Nair".equals(name.getText().toString()));
        JSONObject account = new JSONObject(H.http("GET", "/__test/login/users/ira@homepage.example", null));
        assertEquals("Ira M Nair", account.getString("user_full_name"));
    }

    @Test
    public void aSavedAddressShowsOnReopening() throws Exception {
        String member = H.signIn("jai@homepage.example", "Jai Verma");
        H.activeProfile(member, "Jai Verma", "1980-01-02", "M");
        String address = "12 Lake Road, Baner, Pune 411045";
        ProfileActivityTPA profile = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        H.waitFor("the profile", () -> profile.findViewById(R.id.edt_txt_address_layout) != null);
        TextView shown = profile.findViewById(R.id.edt_txt_address_layout);
        // Tapping the address row opens the same popup editor as the name row, and it is reached
        // the same way.
        shown.performClick();
        ProfileTabsFragment tabs = (ProfileTabsFragment) profile.getSupportFragmentManager().findFragmentByTag(ProfileActivityTPA.class.getSimpleName());
        PopupWindow editor = ((ProfileDetailsFragment) tabs.adapter.fragments.get(0)).popupWindow;
        ((EditText) editor.getContentView().findViewById(R.id.ed_address)).setText(address);
        editor.getContentView().findViewById(R.id.btn_save).performClick();
        H.waitFor("the saved address", () -> address.equals(shown.getText().toString()));

        // A second activity instance has none of the first one's views, so the address it shows
        // must come from what the save stored.
        ProfileActivityTPA again = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        H.waitFor("the address on reopening", () -> again.findViewById(R.id.edt_txt_address_layout) != null
                && address.equals(((TextView) again.findViewById(R.id.edt_txt_address_layout)).getText().toString()));
    }

    /** The height field touched, the picker's inches turned to 10 and confirmed; gives the picker opened again. */
    static Dialog tenInchesThenReopen(EditText height) {
        // The height field reacts to a touch release. An ACTION_UP at 0,0 with time 0 is enough to
        // open the picker dialog, which is then taken as the latest dialog.
        height.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker inches = picker.findViewById(R.id.my_scale_inches);
        int old = inches.getValue();
        inches.setValue(10);
        // NumberPicker.setValue does not notify its value change listener, so the listener is
        // called by hand with the old and new values, as a user scroll would.
        shadowOf(inches).getOnValueChangeListener().onValueChange(inches, old, 10);
        // Confirming closes the picker and writes the chosen height into the field.
        picker.findViewById(R.id.continueBtn).performClick();
        // A second touch opens a fresh picker, which is returned so the caller can check it starts
        // from the confirmed ten inches.
        height.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aHeightOfTenInchesOpensAgainAsTenInchesInTheEditedProfile() throws Exception {
        H.signIn("kavi@homepage.example", "Kavi Menon");
        EditProfileDetails edit = Robolectric.buildActivity(EditProfileDetails.class).setup().get();
        Dialog again = tenInchesThenReopen(edit.feetEdit);

        // Both the field text and the reopened picker's label must read 4'10", and the inches
        // wheel must reopen at 10.
        assertEquals("4'10\"", edit.feetEdit.getText().toString());
        assertEquals("4'10\"", ((TextView) again.findViewById(R.id.selectedValTxt)).getText().toString());
        assertEquals(10, ((NumberPicker) again.findViewById(R.id.my_scale_inches)).getValue());
    }

    @Test
    public void aHeightOfTenInchesOpensAgainAsTenInchesOnTheProfileCard() throws Exception {
        String member = H.signIn("neha@homepage.example", "Neha Das");
        H.activeProfile(member, "Neha Das", "1992-07-08", "F");
        HospitalIdFragment card = new HospitalIdFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The card is hosted in a plain FragmentActivity and committed at once, so its height
        // input exists before it is touched.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        Dialog again = tenInchesThenReopen(card.heightInput);

        assertEquals("4'10\"", ((TextView) again.findViewById(R.id.selectedValTxt)).getText().toString());
        assertEquals(10, ((NumberPicker) again.findViewById(R.id.my_scale_inches)).getValue());
    }

    /** The profile editor as the profile screen opens it, with the member's stored details. */
    static EditProfileDetails editor(String member, String height) throws Exception {
        // As in the app, the stored profile is set up and the profile screen opened before the
        // editor is started.
        H.activeProfile(member, "Lata Iyer", "1988-04-12", "F");
        ProfileActivityTPA profile = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        H.waitFor("the profile", () -> profile.findViewById(R.id.et_txt_full_name_layout) != null);
        Bundle details = new Bundle();
        // Gson builds the PatientDetail from this JSON. The editor receives it as a parcelable
        // under EditProfileData, inside a bundle under the extra EditProfileD.
        details.putParcelable("EditProfileData", new Gson().fromJson(new JSONObject().put("patient_slug", member)
                .put("full_name", "Lata Iyer").put("mobile", "9812345678").put("email", "lata@homepage.example")
                .put("dob", "1988-04-12").put("gender", "F").put("height", height).put("weight", "61")
                .put("blood_group", "A+").put("emergency_contact_mobile", "9876501234").toString(), PatientDetail.class));
        // The stored birth date is 1988-04-12 and the height is the caller's value, which the save
        // tests below read back.
        return Robolectric.buildActivity(EditProfileDetails.class, new Intent().putExtra("EditProfileD", details)).setup().get();
    }

    @Test
    public void aProfileWithoutAHeightAsksForOneOnSaving() throws Exception {
        // An empty stored height must stop the save with the Please Enter Height dialog.
        EditProfileDetails edit = editor(H.signIn("nila@homepage.example", "Nila Iyer"), "");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Height", H.dialogMessage());
    }

    @Test
    public void aStoredHeightOfZeroAsksForOneOnSaving() throws Exception {
        // A stored height of 0 must be refused in the same way as an empty one.
        EditProfileDetails edit = editor(H.signIn("zoya@homepage.example", "Zoya Iyer"), "0");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Height", H.dialogMessage());
    }

    @Test
    public void savingTheEditedProfileKeepsTheDateOfBirthAndHeight() throws Exception {
        String member = H.signIn("mira@homepage.example", "Mira Sen");
        // A height of 68 must reach the server unchanged, together with the birth date from the
        // stored details.
        editor(member, "68").findViewById(R.id.btn_save).performClick();
        JSONObject saved = savedProfile(member);
        assertEquals("1988-04-12", saved.getString("patient_dob"));
        assertEquals("68", saved.getString("patient_height"));
    }

    @Test
    public void aBirthDateShownAsTheServerSentItIsKeptOnSaving() throws Exception {
        String member = H.signIn("ravi@homepage.example", "Ravi Kulkarni");
        // The birth date here is in day/month/year form. The editor must show it and save it
        // exactly as given.
        H.activeProfile(member, "Ravi Kulkarni", "20/09/1983", "M");
        ProfileActivityTPA profile = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        H.waitFor("the profile", () -> profile.findViewById(R.id.et_txt_full_name_layout) != null);
        Bundle details = new Bundle();
        details.putParcelable("EditProfileData", new Gson().fromJson(new JSONObject().put("patient_slug", member)
                .put("full_name", "Ravi Kulkarni").put("mobile", "9823456781").put("email", "ravi@homepage.example")
                .put("dob", "20/09/1983").put("gender", "M").put("height", "70").put("weight", "72")
                .put("blood_group", "B+").put("emergency_contact_mobile", "9876512340").toString(), PatientDetail.class));
        EditProfileDetails edit = Robolectric.buildActivity(EditProfileDetails.class, new Intent().putExtra("EditProfileD", details)).setup().get();
        assertEquals("20/09/1983", edit.dobText.getText().toString());
        edit.findViewById(R.id.btn_save).performClick();
        JSONObject saved = savedProfile(member);
        assertEquals("20/09/1983", saved.getString("patient_dob"));
    }

    /** The member's profile as the server keeps it, once a save has sent the birth date. */
    private static JSONObject savedProfile(String member) throws Exception {
        // A one-element array lets the lambda hand the last response back out.
        JSONObject[] saved = new JSONObject[1];
        H.waitFor("the saved profile", () -> {
            try {
                saved[0] = new JSONObject(H.http("GET", "/__test/appointments/patient/" + member, null));
            } catch (Exception e) {
                // Checked exceptions from the request are rethrown unchecked so they can leave the
                // lambda.
                throw new IllegalStateException(e);
            }
            // The wait is on the patient_dob field that the save sends, so a record fetched before
            // the save has landed does not end it.
            return saved[0].has("patient_dob");
        });
        return saved[0];
    }

    @Test
    public void thePhotoCanBeChangedAgainAfterAnUpload() throws Exception {
        String member = H.signIn("uma@homepage.example", "Uma Rao");
        H.activeProfile(member, "Uma Rao", "1990-03-04", "F");
        ProfileActivityTPA profile = Robolectric.buildActivity(ProfileActivityTPA.class).setup().get();
        // A 40 by 40 JPEG is written to the cache directory to be used as the cropped photo.
        File photo = new File(profile.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        profile.startCrop(photo.getPath());
        // The crop activity's result is fed back by hand, with the photo path under image-path,
        // and that starts the upload and its progress dialog.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("image-path", photo.getPath()));
        // The upload dialog is captured now, because any dialog opened later would replace it as
        // the latest.
        Dialog upload = ShadowDialog.getLatestDialog();
        H.waitFor("the upload", () -> !upload.isShowing());

        // Once the upload has finished, tapping edit must open the photo options again with the
        // camera choice present.
        profile.findViewById(R.id.rl_image_edit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.camera_ly));
    }
}
