/*
 * Plain holder for one log row made of three strings, a bpType, the uploaded data and the checked
 * date, with getters and setters and no checks on their content.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

public class HealthLogData {
    private String bpType;
    private String uploadedData;
    private String checkedDate;

    public String getBpType() {
        return bpType;
    }

    public String getCheckedDate() {
        return checkedDate;
    }

    public String getUploadedData() {
        return uploadedData;
    }

    public void setBpType(String bpType) {
        this.bpType = bpType;
    }

    public void setCheckedDate(String checkedDate) {
        this.checkedDate = checkedDate;
    }

    public void setUploadedData(String uploadedData) {
        this.uploadedData = uploadedData;
    }
}
