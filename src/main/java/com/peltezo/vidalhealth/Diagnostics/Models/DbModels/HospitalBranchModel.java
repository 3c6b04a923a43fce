/*
 * Hospital branch row saved through the ModelBaseClass action methods. Each CRUD method hands this
 * object to the matching modelAction call, and getTableName and getPkValue report the table
 * "hospital_branch" and the slug used as key.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class HospitalBranchModel extends ModelBaseClass {
    public String hospital_branch_slug, id;
    public String name, title;
    public String address;
    public String phone_enquiry;
    public String phone_emergency;
    public String email;
    public String about;
    public String lat_long;
    public String is_active;
    public String last_sync_time, sync_complete;
    public String hospital_department_slugs, city, map_image,
            city_illustration, appointment_otp, pincode;


    /**
     * Returns 1 whatever modelActionInsert reports; update and delete below follow the same
     * pattern.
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
     * is_load becomes true only when modelActionLoad returns 1, while the method still returns 1,
     * so callers must read is_load for the outcome.
     */
    @Override
    public int load() {
        is_load = modelActionLoad(this) == 1;
        return 1;
    }



    /**
     * hospital_branch_slug, not id, is the value reported as the primary key.
     */
    @Override
    public String getPkValue() {
        return hospital_branch_slug;
    }

    @Override
    public void setPkValue(String pkValue) {
        this.hospital_branch_slug = pkValue;
    }

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new HospitalBranchModel();
    }

    @Override
    public String getTableName() {
        return "hospital_branch";
    }

}
