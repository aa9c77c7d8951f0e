/*
 * Default values paired by constant name with the keys in PrefKeys, passed as the fallback when a
 * key is missing. Every value is a string because SharedPrefHelper stores and reads all settings
 * with getString and parses numbers afterwards.
 */
package com.norlerio.photovoltaicsystemcalculator.utils;

@SuppressWarnings("WeakerAccess")
public class PrefDefaults {

    // Main
    public static final String COUNT_FOR_RATE_APP = "0";
    /**
     * Read as a flag, "0" gives false, since getBooleanPreference returns true only for a value
     * that parses to 1.
     */
    public static final String RATE_APP = "0";

    /**
     * Same as Const.PROJECT_0, the name of the first project's preferences file.
     */
    public static final String ACTIVE_PROJECT = "project_0";
    public static final String COUNT_PROJECTS = "0";
    public static final String LIST_PROJECTS = "";

    public static final String FILE_PROJECT_NAME = "project_0";
    public static final String PROJECT_NAME = "";
    public static final String PROJECT_DESCRIPTION = "";
    public static final String PROJECT_DATE = "";

    // Controller and Inverter
    public static final String BATTERY_VOLTAGE = "12";
    public static final String BATTERY_CAPACITY_COMMERCIAL = "12";
    public static final String PANEL_VOLTAGE = "12";
    /**
     * Not an integer, so it must go through Utils.getValueFloat; getIntPreference would throw
     * NumberFormatException on it.
     */
    public static final String PEAK_SOLAR_HOURS = "4.27";
    public static final String PANEL_POWER = "10";
    public static final String MAX_CURRENT_PANEL = "0.6";

    public static final String ALTERNATE_CURRENT = "0";
    /**
     * Placeholder text rather than a number; Utils.getValueFloat turns "---" into 0 after all
     * three parse attempts fail.
     */
    public static final String COMMERCIAL_CONTROLLER_CURRENT = "---";
    public static final String CONTROLLER_CURRENT = "---";
    public static final String COMMERCIAL_INVERTER_POWER = "---";
    public static final String INVERTER_POWER = "---";

    // Energy consumption
    public static final String LIST_ELEMENTS = "";
    public static final String TOTAL_POWER_ELEMENTS = "0";
    public static final String TOTAL_ENERGY = "0"; // Consumption
    public static final String TOTAL_SYSTEM = "0"; // Recovery time

    // Panels
    public static final String PANELS_SERIES = "-";
    public static final String PANELS_PARALLEL = "-";
    public static final String TOTAL_PANELS = "-";

    // Batteries
    public static final String BATTERY_CAPACITY = "-";
    public static final String BATTERIES_SERIES = "-";
    public static final String BATTERIES_PARALLEL = "-";
    public static final String TOTAL_BATTERIES = "-";
    public static final String TIME_UTIL_BATTERIES = "-";

    // Recovery time
    public static final String AUTONOMY = "1";
    public static final String DEPTH_DISCHARGE = "60";
    public static final String PERFORMANCE = "75";
    public static final String PANEL_PERFORMANCE = "80";

    // System costs
    public static final String PRICE_KW = "488.71";
    public static final String BATTERY_PRICE = "---";
    public static final String PANEL_PRICE = "---";
    public static final String INVERTER_PRICE = "---";
    public static final String CONTROLLER_PRICE = "---";

    // Batteries seek
    public static final String AUTONOMY_SEEK = "0";
    /**
     * Integer strings, so these seek defaults can be read with getIntPreference.
     */
    public static final String DEPTH_DISCHARGE_SEEK = "10";

    // Panels seek
    public static final String PERFORMANCE_SEEK = "5";
    public static final String PANEL_PERFORMANCE_SEEK = "30";

}
