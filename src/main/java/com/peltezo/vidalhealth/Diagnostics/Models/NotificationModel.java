/*
 * Notification row stored through the base class's generic helpers: getTableName names the table
 * and the slug-based key accessors identify the row, while load, insert, update and delete each
 * pass this object to the matching helper.
 */
package com.peltezo.vidalhealth.Diagnostics.Models;

import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class NotificationModel extends ModelBaseClass{

    public String notification_slug;
    public String title;
    public String message;
    public String deeplink;
    public String icon;
    public String params;
    /**
     * Read state is a string, not a boolean.
     */
    public String is_read;
    public String created_at;
    public String patient_slug;
    public String last_sync_time;
    public String updated_fields;
    public String sync_complete;


    @Override
    public void reset(ModelBaseClass mbc) {
        new SpecialistModel();
    }

    @Override
    public String getTableName() {
        return "notification";
    }

    @Override
    public String getPkValue() {
        return notification_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        this.notification_slug = pkValue;
    }

    @Override
    public int load() {
        // Success is recorded in is_load, true only when the helper returns 1; the method returns
        // 1 either way, so callers must check is_load.
        is_load = modelActionLoad(this) == 1 ;
        return 1;
    }

    @Override
    public int delete() {
        // Returns 1 whatever the helper does, as insert and update also do.
        modelActionDelete(this);
        return 1;
    }

    @Override
    public int update() {
        modelActionUpdate(this);
        return 1;
    }

    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;
    }
}
