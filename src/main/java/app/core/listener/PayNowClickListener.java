package app.core.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.payu.india.Model.StoredCard;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.payu.PaymentCardActivity;
import com.peltezo.vidalhealth.R;

/**
 * Reads the CVV typed into the stored-card dialog and pays with that card. A CVV that is not
 * three digits gets a toast and nothing is sent.
 */
public class PayNowClickListener implements View.OnClickListener {
    public final PaymentCardActivity activity;
    public final Dialog dialog;
    public final StoredCard card;

    public PayNowClickListener(PaymentCardActivity activity, Dialog dialog, StoredCard card) {
        this.activity = activity;
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        String cvv = ((EditText) dialog.findViewById(R.id.cvv)).getText().toString().trim();
        if (CommonMethods.isNumeric(cvv) && cvv.length() == 3) {
            PaymentCardActivity.processCardPayment(activity, card, cvv);
        } else {
            Toast.makeText(activity, "CVV is not valid.", Toast.LENGTH_SHORT).show();
        }
    }
}
