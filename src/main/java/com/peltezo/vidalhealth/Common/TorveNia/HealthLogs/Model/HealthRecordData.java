/*
 * Parcelable item for one health record category: an icon resource id, a title and the msymtoms
 * subtitle string. HealthRecords builds its rows from these items, and HealthLogReport receives
 * the chosen one under "RecordType".
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthRecordData implements Parcelable {
    private String msymtoms;
    private String mtitle;
    private int mdrawable;

    public static final Creator<HealthRecordData> CREATOR = new Creator<HealthRecordData>() {
        @Override
        public HealthRecordData createFromParcel(Parcel in) {
            return new HealthRecordData(in);
        }

        @Override
        public HealthRecordData[] newArray(int size) {
            return new HealthRecordData[size];
        }
    };

    public int getMdrawable() {
        return mdrawable;
    }

    public String getMsymtoms() {
        return msymtoms;
    }

    public String getMtitle() {
        return mtitle;
    }

    public void setMdrawable(int mdrawable) {
        this.mdrawable = mdrawable;
    }

    public void setMsymtoms(String msymtoms) {
        this.msymtoms = msymtoms;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    /**
     * Returning 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public HealthRecordData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, the int first, then the title, then
     * msymtoms. Changing one order without the other mixes up the fields.
     */
    public HealthRecordData(Parcel in) {
        mdrawable = in.readInt();
        mtitle = in.readString();
        msymtoms = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mdrawable);
        dest.writeString(mtitle);
        dest.writeString(msymtoms);
    }
}
