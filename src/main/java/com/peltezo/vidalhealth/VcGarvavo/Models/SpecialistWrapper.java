/*
 * Wraps a list of specialists so it can be serialized as one object.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;

import java.io.Serializable;
import java.util.List;

public class SpecialistWrapper implements Serializable{

    /**
     * Starts as null, not an empty list, so readers must check before iterating.
     */
    public List<SpecialistModel> specialist_list = null;
}
