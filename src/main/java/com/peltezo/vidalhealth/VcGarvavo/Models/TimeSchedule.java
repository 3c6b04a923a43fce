/*
 * Holds one time slot: start, end and an id, all strings.
 */
package com.peltezo.vidalhealth.VcGarvavo.Models;

public class TimeSchedule {
    public String end_time;
    public String start_time;
    public String slug_id;
}
