/*
 * Holds one stored push notification: title, message, web and banner URLs, target package and
 * class, view type, time, request code and screen title.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class PushWooshDBModel {
    public String title;
    public String webURL;
    public String packageName;
    public String className;
    public String message;
    public String viewType;
    public String bannerURL;
    public String dateTime;
    public String reqCode;
    public String screenTitle;
}
