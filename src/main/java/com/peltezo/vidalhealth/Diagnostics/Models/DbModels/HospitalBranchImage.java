/*
 * Plain row for one image of a hospital branch, linked by hospital_branch_slug, with caption,
 * type, priority, active flag and sync markers, all as strings.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class HospitalBranchImage {

    public String id, hospital_branch_image_slug;
    public String hospital_branch_slug;
    public String image, local_image;
    public String caption;
    public String type;
    public String priority;
    public String is_active;
    public String last_sync_time, sync_complete;

}
