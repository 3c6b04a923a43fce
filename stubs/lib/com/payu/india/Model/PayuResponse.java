// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// What a PayU merchant web service command answered: its status, stored cards and netbanks.
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    private PostData responseStatus;
    private ArrayList<StoredCard> storedCards = new ArrayList<>();
    private ArrayList<PaymentDetails> netBanks = new ArrayList<>();

    public PostData getResponseStatus() { return responseStatus; }
    public void setResponseStatus(PostData responseStatus) { this.responseStatus = responseStatus; }
    public ArrayList<StoredCard> getStoredCards() { return storedCards; }
    public void setStoredCards(ArrayList<StoredCard> storedCards) { this.storedCards = storedCards; }
    public ArrayList<PaymentDetails> getNetBanks() { return netBanks; }
    public void setNetBanks(ArrayList<PaymentDetails> netBanks) { this.netBanks = netBanks; }
}
