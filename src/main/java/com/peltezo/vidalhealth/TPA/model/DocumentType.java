/*
 * Has public fields and no constructor, so instances start with id 0 and every string null until
 * filled in.
 */
package com.peltezo.vidalhealth.TPA.model;

public  class DocumentType {

    public String addedBy;
    public String addedDate;
    public String cacheDesc;
    public String cacheFlag;
    public String cacheId;
    public int id;
    public String textColor;
    public String timestamp;
    public String updatedBy;
    public String updatedDate;
}
