/*
 * Shared constants: numeric ids for input values and screens, the fixed names of the main
 * preferences file and the first project's file, default project texts, and the number and date
 * patterns used when formatting output.
 */
package com.norlerio.photovoltaicsystemcalculator.utils;

import java.text.DecimalFormat;

@SuppressWarnings("WeakerAccess")
public class Const {

    /**
     * Not final and starts false; Utils.showLogMessage writes to the log only while it is true.
     */
    public static boolean IS_DEBUG_ENABLE;
    public static final String LOG_TAG = "SOLARCALC_LOG";

    public static final int VALUE_BATTERY_VOLTAGE = 1;
    public static final int VALUE_BATTERY_CAPACITY_COMMERCIAL = 2;
    public static final int VALUE_PANEL_VOLTAGE = 3;
    public static final int VALUE_PEAK_SOLAR_HOURS = 4;
    public static final int VALUE_PANEL_POWER = 5;
    public static final int VALUE_MAX_CURRENT_PANEL = 6;
    public static final int VALUE_BATTERY_PRICE = 7;
    public static final int VALUE_PANEL_PRICE = 8;
    public static final int VALUE_COMMERCIAL_CONTROLLER_CURRENT = 9;
    public static final int VALUE_CONTROLLER_PRICE = 10;
    public static final int VALUE_COMMERCIAL_INVERTER_POWER = 11;
    public static final int VALUE_INVERTER_PRICE = 12;
    public static final int VALUE_PRICE_KW = 13;

    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_ENERGY_CONSUMPTION = 1;
    public static final int FRAGMENT_BATTERIES = 2;
    public static final int FRAGMENT_PANELS = 3;
    public static final int FRAGMENT_CONTROLLER_AND_INVERTER = 4;
    public static final int FRAGMENT_SUMMARY = 5;
    public static final int FRAGMENT_SYSTEM_COSTS = 6;
    public static final int FRAGMENT_RECOVERY_TIME = 7;
    public static final int FRAGMENT_PROJECTS = 8;
    public static final int FRAGMENT_SETTINGS = 9;

    /**
     * Groups thousands and keeps up to two decimals, so 1234.5 prints as 1,234.5 where the locale
     * groups with commas; DECIMAL_FORMAT drops grouping and also rounds to two decimals, so
     * 3.14159 gives 3.14.
     */
    public static final DecimalFormat DECIMAL_FORMAT_CURRENCY = new DecimalFormat("###,###.##");
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    public static final boolean SHOW_HELP = false;

    /**
     * Also the file name used when the main preferences hold no active project yet.
     */
    public static final String PROJECT_0 = "project_0";
    public static final String DEFAULT_PROJECT_NAME = "Initial Project";
    public static final String DEFAULT_PROJECT_DESCRIPTION = "Initial Project Description";

    public static final String MAIN_PREFS = "main_prefs";
    public static final String FORMAT_DATE = "LLLL dd yyyy - hh:mm:ss a";

}
