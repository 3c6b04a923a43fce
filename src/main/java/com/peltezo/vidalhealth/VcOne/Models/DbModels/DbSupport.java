/*
 * Gives model code three integer status codes (-1, 0 and 1) and a way to reach the local database
 * helper tied to the application context.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import app.database.LocalDbHelper;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.Constants;

public class DbSupport {
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_INCOMLETE = -1;

    /**
     * Asks Constants for the helper on every call and keeps no reference of its own.
     */
    public LocalDbHelper getDbModel() {
        return Constants.getDbHelper(App.appContext);
    }

}
