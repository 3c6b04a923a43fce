/*
 * Plain holder of account details and sync-time fields; @Keep stops code shrinking from removing
 * or renaming the class and its fields.
 */
package com.peltezo.vidalhealth.VcOne;

import androidx.annotation.Keep;

@Keep
public class ConfigModel {
    public String mobile;
    public String email;
    public String full_name;
    public String default_patient_slug;
    public String terms_and_conditions;
    public String setup_data_last_sync_time;
    public String id;

    public String consultation_data_last_sync_time;
    public String screenbot_last_sync_time;
    public String consultation_upload_data_last_sync_time;
}
