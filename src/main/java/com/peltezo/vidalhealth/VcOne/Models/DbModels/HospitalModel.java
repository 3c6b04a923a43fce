/*
 * Stores one hospital row and plugs it into the ModelBaseClass persistence helpers, keyed by
 * hospital_slug in table hospital. Insert, update and delete pass the object to the base helper
 * and always return 1.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class HospitalModel extends ModelBaseClass {
    public String hospital_slug;
    public String name;
    public String logo;
    public String facebook_id;
    public String hospital_permalink;

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new HospitalModel();
    }

    @Override
    public int delete() {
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

    @Override
    public int load() {
        // The return value is always 1. Whether the row loaded is recorded only in is_load.
        is_load = (modelActionLoad(this) == 1);
        return 1;
    }

    @Override
    public String getPkValue() {
        return hospital_slug;
    }

    @Override
    public void setPkValue(String pk_value) {
        hospital_slug = pk_value;
    }

    @Override
    public String getTableName() {
        return "hospital";

    }
}
