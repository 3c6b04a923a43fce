/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.peltezo.vidalhealth.Common.profile.HRA;

public class HRAResponse {
}
