/*
 * Small helpers shared across screens: debug-gated logging, long toasts, the locale's currency
 * symbol, a timestamp for new projects, and lenient parsing of typed decimals.
 */
package com.norlerio.photovoltaicsystemcalculator.utils;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Drops the message unless Const.IS_DEBUG_ENABLE is true; showLogEnableMessage below logs
     * unconditionally.
     */
    public static void showLogMessage(String message) {
        if (Const.IS_DEBUG_ENABLE) {
            Log.d(Const.LOG_TAG, message);
        }
    }

    public static void showLogEnableMessage(String message) {
        Log.d(Const.LOG_TAG, message);
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike showToastMessage, returns the toast unshown so the caller can show or cancel it.
     */
    public static Toast getToastMessageReturn(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    /**
     * The symbol of the default locale's currency. A locale without a country has no currency, and
     * Currency.getInstance throws for it, so the generic currency sign stands in.
     */
    public static String getCurrencySymbol() {
        try {
            return Currency.getInstance(Locale.getDefault()).getSymbol();
        } catch (IllegalArgumentException e) {
            return "\u00A4";
        }
    }

    /**
     * Formats the current time with Const.FORMAT_DATE and capitalises the first letter, since some
     * locales give the month name in lowercase.
     */
    public static String getDateFormat() {
        SimpleDateFormat formatter = new SimpleDateFormat(Const.FORMAT_DATE, Locale.getDefault());
        String dateFinal = formatter.format(new Date());
        return dateFinal.substring(0,1).toUpperCase() + dateFinal.substring(1);
    }

    /**
     * Tries the text as is, then with commas as dots, so "3,5" gives 3.5, then with dots as
     * commas. Null or non-numeric input such as "---" ends at 0 after printing the last stack
     * trace.
     */
    public static float getValueFloat(String value) {
        float result;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e1) {
            try {
                result = Float.parseFloat(value.replace(",", "."));
            } catch (Exception e2) {
                try {
                    result = Float.parseFloat(value.replace(".", ","));
                } catch (Exception e3) {
                    e3.printStackTrace();
                    result = 0;
                }
            }
        }
        return result;
    }

    public static ViewGroup getViewGroup() {
        return null;
    }
}
