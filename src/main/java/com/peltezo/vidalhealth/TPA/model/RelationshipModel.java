/*
 * Pairs a relationship label with its code, both strings set by the only constructor. Nothing ties
 * one value to the other, so a caller can set a label and a code that do not match.
 */
package com.peltezo.vidalhealth.TPA.model;

public class RelationshipModel {
    public String relationshp;

    public String getRelationshp() {
        return relationshp;
    }

    public void setRelationshp(String relationshp) {
        this.relationshp = relationshp;
    }

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public String relationshipCode;

    public RelationshipModel(String relationshp, String relationshipCode) {
        this.relationshp = relationshp;
        this.relationshipCode = relationshipCode;
    }
}
