/*
 * Reads and writes string settings in two kinds of SharedPreferences files: the fixed main file
 * named by Const.MAIN_PREFS, through the Main methods, and the active project's file, through the
 * others. The project file is cached in the static mPref, resolved lazily from the ACTIVE_PROJECT
 * entry on first use and seeded with default project fields if it has no name; setPreferences
 * replaces it, and nothing else refreshes it when the active project changes. Numbers and flags
 * are stored as strings and parsed on read.
 */
package com.norlerio.photovoltaicsystemcalculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlerio.photovoltaicsystemcalculator.clases.Project;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SharedPrefHelper {

    // Null until the first project-file access or a setPreferences call; afterwards every project
    // read and write goes to this one file.
    private static SharedPreferences mPref;

    private SharedPrefHelper() {
    }

    // Passing null makes the next project access resolve the file again from ACTIVE_PROJECT and
    // seed it if it has no project name.
    public static void setPreferences(SharedPreferences preferences) {
        mPref = preferences;
    }

    // If the active file has no PROJECT_NAME, it is seeded as the default project under its own
    // file name. The main file then records that file as active and keeps its count, which is "0"
    // on first use. apply() writes to disk later, but the values are readable at once.
    private static SharedPreferences getSharedPreferences(Context context) {
        if (mPref == null) {
            String nameActiveProject = getNameActiveProject(context);
            mPref = context.getSharedPreferences(nameActiveProject, Context.MODE_PRIVATE);
            String nameProject = mPref.getString(PrefKeys.PROJECT_NAME, "");
            if (nameProject != null) {
                if (nameProject.equals("")) { // Default values, only for first iteration!!!
                    SharedPreferences.Editor editor = mPref.edit();
                    editor.putString(PrefKeys.FILE_PROJECT_NAME, nameActiveProject);
                    editor.putString(PrefKeys.PROJECT_NAME, Const.DEFAULT_PROJECT_NAME);
                    editor.putString(PrefKeys.PROJECT_DESCRIPTION, Const.DEFAULT_PROJECT_DESCRIPTION);
                    editor.putString(PrefKeys.PROJECT_DATE, Utils.getDateFormat());
                    editor.apply();

                    setSharedPreferenceMain(PrefKeys.ACTIVE_PROJECT, nameActiveProject, context);
                    setSharedPreferenceMain(PrefKeys.COUNT_PROJECTS, getStringPreferenceMain(context,
                            PrefKeys.COUNT_PROJECTS, PrefDefaults.COUNT_PROJECTS), context);
                }
            }
        }
        return mPref;
    }

    // Falls back to Const.PROJECT_0 while the main file has no active project recorded.
    private static String getNameActiveProject(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Const.MAIN_PREFS, Context.MODE_PRIVATE);
        return pref.getString(PrefKeys.ACTIVE_PROJECT, Const.PROJECT_0);
    }

    // Create project when projects not exists
    public static void createProject(final Context context, Project project) {
        SharedPreferences.Editor editor = context.getSharedPreferences(project.getFile(), Context.MODE_PRIVATE).edit();
        // Clearing first drops keys left in a file of the same name, so the project starts with
        // only the four fields below and every other setting reads its default.
        editor.clear();
        editor.apply();
        editor.putString(PrefKeys.FILE_PROJECT_NAME, project.getFile());
        editor.putString(PrefKeys.PROJECT_NAME, project.getName());
        editor.putString(PrefKeys.PROJECT_DESCRIPTION, project.getDescription());
        editor.putString(PrefKeys.PROJECT_DATE, project.getDateCreation());
        editor.apply();
    }

    public static void setSharedPreferenceMain(String key, String value, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Const.MAIN_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringPreferenceMain(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(Const.MAIN_PREFS, Context.MODE_PRIVATE);
        String value = pref.getString(key, defValue);
        return value == null ? "" : value;
    }

    // Integer.parseInt throws NumberFormatException for values such as "4.27" or "---", so this
    // suits only keys holding integer strings; 0 comes back only when the default is null and the
    // key is absent.
    public static int getIntPreferenceMain(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(Const.MAIN_PREFS, Context.MODE_PRIVATE);
        String value = pref.getString(key, defValue);
        return value != null ? Integer.parseInt(value) : 0;
    }

    // Opens the named file directly and leaves mPref untouched, so it can read any project, not
    // just the active one.
    public static String getStringPreferenceProject(Context context, String nameProject, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(nameProject, Context.MODE_PRIVATE);
        String value = pref.getString(key, defValue);
        return value == null ? "" : value;
    }

    public static void setSharedPreference(String key, String value, Context context) {
        if (mPref == null) {
            mPref = getSharedPreferences(context);
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        if (mPref == null) {
            mPref = getSharedPreferences(context);
        }
        String value = mPref.getString(key, defValue);
        return value == null ? "" : value;
    }

    public static int getIntPreference(Context context, String key, String defValue) {
        if (mPref == null) {
            mPref = getSharedPreferences(context);
        }
        String value = mPref.getString(key, defValue);
        return value != null ? Integer.parseInt(value) : 0;
    }

    // "1" gives true and "0" or any other integer false; a non-integer string throws
    // NumberFormatException.
    public static boolean getBooleanPreference(Context context, String key, String defValue) {
        if (mPref == null) {
            mPref = getSharedPreferences(context);
        }
        String value = mPref.getString(key, defValue);
        return value != null && Integer.parseInt(value) == 1;
    }

    // Clears only the cached project file, not the main file. Because mPref stays set, the default
    // project fields are not seeded again until mPref is reset to null.
    public static void deleteAllSharedPreference(Context context) {
        if (mPref == null) {
            mPref = getSharedPreferences(context);
        }
        SharedPreferences.Editor editor = mPref.edit();
        editor.clear();
        editor.apply();
    }

}
