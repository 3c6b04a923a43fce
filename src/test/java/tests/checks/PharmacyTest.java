/*
 * Drives the pharmacy screens under Robolectric. Each test opens one activity through
 * K.openedFromNotification with its own message, after the @Before sign-in. The home test checks
 * the saved addresses and a pincode that gets no delivery. The order test checks the two tabs and
 * the ordering fragment's content. The address test checks the saved list and the back button. The
 * add-address test fills the form, meets one validation toast, then confirms the new person
 * through the server's test family endpoint.
 */
package tests.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;
import com.peltezo.vidalhealth.Pharmacy.Activities.ChooseAddress;
import com.peltezo.vidalhealth.Pharmacy.Activities.OrderNowActivity;
import com.peltezo.vidalhealth.Pharmacy.Activities.PharmacyHomeActivity;
import com.peltezo.vidalhealth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the pharmacy's home, ordering, and choosing or adding the delivery address; a push opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {

    /**
     * Runs before every test, so each screen opens for a signed-in user and no test signs in
     * itself.
     */
    @Before
    public void signIn() throws Exception {
        K.signIn();
    }

    @Test
    public void theHomeListsTheSavedAddressesAndRefusesAPincodeWithoutDelivery() throws Exception {
        PharmacyHomeActivity home = K.openedFromNotification(PharmacyHomeActivity.class, "Medicines delivered to your door");
        View screen = home.findViewById(android.R.id.content);
        // The first address is waited on before the second is asserted plainly, so assertNotNull
        // runs only once the list has text.
        K.waitFor("the addresses", () -> K.text(screen, "Flat 502, Sea Breeze, Andheri West, Mumbai") != null);
        assertNotNull(K.text(screen, "ACME House, Bandra Kurla Complex, Mumbai"));

        // The pincode dialog is taken as Robolectric's latest dialog, so no other dialog may open
        // between this click and the cast.
        home.pinCodeText.performClick();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.etUserInput)).setText("560001");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The typed pincode must show on the label before the check is pressed, since the refusal
        // below names that same pincode.
        K.waitFor("the pincode", () -> home.pinCodeText.getText().toString().equals("560001"));
        home.checkButton.performClick();
        // The refusal text must quote 560001, the pincode typed above.
        K.waitFor("the answer", () -> "Sorry, medicines cannot be delivered to 560001 yet".equals(K.alert()));
    }

    @Test
    public void orderNowShowsTheOrderAndStatusTabs() throws Exception {
        OrderNowActivity order = K.openedFromNotification(OrderNowActivity.class, "Order medicines with your prescription");
        TabLayout tabs = order.tabLayout;
        // Tab order matters: index 0 must read Order Now and index 1 Order Status.
        assertEquals("Order Now", tabs.getTabAt(0).getText().toString());
        assertEquals("Order Status", tabs.getTabAt(1).getText().toString());
        // Layout runs before the fragments are searched, so the ordering fragment has a view to
        // read; get() throws if no BookNowFragment is attached.
        K.layout(order.findViewById(android.R.id.content));
        View orderNow = order.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof healthcheck.booking.ui.BookNowFragment).findFirst().get().getView();
        K.waitFor("what can be ordered", () -> K.text(orderNow, "Diabetes Home Screen") != null);
    }

    @Test
    public void theDeliveryAddressIsChosenFromTheSavedOnes() throws Exception {
        ChooseAddress choose = K.openedFromNotification(ChooseAddress.class, "Choose where your medicines go");
        View screen = choose.findViewById(android.R.id.content);
        // After waiting on the Work label, containsAll checks the Home label and both addresses,
        // so their order on screen does not matter.
        K.waitFor("the addresses", () -> K.text(screen, "Work") != null);
        assertTrue(K.texts(screen).containsAll(java.util.List.of("Home", "Flat 502, Sea Breeze, Andheri West, Mumbai",
                "ACME House, Bandra Kurla Complex, Mumbai")));
        choose.backButton.performClick();
        // The back button only finishes this activity; isFinishing is already true right after the
        // click.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aNewAddressAddsItsPersonToTheFamily() throws Exception {
        AddAddressActivity add = K.openedFromNotification(AddAddressActivity.class, "Add a delivery address");
        // Pressed before any field is typed, so the values set below come after whatever it does
        // to the form.
        add.resetWithMobileButton.performClick();
        add.fullNameEd.setText("Kiran Kumar");
        add.homeAddressEd.setText("14 Lake View Road, Powai");
        add.pinCodeEd.setText("400076");
        add.emailEd.setText("kiran.kumar@mail.example");
        add.mobileNoEd.setText("9876500011");
        // With all five fields filled the done button is enabled.
        assertTrue(add.doneButton.isEnabled());

        add.doneButton.performClick();
        // The first address has no city part and is refused with this toast; adding the city on
        // the next line is what lets the second press through.
        assertEquals("Please Enter Full Address", ShadowToast.getTextOfLatestToast());
        add.homeAddressEd.setText("14 Lake View Road, Powai, Mumbai");
        add.doneButton.performClick();
        // Success is checked on the server: the family list for K.EMPLOYEE must contain the new
        // full name as a quoted JSON string. The checked exception is rethrown unchecked because
        // the lambda's interface cannot declare it.
        K.waitFor("the new member", () -> {
            try {
                return K.http("GET", "/__test/checks/family/" + K.EMPLOYEE, null).contains("\"Kiran Kumar\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
