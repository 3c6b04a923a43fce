/*
 * Carries one notification record as plain public string fields, with no methods or checks, so
 * each value is kept as text and may be null.
 */
package com.peltezo.vidalhealth.Common.model;

public class CommonNotificationModel {
    public String pushwoosh_packageName;
    public String pushwoosh_className;
    public String id_pos;
    public String pushwoosh_message;
    public String pushwoosh_title;
    public String title;
    public String pushwoosh_screenTitle;
    public String pushwoosh_webURL;
    public String pushwoosh_viewType;
    public String notification_params;
    public String pushwoosh_reqCode;
    public String imagetype;
    public String pushwoosh_bannerURL;
    public String pushwoosh_dateTime;
    public String created_at;
    public String deeplink;
    /**
     * is_read is text rather than a boolean, so any test of it is a string comparison.
     */
    public String is_read;
    public String message;
}
