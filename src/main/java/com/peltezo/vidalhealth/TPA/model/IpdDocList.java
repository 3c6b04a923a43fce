/*
 * Holds one id and description pair as strings, read by Gson as an element of
 * IpdDocumentResponse's result list.
 */
package com.peltezo.vidalhealth.TPA.model;

public class IpdDocList {
    private String cacheId;
    private String cacheDesc;

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getCacheDesc() {
        return cacheDesc;
    }

    public void setCacheDesc(String cacheDesc) {
        this.cacheDesc = cacheDesc;
    }

}
