/*
 * Carries one chosen diagnostic test between Android components as a Parcelable: name, type,
 * amount, test and type slugs, and appointment date and time, all as strings. writeToParcel writes
 * the seven fields and readFromParcel reads them back in the same order. CREATOR calls the parcel
 * constructor so the platform can rebuild single instances and arrays.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.ApiModel;

import android.os.Parcel;
import android.os.Parcelable;

public class TestPreviewModel implements Parcelable {
    public String testName;
    public String testType;
    public String testAmount;
    public String diagnosticTestSlug;

    public String getDiagnosticTypeSlug() {
        return diagnosticTypeSlug;
    }

    public void setDiagnosticTypeSlug(String diagnosticTypeSlug) {
        this.diagnosticTypeSlug = diagnosticTypeSlug;
    }

    public String diagnosticTypeSlug;
    public String dateOfAppointment;
    public String timeOfAppointment;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTestAmount() {
        return testAmount;
    }

    public void setTestAmount(String testAmount) {
        this.testAmount = testAmount;
    }

    public String getDiagnosticTestSlug() {
        return diagnosticTestSlug;
    }

    public void setDiagnosticTestSlug(String diagnosticTestSlug) {
        this.diagnosticTestSlug = diagnosticTestSlug;
    }

    public String getDateOfAppointment() {
        return dateOfAppointment;
    }

    public void setDateOfAppointment(String dateOfAppointment) {
        this.dateOfAppointment = dateOfAppointment;
    }

    public String getTimeOfAppointment() {
        return timeOfAppointment;
    }

    public void setTimeOfAppointment(String timeOfAppointment) {
        this.timeOfAppointment = timeOfAppointment;
    }

    public TestPreviewModel(String testName, String testType, String testAmount, String diagnosticTestSlug, String dateOfAppointment, String timeOfAppointment, String diagnosticTypeSlug) {
        this.testName = testName;
        this.testType = testType;
        this.testAmount = testAmount;
        this.diagnosticTestSlug = diagnosticTestSlug;
        this.dateOfAppointment = dateOfAppointment;
        this.timeOfAppointment = timeOfAppointment;
        this.diagnosticTypeSlug = diagnosticTypeSlug;
    }

    /**
     * Android finds this static field by name when unparcelling, and createFromParcel hands the
     * Parcel to the parcel constructor.
     */
    public static final Parcelable.Creator<TestPreviewModel> CREATOR = new Parcelable.Creator<TestPreviewModel>() {
        public TestPreviewModel createFromParcel(Parcel in) {
            return new TestPreviewModel(in);
        }

        public TestPreviewModel[] newArray(int size) {
            return new TestPreviewModel[size];
        }
    };

    public TestPreviewModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format: testName, testType, testAmount, diagnosticTestSlug,
     * dateOfAppointment, timeOfAppointment, diagnosticTypeSlug. A field added here must be read at
     * the same position in readFromParcel, or every later field lands in the wrong member.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(testName);
        out.writeString(testType);
        out.writeString(testAmount);
        out.writeString(diagnosticTestSlug);
        out.writeString(dateOfAppointment);
        out.writeString(timeOfAppointment);
        out.writeString(diagnosticTypeSlug);
    }
    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so any mismatch shifts the values without error.
     */
    public void readFromParcel(Parcel in) {

        testName = in.readString();
        testType = in.readString();
        testAmount = in.readString();
        diagnosticTestSlug = in.readString();
        dateOfAppointment = in.readString();
        timeOfAppointment = in.readString();
        diagnosticTypeSlug = in.readString();

    }
}
