/*
 * Handles the confirm tap on a stored card's CVV dialog. It reads the dialog's cvv field and
 * accepts the text only when, after trimming, it passes CommonMethods.isNumeric and is exactly
 * three characters long. An accepted CVV goes to PaymentCardActivity.payWithCard together with the
 * activity and the card; anything else only shows a short toast.
 */
package app.payment.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.payu.india.Model.StoredCard;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.payu.PaymentCardActivity;
import com.peltezo.vidalhealth.R;

public class CvvConfirmListener implements View.OnClickListener {
    public final PaymentCardActivity activity;
    public final Dialog dialog;
    public final StoredCard paymentInfo;

    public CvvConfirmListener(PaymentCardActivity activity, Dialog dialog, StoredCard paymentInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception here, such as the dialog having no cvv view, is caught below and only
            // printed, so the tap then has no visible effect.
            EditText cvvField = dialog.findViewById(R.id.cvv);
            String cvv_no = cvvField.getText().toString();
            // Example: " 123 " passes once trimmed, while "12" or "1234" fails the length test and
            // shows the toast.
            if (CommonMethods.isNumeric(cvv_no.trim()) && cvv_no.trim().length() == 3) {

                PaymentCardActivity.payWithCard(
                        activity,
                        paymentInfo,
                        cvv_no
                );
            } else {
                Toast.makeText(activity, "CVV is not valid.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
