/*
 * Exercises the screen that collects the booking details still missing. The intent's
 * AdditionalData extra is a JSON object whose status_message is itself a JSON string that names
 * the needed fields. Each test taps proceed with a required field still empty and reads the toast.
 * The first test then fills the date through the platform DatePickerDialog and reads the
 * activity's result code and intent through Robolectric shadows.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the details a booking still needs are asked for, checked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AdditionDataTest {

    @Test
    public void missingDetailsAreAskedForAndHandedBack() throws Exception {
        // Names dob and first_name as needed. The object is nested as a string under
        // status_message, so the screen has to parse it a second time.
        String needed = new JSONObject().put("dob", "0").put("first_name", "0").toString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdditionDataActivity.class)
                .putExtra("AdditionalData", new JSONObject().put("status_message", needed).toString());
        AdditionDataActivity screen = Robolectric.buildActivity(AdditionDataActivity.class, open).setup().get();

        H.type(screen, R.id.fname_et, "Omar");
        // The first name is typed but the date of birth is still blank, so proceeding is refused
        // with the date of birth toast.
        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        assertEquals("Please Enter DOB", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.dob_ly).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (1990, 0, 15) is 15 January 1990, shown below without zero
        // padding as "15/1/1990".
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the button click before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("15/1/1990", ((TextView) screen.findViewById(R.id.patient_dob_tv)).getText().toString());

        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        // 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
        assertEquals(1, shadowOf(screen).getResultCode());
        Intent back = shadowOf(screen).getResultIntent();
        assertEquals("Omar", back.getStringExtra("first_name"));
        assertEquals("15/1/1990", back.getStringExtra("dateofBirth"));
    }

    @Test
    public void aMissingGenderIsAskedFor() throws Exception {
        // Only gender is needed here, so proceeding with nothing chosen gives the gender toast.
        String needed = new JSONObject().put("gender", "0").toString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdditionDataActivity.class)
                .putExtra("AdditionalData", new JSONObject().put("status_message", needed).toString());
        AdditionDataActivity screen = Robolectric.buildActivity(AdditionDataActivity.class, open).setup().get();

        screen.findViewById(R.id.bottom_btn_proceed).performClick();
        assertEquals("Please Enter Gender", ShadowToast.getTextOfLatestToast());
    }
}
