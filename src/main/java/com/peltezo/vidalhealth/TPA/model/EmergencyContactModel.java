package com.peltezo.vidalhealth.TPA.model;

import java.io.Serializable;

/**
 * A number to call, or a hospital to show on the map. The emergency list fills state, name and
 * number; the hospital lists fill the seven map fields, whose names are the keys that the map's
 * marker popup reads back from this model's JSON.
 */
public class EmergencyContactModel implements Serializable {
    public String state;
    public String name;
    public String number;

    public String placeId;
    public String hositalName;
    public String speciality;
    public String distance;
    public String latitude;
    public String longitude;
    public String address;

    public EmergencyContactModel(String state, String name, String number) {
        this.state = state;
        this.name = name;
        this.number = number;
    }

    public EmergencyContactModel(String placeId, String hositalName, String speciality, String distance,
                                 String latitude, String longitude, String address) {
        this.placeId = placeId;
        this.hositalName = hositalName;
        this.speciality = speciality;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
