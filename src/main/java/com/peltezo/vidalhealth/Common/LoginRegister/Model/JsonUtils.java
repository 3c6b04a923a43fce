/*
 * Returns a new JSON object in which each top-level String value has the literal text \x00
 * removed. Other values, including nested objects, arrays and JSONObject.NULL, are put into the
 * copy unchanged, so strings nested inside them are not cleaned.
 */
package com.peltezo.vidalhealth.Common.LoginRegister.Model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject cleanJsonObject(JSONObject jsonObject) throws JSONException {
        JSONObject cleanedObject = new JSONObject();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);

            if (value instanceof String) {
                cleanedObject.put(key, cleanString((String) value));
            }
            else {
                cleanedObject.put(key, value);
            }
        }

        return cleanedObject;
    }

    public static String cleanString(String input) {
        // The regex \\x00 matches a backslash followed by the characters x00, so "a\x00b" becomes
        // "ab"; a real NUL character is not matched. A null input throws NullPointerException.
        return input.replaceAll("\\\\x00", "");
    }

}
