package com.peltezo.vidalhealth.SearchableSpinner;

/**
 * One row of the searchable pick-list: a title, a subtitle, the hospital network type ("Y"/"N")
 * and the row's place in the caller's own list. The callers read that place as dataPosition,
 * index or position.
 */
public class SpinnerData {
    public String titleData;
    public String subtitle;
    public String hospitalType;
    public int dataPosition;
    public int index;
    public int position;

    public SpinnerData(String titleData, String subtitle, String hospitalType, int dataPosition) {
        this.titleData = titleData;
        this.subtitle = subtitle;
        this.hospitalType = hospitalType;
        this.dataPosition = dataPosition;
        this.index = dataPosition;
        this.position = dataPosition;
    }

    public String getTitleData() {
        return titleData;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHospitalType() {
        return hospitalType;
    }
}
