// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Posts a merchant web service command to PayU's info service and reads its JSON answer.
package com.payu.india.Tasks;

import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Posts the config's prepared form data to PayU's production info service when environment is 0,
 * or to its test service for any other value, then turns the JSON answer into a PayuResponse. A
 * status of 1, or no status, gives code 0, any other status gives 5019, and any exception gives
 * 5020 with its message. Netbanking entries become banks keyed by code, and userCards or
 * user_cards entries become stored cards.
 */
final class WebServiceCall {
    private WebServiceCall() {
    }

    static String url(PayuConfig config) {
        return config.getEnvironment() == 0 ? "https://info.payu.in/merchant/postservice.php?form=2"
                : "https://test.payu.in/merchant/postservice.php?form=2";
    }

    /** Answers status 1 as code 0; a refused command or a failed call gives its message. */
    static PayuResponse post(PayuConfig config) {
        PayuResponse response = new PayuResponse();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url(config)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((config.getData() == null ? "" : config.getData()).getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            boolean ok = json.optInt("status", 1) == 1;
            response.setResponseStatus(new PostData(ok ? 0 : 5019, json.optString("msg")));
            JSONObject banks = json.optJSONObject("netbanking");
            ArrayList<PaymentDetails> netBanks = new ArrayList<>();
            if (banks != null) {
                for (Iterator<String> codes = banks.keys(); codes.hasNext(); ) {
                    String code = codes.next();
                    PaymentDetails bank = new PaymentDetails();
                    bank.setBankCode(code);
                    bank.setBankName(banks.getJSONObject(code).getString("title"));
                    netBanks.add(bank);
                }
            }
            response.setNetBanks(netBanks);
            JSONObject cards = json.optJSONObject("userCards");
            if (cards == null) cards = json.optJSONObject("user_cards");
            ArrayList<StoredCard> storedCards = new ArrayList<>();
            if (cards != null) {
                JSONArray tokens = cards.names();
                for (int i = 0; tokens != null && i < tokens.length(); i++) {
                    JSONObject c = cards.getJSONObject(tokens.getString(i));
                    StoredCard card = new StoredCard();
                    card.setCardToken(c.getString("card_token"));
                    card.setCardName(c.optString("card_name"));
                    card.setNameOnCard(c.optString("name_on_card"));
                    card.setExpiryMonth(c.optString("expiry_month"));
                    card.setExpiryYear(c.optString("expiry_year"));
                    card.setMaskedCardNumber(c.optString("card_no"));
                    card.setCardBin(c.optString("card_bin"));
                    storedCards.add(card);
                }
            }
            response.setStoredCards(storedCards);
        } catch (Exception e) {
            response.setResponseStatus(new PostData(5020, String.valueOf(e.getMessage())));
        }
        return response;
    }
}
