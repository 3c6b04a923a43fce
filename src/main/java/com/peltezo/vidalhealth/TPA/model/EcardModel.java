/*
 * Holds one e-card entry: member name, relationship, age, gender, several id strings, an optional
 * Bitmap image and an optional image URL. Five constructors fill different subsets, and any field
 * a constructor does not take stays null. Code that reads a model must therefore know which
 * constructor built it. Every field is public and also has a getter and setter.
 */
package com.peltezo.vidalhealth.TPA.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class EcardModel {


    public String name, relationship;
    public String age, gender, userid, policygrpseqid, memseqid;
    public String entity;
    public String enrollmentID;
    /**
     * The Bitmap is held directly, so each instance keeps its pixel data in memory while
     * referenced.
     */
    public Bitmap ecard_img;

    public String getAge() {
        return age;
    }

    public Bitmap getEcard_img() {
        return ecard_img;
    }

    public String getEnrollmentID() {
        return enrollmentID;
    }

    public String getEntity() {
        return entity;
    }

    public String getGender() {
        return gender;
    }

    public String getMemseqid() {
        return memseqid;
    }

    public String getName() {
        return name;
    }

    public String getPolicygrpseqid() {
        return policygrpseqid;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getUserid() {
        return userid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEcard_img(Bitmap ecard_img) {
        this.ecard_img = ecard_img;
    }

    public void setEnrollmentID(String enrollmentID) {
        this.enrollmentID = enrollmentID;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMemseqid(String memseqid) {
        this.memseqid = memseqid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolicygrpseqid(String policygrpseqid) {
        this.policygrpseqid = policygrpseqid;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The fullest constructor, setting everything except imageURL. Its id order (userid,
     * policygrpseqid, entity, memseqid, enrollmentID) differs from other constructors, and since
     * all are Strings a misordered call compiles and fills the wrong fields.
     */
    public EcardModel(Bitmap ecard_img, String name, String relationship, String age, String gender, String userid, String policygrpseqid, String entity, String memseqid, String enrollmentID) {

        this.ecard_img = ecard_img;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.userid =userid;
        this.policygrpseqid =policygrpseqid ;
        this.entity=entity;
        this.memseqid =memseqid ;
        this.enrollmentID = enrollmentID;
    }

    /**
     * Leaves userid, enrollmentID and imageURL null.
     */
    public EcardModel(Bitmap ecard_img, String name, String relationship, String age, String gender, String policygrpseqid, String entity, String memseqid) {

        this.ecard_img = ecard_img;
        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;

        this.policygrpseqid =policygrpseqid ;
        this.entity=entity;
        this.memseqid = memseqid;
    }
    /**
     * Takes no image, entity, enrollmentID or imageURL, so those stay null.
     */
    public EcardModel(String name, String relationship, String age, String gender, String userid, String policygrpseqid, String memseqid) {

        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.userid =userid;
        this.policygrpseqid =policygrpseqid ;
        this.memseqid =memseqid ;
    }

    /**
     * Sets only name, relationship, age and imageURL; gender, the ids and the Bitmap stay null.
     */
    public EcardModel(String name, String relationship, String age, String imageURL) {

        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.imageURL =imageURL ;

    }

    /**
     * Declared after the constructors, but position does not affect initialization; it starts null
     * unless the four-argument constructor or the setter assigns it.
     */
    public String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Matches the seven-argument constructor minus userid; userid, entity, enrollmentID, the image
     * and imageURL stay null.
     */
    public EcardModel(String name, String relationship, String age, String gender, String policygrpseqid, String memseqid) {

        this.name = name;
        this.relationship = relationship;
        this.age = age;
        this.gender = gender;
        this.policygrpseqid =policygrpseqid ;
        this.memseqid =memseqid ;
    }

}
