/*
 * Shared status codes and a getter for the local database helper.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import app.local.LocalDbHelper;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.Constants;

public class DbSupport {
    public static final int STATUS_FAILURE = 0, STATUS_INCOMLETE = -1, STATUS_SUCCESS = 1;


    /**
     * Keeps no state of its own, so each call asks Constants.d again, passing the application-wide
     * context.
     */
    public LocalDbHelper getDbModel() {
        return Constants.d(App.appContext);
    }
}
