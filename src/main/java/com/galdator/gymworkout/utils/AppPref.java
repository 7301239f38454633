/*
 * Stores the app's settings as typed values in one private SharedPreferences file. Each setting
 * has a getter with a built-in default, and most also have a setter. Every call opens the file
 * through the application context, so the passed context is not kept. Every setter writes with
 * commit, which blocks until the value is on disk. AppConstant reads the stored time and date
 * format strings from here to choose display patterns.
 */
package com.galdator.gymworkout.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    /**
     * Every accessor here uses this file name; renaming it leaves earlier saved settings behind in
     * the old file.
     */
    static final String MyPref = "userPref";
    static final String IS_INSERTED = "IS_INSERTED";
    static final String IS_RATEUS = "IS_RATEUS";
    static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";
    static final String PRE_DATE = "PRE_DATE";
    static final String IS_DEFAULT = "IS_DEFAULT";
    static final String IS_KG_calculation = "IS_KG_calculation";
    static final String WEIGHT_FORMAT = "weightFormat";
    static final String TIME_FORMAT = "timeFormat";
    static final String DATE_FORMAT = "dateFormat";
    static final String EXE_NAME = "EXE_NAME";
    static final String WEIGHT_calculation = "WEIGHT_calculation";
    static final String HEIGHT_calculation = "HEIGHT_calculation";
    static final String HEIGHT_INCH_calculation = "HEIGHT_INCH_calculation";

    /**
     * Reads false until setRateUs has stored true.
     */
    public static boolean IsRateUs(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_RATEUS, false);
    }

    public static void setRateUs(Context context, boolean value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_RATEUS, value);
        editor.commit();
    }

    /**
     * Defaults to false, so a fresh install reads as terms not accepted.
     */
    public static boolean IsTermsAccept(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, value);
        editor.commit();
    }

    /**
     * Returns 0 until setPreDate has stored a value.
     */
    public static long getPreDate(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getLong(PRE_DATE, 0);
    }

    public static void setPreDate(Context context, long value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(PRE_DATE, value);
        editor.commit();
    }

    /**
     * Defaults to false when nothing has been stored.
     */
    public static boolean isDefault(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_DEFAULT, false);
    }

    public static void setDefault(Context context, boolean value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_DEFAULT, value);
        editor.commit();
    }

    /**
     * Defaults to 70 when unset. A value stored under this key with another type makes getFloat
     * throw ClassCastException, so the setter's float type must stay.
     */
    public static float getWeight_calculation(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getFloat(WEIGHT_calculation, 70);
    }

    public static void setWeight_calculation(Context context, float value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(WEIGHT_calculation, value);
        editor.commit();
    }

    /**
     * Defaults to 165. The separate inch setting, which defaults to 5, is stored under its own
     * key.
     */
    public static int getheight_calculation(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getInt(HEIGHT_calculation, 165);
    }

    public static void setheight_calculation(Context context, int height) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(HEIGHT_calculation, height);
        editor.commit();
    }

    /**
     * Defaults to "lbs"; this string is stored separately from the IS_KG_calculation flag.
     */
    public static String getWeightFormat(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getString(WEIGHT_FORMAT, "lbs");
    }

    public static void setWeightFormat(Context context, String value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(WEIGHT_FORMAT, value);
        editor.commit();
    }

    /**
     * Defaults to "". getTimePattern treats anything other than "24h", including this default, as
     * the 12-hour "hh:mm aa" pattern.
     */
    public static String getTimeFormat(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getString(TIME_FORMAT, "");
    }

    public static void setTimeFormat(Context context, String value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TIME_FORMAT, value);
        editor.commit();
    }

    /**
     * Defaults to "", which getDatePattern turns into "MM/dd/yyyy"; only "31.01" selects the
     * day-first pattern.
     */
    public static String getDateFormat(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getString(DATE_FORMAT, "");
    }

    public static void setDateFormat(Context context, String value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DATE_FORMAT, value);
        editor.commit();
    }

    /**
     * No setter exists here, so this returns "" unless EXE_NAME is written to the same file
     * elsewhere.
     */
    public static String getexename(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getString(EXE_NAME, "");
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public static boolean isKglb_calculation(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_KG_calculation, true);
    }

    public static void setKglb_calculation(Context context, boolean value) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_KG_calculation, value);
        editor.commit();
    }

    /**
     * Defaults to 5 when unset; it is kept apart from the main height value under
     * HEIGHT_calculation.
     */
    public static int getheight_inch_calculation(Context context) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return pref.getInt(HEIGHT_INCH_calculation, 5);
    }

    public static void setheight_inch_calculation(Context context, int inch) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(HEIGHT_INCH_calculation, inch);
        editor.commit();
    }
}
