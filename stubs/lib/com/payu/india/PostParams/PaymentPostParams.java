// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Checks the parameters of a card ("CC") or netbanking ("NB") payment and builds the post data
// for PayU's payment page. Whether the payment goes through is PayU's answer to that post.
package com.payu.india.PostParams;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PostData;

public class PaymentPostParams {
    private final PaymentParams params;
    private final String paymentMode;

    public PaymentPostParams(PaymentParams params, String paymentMode) {
        this.params = params;
        this.paymentMode = paymentMode;
    }

    public PostData getPaymentPostParams() {
        String[][] mandatory = {{"key", params.getKey()}, {"txnid", params.getTxnId()},
                {"amount", params.getAmount()}, {"productinfo", params.getProductInfo()},
                {"firstname", params.getFirstName()}, {"email", params.getEmail()},
                {"surl", params.getSurl()}, {"furl", params.getFurl()}, {"hash", params.getHash()}};
        for (String[] field : mandatory) {
            if (MerchantWebServicePostParams.isEmpty(field[1])) {
                return new PostData(5001, "Mandatory param " + field[0] + " is missing");
            }
        }
        try {
            if (Double.parseDouble(params.getAmount()) <= 0) {
                return new PostData(5005, "Amount should be greater than 0");
            }
        } catch (NumberFormatException e) {
            return new PostData(5005, "Invalid amount");
        }
        StringBuilder body = new StringBuilder();
        FormBody.add(body, "key", params.getKey());
        FormBody.add(body, "txnid", params.getTxnId());
        FormBody.add(body, "amount", params.getAmount());
        FormBody.add(body, "productinfo", params.getProductInfo());
        FormBody.add(body, "firstname", params.getFirstName());
        FormBody.add(body, "email", params.getEmail());
        FormBody.add(body, "surl", params.getSurl());
        FormBody.add(body, "furl", params.getFurl());
        FormBody.add(body, "hash", params.getHash());
        String[] udfs = params.getUdfs();
        for (int i = 0; i < udfs.length; i++) {
            FormBody.add(body, "udf" + (i + 1), udfs[i]);
        }
        FormBody.add(body, "user_credentials", params.getUserCredentials());
        FormBody.add(body, "pg", paymentMode);
        if ("NB".equals(paymentMode)) {
            if (MerchantWebServicePostParams.isEmpty(params.getBankCode())) {
                return new PostData(5010, "Invalid bank code");
            }
            FormBody.add(body, "bankcode", params.getBankCode());
        } else if ("CC".equals(paymentMode)) {
            String cvv = params.getCvv();
            if (cvv == null || !cvv.matches("[0-9]{3,4}")) {
                return new PostData(5011, "Invalid cvv");
            }
            if (!MerchantWebServicePostParams.isEmpty(params.getCardToken())) {
                FormBody.add(body, "store_card_token", params.getCardToken());
            } else {
                if (!luhn(params.getCardNumber())) {
                    return new PostData(5012, "Invalid card number");
                }
                if (!validExpiry(params.getExpiryMonth(), params.getExpiryYear())) {
                    return new PostData(5013, "Invalid expiry date");
                }
                FormBody.add(body, "ccnum", params.getCardNumber());
                FormBody.add(body, "ccname", params.getNameOnCard());
                FormBody.add(body, "card_name", params.getCardName());
                FormBody.add(body, "store_card", String.valueOf(params.getStoreCard()));
            }
            FormBody.add(body, "ccvv", cvv);
            FormBody.add(body, "ccexpmon", params.getExpiryMonth());
            FormBody.add(body, "ccexpyr", params.getExpiryYear());
            FormBody.add(body, "bankcode", "CC");
        } else {
            // Only CC and NB are built here; the PayU SDK also builds post data for other modes
            // such as EMI, which this stub refuses.
            return new PostData(5014, "Invalid payment mode");
        }
        return new PostData(0, body.toString());
    }

    static boolean luhn(String number) {
        if (number == null || !number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    static boolean validExpiry(String month, String year) {
        try {
            int m = Integer.parseInt(month);
            return m >= 1 && m <= 12 && year != null && year.matches("[0-9]{4}");
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
