// Stand-in for Google Analytics' ecommerce ProductAction
// (com.google.android.gms.analytics.ecommerce), whose implementation the registry does not serve.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the action under "&pa" and the transaction fields by hit key; build() returns a copy for
 * HitBuilder.build() to merge.
 */
public class ProductAction {
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String id) {
        fields.put("&ti", id);
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        fields.put("&ta", affiliation);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", Double.toString(revenue));
        return this;
    }

    public ProductAction setTransactionTax(double tax) {
        fields.put("&tt", Double.toString(tax));
        return this;
    }

    public ProductAction setTransactionShipping(double shipping) {
        fields.put("&ts", Double.toString(shipping));
        return this;
    }

    public ProductAction setTransactionCouponCode(String couponCode) {
        fields.put("&tcc", couponCode);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
