/*
 * Stand-in for Google Places SDK's AutocompleteActivity (not served by the registry). There is no
 * place service to search, so it answers at once with RESULT_ERROR and a status saying so.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                new Status(13, "Places service not available")));
        finish();
    }
}
