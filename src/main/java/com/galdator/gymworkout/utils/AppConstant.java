/*
 * Holds app-wide keys, request codes and formats, plus static helpers that build storage paths
 * from the database location, name backups, turn day and body-measurement keys into labels, and
 * parse numbers with a zero fallback. Every path helper starts from the directory holding the
 * database file: the temp and backup folders sit beside that directory and the media folder sits
 * inside it. Each folder getter creates its folder when missing. getColors fills a shared static
 * list that getColorPosition then searches, so getColors must run first.
 */
package com.galdator.gymworkout.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.RoutineModel;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class AppConstant {

    public static String TERMS_OF_SERVICE_URL = "https://docs.example/terms-of-service";
    public static String PRIVACY_POLICY_URL = "https://docs.example/privacy-policy";
    public static String DISCLOSURE_DIALOG_DESC = "We would like to inform you regarding the 'Consent to Collection and Use Of PostFeed'\n\nWe store your data on your device only, we don’t store them on our server.";
    public static String PICTURE_STORE_DIR_NAME = "GymWorkoutPicture";


    public static String EXERCISE_MODEL="exerciseModel";
    public static String EXERCISE_MODEL_LIST="exerciseModelList";
    public static int WORKOUT=112;
    public static int EXE=116;
    public static int ROUTINE=113;
    public static int ROUTINE_EXERCISES=114;
    public static int ROUTINE_WORKOUT=115;
    public static String WORKOUT_MODEL="workoutmodel";
    public static String GROUPID="groupID";
    public static String IS_EDIT="isEdit";
    public static String IS_DELETE="isDelete";
    public static final int REQUEST_CODE_DETAIL = 1002;
    public static final int CLICK_TYPE_ROW = 1;
    public static final int CLICK_TYPE_BTN = 2;
    public static final int REQUEST_PERM_FILE = 1001;
    public static final int REQUEST_CODE_SIGN_IN = 1005;

    public static final int SETTING_CODE = 2003;
    public static final int BACKUP_RESTORE_CODE = 4001;
    /**
     * Set only by getColors and read by getColorPosition; it stays null until getColors has run
     * once.
     */
    static ArrayList<RoutineModel> colorArrayList;
    public static int SUMMARY=111;
    public static int BODY=222;
    public static final int CREATE_EXERCISE = 1101;
    public static final int SELECT_EXERCISE = 2201;
    public static final String ROUTINE_LAST_ORDER = "routineLastOrder";
    /**
     * Used in backup file names, so names have the form "Backup_dd-MM-yyyy HH:mm:ss.zip".
     */
    public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * DATE_FORMAT_1 is built from this value when the class loads, so assigning PATTERN later does
     * not change DATE_FORMAT_1.
     */
    public static String PATTERN = "dd/MM/yyyy";
    public static final DateFormat DATE_FORMAT_1 = new SimpleDateFormat(AppConstant.PATTERN);
    /**
     * Always prints two decimals and at least one integer digit: 3.5 gives "3.50" and 0.5 gives
     * "0.50".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    public static final String DB_BACKUP_FILE_NAME_PRE = "Backup";
    public static final String DB_BACKUP_DIRECTORY = "GymWorkOutBackup";

    /**
     * A URL prefix for files bundled under the app's assets images folder, in the form web views
     * accept.
     */
    public static String ASSEST_PATH = "file:///android_asset/images/";
    public static String DEFAULT_PRIVIEW_IMAGE = "muscle.png";

    public static final String IS_BACK="IS_BACK";

    /**
     * NO_HISTORY keeps the viewer out of the back stack once the person leaves it. NEW_DOCUMENT
     * with MULTIPLE_TASK starts it in a new task on each call.
     */
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Whatever URL was asked for, this fallback always opens the privacy policy URL. When
            // no app can view a URL at all, nothing is opened.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }


    /**
     * getDatabasePath only builds the path, so this works before the database file exists. Every
     * other path helper here starts from this directory.
     */
    public static String getRootPath(Context mContext) {
        return mContext.getDatabasePath("GymWorkout.db").getParent();
    }

    /**
     * Each call stamps the current second into the name, so two calls a second apart give
     * different paths. It also creates the temp folder as a side effect.
     */
    public static String getRemoteZipFilePath(Context mContext) {
        return getTempFileDir(mContext) + File.separator + getBackupName();
    }

    /**
     * The temp folder is a sibling of the database directory, under the same parent, not a folder
     * inside it.
     */
    public static String getTempFileDir(Context mContext) {
        File rootDir = new File(getRootPath(mContext));
        File tempDir = new File(rootDir.getParent() + "/temp");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return tempDir.getAbsolutePath();
    }

    /**
     * Same layout as getTempFileDir, but the folder is named DB_BACKUP_DIRECTORY, and
     * deleteTempFile leaves it alone.
     */
    public static String getLocalFileDir(Context mContext) {
        File rootDir = new File(getRootPath(mContext));
        File parentDir = new File(rootDir.getParent());
        File backupDir = new File(parentDir.getPath() + "/" + AppConstant.DB_BACKUP_DIRECTORY);
        if (!backupDir.exists()) {
            backupDir.mkdir();
        }
        return backupDir.getAbsolutePath();
    }


    /**
     * Unlike the temp and backup folders, the media folder lives inside the database directory and
     * takes the app_name string as its name. deleteAllImage removes it, and the next call here
     * recreates it empty.
     */
    public static String getMediaDir(Context mContext) {
        File dir = new File(getRootPath(mContext), mContext.getResources().getString(R.string.app_name));

        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir.getPath();
    }

    /**
     * The name carries the current second, so call this once and keep the result when the same
     * path is needed again.
     */
    public static String getLocalZipFilePath(Context mContext) {
        return getLocalFileDir(mContext) + File.separator + getBackupName();
    }

    /**
     * Cache Path
     */
    public static String getCachePath(Context mContext) {
        // Gives the same path on every call for a given app name, so every caller shares one file
        // in the cache directory.
        return mContext.getCacheDir() + "/" + mContext.getResources().getString(R.string.app_name) + ".jpg";
    }

    /*************************************************************************
     * Get Unique Id
     *************************************************************************/
    public static long getUniqueId() {
        // Two calls within the same millisecond return the same value.
        return System.currentTimeMillis();
    }

    public static String getUniqueIdString() {
        return String.valueOf(UUID.randomUUID());
    }

    /**
     * Keys "1" to "7" map to Monday through Sunday and "8" to the all-days entry, the same keys
     * getDays produces. Any other key gives an empty string.
     */
    public static String getLabelName(String dayKey) {
        switch (dayKey) {
            case "1":
                return "Mon";
            case "2":
                return "Tue";
            case "3":
                return "Wed";
            case "4":
                return "Thu";
            case "5":
                return "Fri";
            case "6":
                return "Sat";
            case "7":
                return "Sun";
            case "8":
                return "All";
                default:
                   return "";
        }

    }


    /**
     * An empty name returns "" rather than the media folder itself. Otherwise "a.png" becomes the
     * media directory plus "/a.png", and the folder is created if missing.
     */
    public static String getDbImagePath(Context context, String image) {
        if (!image.isEmpty()) {
            return getMediaDir(context) + "/" + image;
        }
        return "";
    }


    /**
     * Gives "Backup_" plus the day, month, year and time to the second, plus ".zip". Two backups
     * started in the same second get the same name.
     */
    public static String getBackupName() {
        return AppConstant.DB_BACKUP_FILE_NAME_PRE + "_" + getFormattedDate(System.currentTimeMillis(), FILE_DATE_FORMAT) + ".zip";
    }


    /**
     * Removes the media folder with all its contents. Any failure is printed and swallowed, so the
     * caller cannot tell whether the delete succeeded.
     */
    public static void deleteAllImage(Activity mContext) {
        try {
            FileUtils.deleteDirectory(new File(AppConstant.getMediaDir(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the temp path itself instead of calling getTempFileDir, which would create the folder
     * just before deleting it. Errors are printed and swallowed.
     */
    public static void deleteTempFile(Context mContext) {
        try {
            File rootDir = new File(getRootPath(mContext));
            FileUtils.deleteDirectory(new File(rootDir.getParent() + "/temp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list on each call, so a caller may change it without affecting later calls.
     */
    public static ArrayList<String> getAssestImages() {
        ArrayList<String> images = new ArrayList<>();
        images.add("abs_bar_knee_raise_hanging.png");
        images.add("abs_bar_knee_raise_hanging_1.png");
        images.add("abs_bar_knee_raise_rest_on_arms.png");
        images.add("abs_bar_knee_raise_rest_on_arms_1.png");
        images.add("abs_bar_leg_raise_hanging.png");
        images.add("abs_bar_leg_raise_hanging_1.png");
        images.add("abs_bar_leg_raise_rest_on_arms.png");
        images.add("abs_bar_leg_raise_rest_on_arms_1.png");
        images.add("abs_barbell_roller_kneeling.png");
        return images;
    }

    /**
     * Returns eight entries keyed "1" to "8", which getLabelName turns into Mon to Sun and All.
     * The list is fresh on each call.
     */
    public static ArrayList<RoutineModel> getDays() {
        ArrayList<RoutineModel> days = new ArrayList<RoutineModel>();
        days.add(new RoutineModel("1"));
        days.add(new RoutineModel("2"));
        days.add(new RoutineModel("3"));
        days.add(new RoutineModel("4"));
        days.add(new RoutineModel("5"));
        days.add(new RoutineModel("6"));
        days.add(new RoutineModel("7"));
        days.add(new RoutineModel("8"));
        return days;
    }

    /**
     * Rebuilds the 15 hex colour entries on every call and also stores them in colorArrayList.
     * That stored list is the one getColorPosition searches.
     */
    public static ArrayList<RoutineModel> getColors() {
        colorArrayList = new ArrayList<RoutineModel>();
        colorArrayList.add(new RoutineModel("#1062ae"));
        colorArrayList.add(new RoutineModel("#0eb48e"));
        colorArrayList.add(new RoutineModel("#ffd504"));
        colorArrayList.add(new RoutineModel("#ed1846"));
        colorArrayList.add(new RoutineModel("#16c2f4"));
        colorArrayList.add(new RoutineModel("#e44b9b"));
        colorArrayList.add(new RoutineModel("#f7941d"));
        colorArrayList.add(new RoutineModel("#8b9298"));
        colorArrayList.add(new RoutineModel("#8e0b3f"));
        colorArrayList.add(new RoutineModel("#9ec536"));
        colorArrayList.add(new RoutineModel("#1c1654"));
        colorArrayList.add(new RoutineModel("#7f3e98"));
        colorArrayList.add(new RoutineModel("#b284be"));
        colorArrayList.add(new RoutineModel("#72a0c1"));
        colorArrayList.add(new RoutineModel("#c46210"));
        return colorArrayList;
    }

    /**
     * The match is exact and case-sensitive, and an unknown colour falls back to index 0 instead
     * of -1. For example, "#1062AE" in upper case returns 0, the same as "#1062ae". getColors must
     * have filled colorArrayList first.
     */
    public static int getColorPosition(String color) {
        int colorPosition = -1;
        for (int i = 0; i < colorArrayList.size(); i++) {
            if (color.equals(colorArrayList.get(i).getName())) {
                colorPosition = i;
                break;
            }
        }
        if (colorPosition == -1) {
            colorPosition = 0;
        }
        return colorPosition;
    }


    /**
     * Text that is not a number, such as "12,5" or "", returns 0.0 after printing the stack trace.
     * Null is not caught, because Double.parseDouble throws NullPointerException for it.
     */
    public static double parseDouble(String text) {
        double doubleVal = 0.0;
        try {
            doubleVal = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return doubleVal;
    }

    /**
     * "12.5", "" and out-of-range text such as "3000000000" all return 0. Integer.parseInt reports
     * null as a NumberFormatException, so null also returns 0.
     */
    public static int parseInteger(String text) {
        int val = 0;
        try {
            val = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * The pattern for a time shown to the person, as chosen in Unit System: "24h" gives "HH:mm",
     * anything else "hh:mm aa".
     */
    public static String getTimePattern(Context context) {
        return AppPref.getTimeFormat(context).equals("24h") ? "HH:mm" : "hh:mm aa";
    }

    /**
     * The pattern for a date shown to the person, as chosen in Unit System: "31.01" gives
     * "dd.MM.yyyy", anything else "MM/dd/yyyy".
     */
    public static String getDatePattern(Context context) {
        return AppPref.getDateFormat(context).equals("31.01") ? "dd.MM.yyyy" : "MM/dd/yyyy";
    }

    /**
     * The result uses the formatter's own time zone. For the formats declared here, that is the
     * device default.
     */
    public static String getFormattedDate(long timeInMillis, DateFormat formatter) {

        return formatter.format(new Date(timeInMillis));
    }

    /**
     * Changes the given calendar in place to midnight in its own time zone and returns that
     * instant, so the caller's calendar loses its time of day.
     */
    public static long getTimeinMilliWithoutTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Catches every exception, so null also gives 0.0. The result is a boxed Double.
     */
    public static Double parseDoubleOrZero(String text) {
        Double doubleVal = 0.0;
        try {
            doubleVal = Double.parseDouble(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doubleVal;
    }

    /**
     * Positions 0 to 2 give Weight, Fat and Muscle; any other position gives "".
     */
    public static String getBasicBodyData(int pos) {
        switch (pos) {
            case 0:
                return "Weight";
            case 1:
                return "Fat";
            case 2:
                return "Muscle";
        }
        return "";
    }

    /**
     * Thirteen labels on positions 0 to 12, with left and right of each limb on consecutive
     * positions. Anything outside that range gives "".
     */
    public static String getBodyMeasurements(int pos) {
        switch (pos) {
            case 0:
                return "Chest";
            case 1:
                return "Shoulders";
            case 2:
                return "Biceps(L)";
            case 3:
                return "Biceps(R)";
            case 4:
                return "Forearm(L)";
            case 5:
                return "Forearm(R)";
            case 6:
                return "Thigh(L)";
            case 7:
                return "Thigh(R)";
            case 8:
                return "Calf(L)";
            case 9:
                return "Calf(R)";
            case 10:
                return "Waist";
            case 11:
                return "Hip";
            case 12:
                return "Butt";
            default:
                return "";
        }

    }
}
