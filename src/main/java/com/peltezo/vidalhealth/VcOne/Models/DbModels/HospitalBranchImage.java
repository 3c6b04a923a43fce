/*
 * Holds one image of a hospital branch, linked by branch slug, with caption, type, priority,
 * active flag, a local copy path and sync fields.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class HospitalBranchImage {

    public String id;
    public String hospital_branch_image_slug;
    public String hospital_branch_slug;
    public String image;
    public String caption;
    public String type;
    public String local_image;
    public String last_sync_time;
    public String priority;
    public String is_active;
    public String sync_complete;


}
