/*
 * Describes one growth chart setup: the chart file and its local copy, the axis parameters, the
 * vital, gender and minimum age in days, plus sync fields.
 */
package com.peltezo.vidalhealth.VcOne.Models.DbModels;

public class ConfigGrowthChartModel {
    public String id;
    public String config_growth_chart_slug;
    public String chart_file;
    public String x_params;
    public String y_params;
    public String vital;
    public String gender;
    public String min_age_days;
    public String local_chart_file;
    public String last_sync_time;
    public String sync_complete;
}
