/*
 * Carries one hospital's details as plain strings, in public fields that can be read directly or
 * through the matching getters and setters. Three constructors fill different subsets of the
 * fields. The nine-argument one takes name, specialty, office, distance, user name, city, address
 * and coordinates. The ten-argument one adds ppnyn, and the five-argument one takes name, city,
 * address, state and phone. Any field a constructor does not take stays null, so readers must
 * handle null for whatever was not supplied.
 */
package com.peltezo.vidalhealth.TPA.model;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, Java derives the version id from the class
 * shape, so adding or removing members makes previously serialized instances fail to deserialize.
 */
public class AffliatedHospitalModel implements Serializable {

    public String hospitalName;
    public String strCityName;
    public String strStateName;
    public String hosAddress;
    /**
     * Distance is held as text, not a number, so any sorting or arithmetic has to parse it first.
     */
    public String hosDistance,ppnyn;
    public String hosOffice1,strPhnNumber;
    /**
     * Latitude and longitude are strings too, so a map or distance calculation must parse them and
     * handle null or non-numeric values.
     */
    public String hosSpecility,strUsername,strLattitude,strLongitude;

    /**
     * Leaves ppnyn, strStateName and strPhnNumber null. Every parameter is a String, so arguments
     * in the wrong order still compile and silently land in the wrong fields.
     */
    public AffliatedHospitalModel(String hospitalName, String hosSpecility, String hosOffice1, String hosDistance, String strUsername, String strCityName, String hosAddress, String strLattitude, String strLongitude) {

        this.hospitalName = hospitalName;
        this.hosSpecility= hosSpecility;
        this.hosOffice1 = hosOffice1;
        this.hosDistance = hosDistance;
        this.strUsername = strUsername;
        this.strCityName = strCityName;
        this.hosAddress = hosAddress;
        this.strLattitude = strLattitude;
        this.strLongitude = strLongitude;
    }

    public String getHosAddress() {

        return hosAddress;
    }

    public String getHosDistance() {
        return hosDistance;
    }

    public String getHosOffice1() {

        return hosOffice1;
    }

    public String getHosSpecility() {
        return hosSpecility;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPpnyn() {

        return ppnyn;
    }

    public String getStrCityName() {

        return strCityName;
    }

    public String getStrLattitude() {
        return strLattitude;
    }

    public String getStrLongitude() {
        return strLongitude;
    }

    public String getStrPhnNumber() {

        return strPhnNumber;
    }

    public String getStrStateName() {

        return strStateName;
    }

    public String getStrUsername() {

        return strUsername;
    }

    public void setHosAddress(String hosAddress) {

        this.hosAddress = hosAddress;
    }

    public void setHosDistance(String hosDistance) {

        this.hosDistance = hosDistance;
    }

    public void setHosOffice1(String hosOffice1) {

        this.hosOffice1 = hosOffice1;
    }

    public void setHosSpecility(String hosSpecility) {

        this.hosSpecility = hosSpecility;
    }

    public void setHospitalName(String hospitalName) {

        this.hospitalName = hospitalName;
    }

    public void setPpnyn(String ppnyn) {

        this.ppnyn = ppnyn;
    }

    public void setStrCityName(String strCityName) {

        this.strCityName = strCityName;
    }

    public void setStrLattitude(String strLattitude) {

        this.strLattitude = strLattitude;
    }

    public void setStrLongitude(String strLongitude) {

        this.strLongitude = strLongitude;
    }

    public void setStrPhnNumber(String strPhnNumber) {

        this.strPhnNumber = strPhnNumber;
    }

    public void setStrStateName(String strStateName) {

        this.strStateName = strStateName;
    }

    public void setStrUsername(String strUsername) {

        this.strUsername = strUsername;
    }

    /**
     * Same order as the nine-argument constructor with ppnyn appended last; only state and phone
     * stay null.
     */
    public AffliatedHospitalModel(String hospitalName, String hosSpecility, String hosOffice1, String hosDistance, String strUsername, String strCityName, String hosAddress, String strLattitude, String strLongitude, String ppnyn ) {
        this.hospitalName = hospitalName;
        this.hosSpecility= hosSpecility;
        this.hosOffice1 = hosOffice1;
        this.hosDistance = hosDistance;
        this.strUsername = strUsername;
        this.strCityName = strCityName;
        this.hosAddress = hosAddress;
        this.strLattitude = strLattitude;
        this.strLongitude = strLongitude;
        this.ppnyn = ppnyn;
    }
    /**
     * Takes a different order from the other constructors (city before address, then state and
     * phone) and leaves specialty, office, distance, user name, coordinates and ppnyn null.
     */
    public AffliatedHospitalModel(String hospitalName, String strCityName,String hosAddress, String strStateName, String strPhnNumber) {

        this.hospitalName = hospitalName;
        this.strCityName = strCityName;
        this.hosAddress = hosAddress;
        this.strStateName = strStateName;
        this.strPhnNumber = strPhnNumber;
    }

 }
