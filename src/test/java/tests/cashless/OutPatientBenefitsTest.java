package tests.cashless;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The out-patient benefit form (declared, started by nothing) lists the benefits of the member's policy group. */
@RunWith(RobolectricTestRunner.class)
public class OutPatientBenefitsTest {

    @Test
    public void benefitsOfTheGroupAreListed() throws Exception {
        Claims.signedInGroup("Ira Kapoor", new JSONObject().put("benefits", new JSONArray()
                .put(new JSONObject().put("benefitName", "Dental").put("medicalBenefitYN", "N").put("benefitId", "B1").put("requiredDeclarationFormYN", "Y"))
                .put(new JSONObject().put("benefitName", "Vision").put("medicalBenefitYN", "Y").put("benefitId", "B2").put("requiredDeclarationFormYN", "N"))));
        NewCashLessSubmissionOPD_Temp screen = Robolectric.buildActivity(NewCashLessSubmissionOPD_Temp.class,
                new Intent(RuntimeEnvironment.getApplication(), NewCashLessSubmissionOPD_Temp.class)).setup().get();

        Claims.waitFor("the benefits", () -> screen.benefitNames.size() == 2);
        assertEquals("[Dental, Vision]", screen.benefitNames.toString());
        assertEquals("[B1, B2]", screen.benefitIds.toString());
    }
}
