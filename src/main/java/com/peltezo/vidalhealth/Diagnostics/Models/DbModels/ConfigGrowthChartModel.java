/*
 * Plain row holding one growth chart's settings as strings: the vital, gender, minimum age in
 * days, chart file paths, axis parameters and sync markers.
 */
package com.peltezo.vidalhealth.Diagnostics.Models.DbModels;

public class ConfigGrowthChartModel  {

    public String id, config_growth_chart_slug;
    public String vital;
    public String gender;
    public String min_age_days;
    public String chart_file;
    public String local_chart_file;
    public String x_params;
    public String y_params;
    public String last_sync_time, sync_complete;

}
