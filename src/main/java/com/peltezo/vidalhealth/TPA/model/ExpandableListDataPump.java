/*
 * Builds a fresh HashMap on each call that maps two question headings to string lists. HashMap
 * iteration order is not insertion order, so callers must not rely on the headings coming back in
 * the order they were added.
 */
package com.peltezo.vidalhealth.TPA.model;

import app.text.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

        List<String> cricket = CommonUtils.newStringList("India");

        List<String> football = CommonUtils.newStringList("Brazil");

        List<String> basketball = new ArrayList<String>();
        basketball.add("United States");

        expandableListDetail.put("What we cover?", cricket);
        expandableListDetail.put("What are excluded under this policy?", football);
        return expandableListDetail;
    }
}
