/*
 * Notification record persisted through ModelBaseClass helpers against the notification table,
 * keyed by notification_slug. Each CRUD method delegates to the matching modelAction helper and
 * returns 1 whatever the outcome. load also records whether loading succeeded in is_load.
 */
package com.peltezo.vidalhealth.VcOne.Models;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

public class NotificationModel extends ModelBaseClass {
    /**
     * Every field, including is_read and sync_complete, is held as a string.
     */
    public String notification_slug,last_sync_time, patient_slug, message, title, deeplink, created_at, params, sync_complete, icon, updated_fields, is_read;

    @Override
    public int load() {
        // is_load becomes true only when modelActionLoad returns exactly 1.
        is_load = modelActionLoad(this) == 1;
        return 1;
    }

    @Override
    public int insert() {
        modelActionInsert(this);
        return 1;
    }

    @Override
    public int update() {
        modelActionUpdate(this);
        return 1;
    }

    @Override
    public int delete() {
        modelActionDelete(this);
        return 1;
    }

    @Override
    public String getTableName() {
        return "notification";
    }


    @Override
    public void reset(ModelBaseClass mbc) {
        SpecialistModel sm = new SpecialistModel();
    }

    @Override
    public String getPkValue() {
        return notification_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        notification_slug = pkValue;
    }

}
