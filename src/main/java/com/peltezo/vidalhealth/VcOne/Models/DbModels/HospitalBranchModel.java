/*
 * Stores one hospital branch row and plugs it into the ModelBaseClass persistence helpers. Those
 * helpers receive this object and use the table name and primary key it reports. The branch slug
 * serves as the primary key, not the id field. Insert, update and delete pass the object to the
 * matching base helper and always report 1, whatever the helper did.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

import com.peltezo.vidalhealth.VcOne.Models.ModelBaseClass;

public class HospitalBranchModel extends ModelBaseClass {
    public String id;
    public String hospital_branch_slug;
    public String title;
    public String name;
    public String address;
    public String about;
    public String email;
    public String pincode;
    public String lat_long;
    public String city;
    public String city_illustration;
    public String phone_enquiry;
    public String phone_emergency;
    public String appointment_otp;
    public String map_image;
    public String is_active;
    public String hospital_department_slugs;
    public String last_sync_time;
    public String sync_complete;

    @Override
    public void reset(ModelBaseClass mbc) {
        mbc = new HospitalBranchModel();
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
        // load() returns 1 in every case. Callers learn whether the row was found only from
        // is_load, which is true only when the base helper returned exactly 1.
        is_load = (modelActionLoad(this) == 1);
        return 1;
    }

    @Override
    public String getPkValue() {
        return hospital_branch_slug;
    }

    @Override
    public void setPkValue(String pk_value) {
        hospital_branch_slug = pk_value;
    }

    @Override
    public String getTableName() {
        return "hospital_branch";
    }
}
