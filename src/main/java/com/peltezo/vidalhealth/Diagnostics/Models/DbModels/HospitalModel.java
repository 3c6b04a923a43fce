/*
 * Hospital row saved through the ModelBaseClass action methods, keyed by hospital_slug in the
 * table "hospital".
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class HospitalModel extends ModelBaseClass{

    public String hospital_slug;
    public String name;
    public String logo;
    public String facebook_id;
    public String hospital_permalink;

    /**
     * Returns 1 whatever modelActionInsert does; update and delete follow the same shape.
     */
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

    /**
     * is_load becomes true only when modelActionLoad returns 1; the method itself always returns
     * 1, so the load outcome is read from is_load.
     */
    @Override
    public int load() {
        is_load = modelActionLoad(this) == 1;
        return 1;
    }


    @Override
    public String getPkValue() {
        return hospital_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        this.hospital_slug = pkValue;
    }

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new HospitalModel();
    }

    @Override
    public String getTableName() {
        return "hospital";
    }


}
