/*
 * Pairs a cache id with its description as two public strings, set together by the constructor and
 * changeable through setters or direct field access.
 */
package com.peltezo.vidalhealth.TPA.model;

public class EnrollRelationshipModel {
    public String cacheId;
    public String cacheDesc;

    public EnrollRelationshipModel(String cacheId, String cacheDesc) {
        this.cacheId = cacheId;
        this.cacheDesc = cacheDesc;
    }

    public String getCacheDesc() {
        return cacheDesc;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheDesc(String cacheDesc) {
        this.cacheDesc = cacheDesc;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }
}
