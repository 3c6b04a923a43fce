// Stand-in for the PayU India SDK (com.payu.india), a billing service the registry does not serve.
// Tells a card's issuer from the first digits of its number.
package com.payu.india.Payu;

public class PayuUtils {

    /** VISA, MAST, AMEX, DINR, JCB, DISCOVER, LASER, MAES, or "" for an unknown number. */
    public String getIssuer(String number) {
        if (number == null) {
            return "";
        }
        String n = number.replaceAll("[^0-9]", "");
        if (n.isEmpty()) {
            return "";
        }
        int two = n.length() >= 2 ? Integer.parseInt(n.substring(0, 2)) : -1;
        int four = n.length() >= 4 ? Integer.parseInt(n.substring(0, 4)) : -1;
        if (n.startsWith("4")) return "VISA";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "MAST";
        if (two == 34 || two == 37) return "AMEX";
        if (two == 36 || two == 38 || (four >= 3000 && four <= 3059)) return "DINR";
        if (two == 35) return "JCB";
        if (four == 6011 || two == 65) return "DISCOVER";
        if (four == 6304 || four == 6706 || four == 6709 || four == 6771) return "LASER";
        if (two == 50 || (two >= 56 && two <= 69)) return "MAES";
        return "";
    }
}
