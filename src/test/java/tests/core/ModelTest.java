/*
 * Checks PatientModel records under Robolectric. A record inserted under a key becomes the active
 * profile once the ACTIVE_PATIENT preference names that key. Inserting the loaded record again
 * updates the name found by that key. Loading a key never saved leaves is_load false.
 */
package tests.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local records every part reads: saved by key, found again by key or by criteria. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void aSavedProfileIsFoundAsTheActiveOneAndUpdatedInPlace() {
        PatientModel saved = new PatientModel();
        saved.patient_slug = "P-77";
        saved.full_name = "Ravi Nair";
        saved.insert();
        AppUtils.savePreference("ACTIVE_PATIENT", "P-77");

        PatientModel active = new PatientModel();
        // The active-profile criteria goes through the preference saved above, so that preference
        // must be set before load.
        active.addCriteria(active.CRITERIA_ACTIVE_PROFILE);
        active.load();
        assertTrue(active.is_load);
        assertEquals("Ravi Nair", active.full_name);

        active.full_name = "Ravi K Nair";
        // The same key, P-77, is still set from the load, so this insert reaches the saved record
        // and the lookup by key sees the new name.
        active.insert();
        PatientModel byKey = new PatientModel();
        byKey.setPkValue("P-77");
        byKey.load();
        assertEquals("Ravi K Nair", byKey.full_name);

        PatientModel missing = new PatientModel();
        missing.setPkValue("P-78");
        missing.load();
        assertFalse(missing.is_load);
    }
}
