/*
 * Stores a gym-tracking app's data in one SQLite database through Android's SQLiteOpenHelper. The
 * data covers an exercise catalogue linked to muscle groups, workouts split into routines, and
 * routine slots (exercise_main) that each hold planned sets (routine_exercises). It also holds
 * workout sessions (workout_log) with their recorded sets (workout_detail), and two tables of
 * dated body values. Each method gets the helper's database, runs one statement or query and maps
 * the cursor into model objects, by column name or by fixed position, so positional readers depend
 * on the column order in the CREATE strings. Rows are tied together only by id columns the callers
 * supply (wk_id, rt_id, exe_id, e_id, wlog_id); no foreign keys or cascades are declared, so
 * deleting a parent row leaves its children in place. Times are epoch milliseconds, and day
 * matching converts them with date(x/1000,'unixepoch','localtime').
 */
package com.galdator.gymworkout.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdator.gymworkout.model.BasicBodyDataModel;
import com.galdator.gymworkout.model.BodyDatamodel;
import com.galdator.gymworkout.model.BodyList;
import com.galdator.gymworkout.model.BodyMeasurementsModel;
import com.galdator.gymworkout.model.ChartData;
import com.galdator.gymworkout.model.ExerciseMainModel;
import com.galdator.gymworkout.model.ExercisesGroup;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.model.RoutineList;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.TrainingModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.model.WorkoutModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One helper instance hands out one cached connection from
 * getReadableDatabase/getWritableDatabase; of the methods below, only getDateListByMonthAndYear
 * closes it.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file to decide
     * whether onCreate or onUpgrade runs on first open.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "GymWorkout.db";

    //Table Name
    private static final String GROUP_TABLE = "group_mast";
    /**
     * Table whose id is AUTOINCREMENT, so SQLite assigns trng_id and does not reuse values of
     * deleted rows.
     */
    private static final String TRAINING_TABLE = "trng_mst";
    /**
     * The spelling here is the stored table name. getEXEList and getRoutineExercises type it, and
     * the exercise_main, routine_exercises, workout_detail and workout_log names, literally in
     * their SQL, so renaming a constant alone would not rename it there.
     */
    private static final String EXERCISE_TABLE = "excercises";
    /**
     * Link table between groups and exercises; its composite key (grp_id, ex_id) lets an exercise
     * belong to several groups, but to each group only once.
     */
    private static final String EXERCISES_GROUP = "excercise_grp";
    private static final String WORKOUT_TABLE = "workout_mast";
    private static final String ROUTINE_TABLE = "routine_mast";
    /**
     * Routine slots: one row per exercise placed in a routine, keyed by exe_id and positioned by
     * ord. Planned sets in routine_exercises point back to their slot through the same exe_id.
     */
    private static final String EXE_TABLE = "exercise_main";
    /**
     * Planned sets: one row per set of a slot, keyed by the text e_id and carrying the target
     * weight, reps, duration and distance.
     */
    private static final String ROUTINE_EXERCISES_TABLE = "routine_exercises";
    /**
     * Recorded sets: one row per set done in a session, tied to the session by wlog_id and to the
     * planned set by e_id.
     */
    private static final String WORKOUT_DETAIL_TABLE = "workout_detail";
    /**
     * Sessions of a routine: start_time and end_time in epoch ms, with is_running marking a
     * session that is still open.
     */
    private static final String WORKOUT_LOG_TABLE = "workout_log";
    private static final String BODY_MEASUREMENTS_TABLE = "body_measurements";
    private static final String BASIC_BODY_TABLE = "basic_body";
    /**
     * Despite sitting among table names, this is a column name. It holds the finish time in epoch
     * ms on workout_detail rows and is also declared on routine_mast. getDateListByMonthAndYear,
     * getWorkoutDetailnew and getAllWorkout group or filter on it.
     */
    private static final String EXE_FINISH_TIME = "ExeFinishTime";
    //Column Name
    private static final String GROUP_ID = "grp_id";
    private static final String GROUP_NAME = "grp_name";
    private static final String GROUP_IMAGE = "grp_image";
    private static final String TRAINING_ID = "trng_id";
    private static final String TRAINING_NAME = "trng_name";
    private static final String TRAINING_IMAGE = "trng_image";
    private static final String EX_ID = "ex_id";
    private static final String EX_NAME = "ex_name";
    private static final String NOTES = "notes";
    private static final String IS_FAVORITES = "is_fav";
    private static final String IS_CUSTOM = "is_custom";
    private static final String TITLE_IMAGE = "preview_image";
    private static final String START_IMAGE = "start_image";
    private static final String END_IMAGE = "end_image";
    private static final String LABEL = "label";
    private static final String COLOR_CODE = "color_code";
    /**
     * 1 marks a finished routine. getRoutine with a workout id and getRoutineList skip such rows;
     * updateRoutine(long) sets the flag.
     */
    private static final String IS_DONE = "is_done";
    private static final String WK_ID = "wk_id";
    private static final String WK_NAME = "wk_name";
    /**
     * Sort position column shared by the group, workout, routine, slot and planned-set tables.
     * getHistoryofWorkout names it unqualified, which works because routine_exercises is the only
     * table in that join with an ord column.
     */
    private static final String ORDER_BY = "ord";
    private static final String RT_ID = "rt_id";
    private static final String RT_NAME = "rt_name";
    /**
     * Session id. It is declared LONG, not INTEGER, so SQLite does not generate it; callers pass
     * it in, and workout_detail rows copy it.
     */
    private static final String WLOG_ID = "wlog_id";
    /**
     * Recorded-set id, kept in a TEXT primary key column.
     */
    private static final String WD_ID = "wd_id";
    /**
     * Planned-set id. A recorded set copies it so that getRoutineExcercisenew and
     * getHistoryofWorkout can pair plan and record.
     */
    private static final String EID = "e_id";
    /**
     * In routine_exercises this holds the set's number within its slot, one row per set.
     * deleteRoutineExercise and updateRoutineExercise pick a single planned set by sets plus
     * exe_id, and getRoutineExercises counts these rows as totalSets.
     */
    private static final String SETS = "sets";
    private static final String WEIGHT = "weight";
    private static final String REPS = "reps";
    private static final String DURATION = "duration";
    private static final String DISTANCE = "distance";
    /**
     * Set number of a recorded set. getHistoryofWorkout falls back to the planned row's sets value
     * when no recorded set exists.
     */
    private static final String SET_NO = "set_no";
    /**
     * Epoch milliseconds. Day filters divide by 1000 because SQLite's 'unixepoch' modifier expects
     * seconds, so 1700000000000 is read as 1700000000.
     */
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    /**
     * 1 while a session is open. getWlogid also requires end_time 0, and updateWorkoutLog writes
     * both fields together.
     */
    private static final String IS_RUNNING = "is_running";
    /**
     * Slot id joining exercise_main to its planned sets in routine_exercises; LONG, so callers
     * supply it.
     */
    private static final String EXE_ID = "exe_id";
    /**
     * Per-set label stored on planned and recorded sets. getRoutineExcercisenew and
     * getRoutineExercises return it as the exercise name or sub-label.
     */
    private static final String EXE_SUB = "exe_sub";
    private static final String IS_CARDIO = "isCardio";
    /**
     * Asset path of a built-in exercise image. addExercise writes "" here, so custom exercises
     * rely on preview_image, start_image and end_image instead.
     */
    private static final String DEFAULT_PRIVIEW = "default_preview";
    private static final String DEFAULT_START = "default_start";
    private static final String DEFAULT_END = "default_end";
    private static final String CHEST = "chest";
    private static final String SHOULDERS = "shoulders";
    private static final String BICEPS_LEFT = "biceps_left";
    private static final String BICEPS_RIGHT = "biceps_right";
    private static final String FOREARM_LEFT = "forearm_left";
    private static final String FOREARM_RIGHT = "forearm_right";
    private static final String THIGH_LEFT = "thigh_left";
    private static final String THIGH_RIGHT = "thigh_right";
    private static final String CALF_LEFT = "calf_left";
    private static final String CALF_RIGHT = "calf_right";
    private static final String WAIST = "waist";
    private static final String HIP = "hip";
    private static final String BUTT = "butt";
    /**
     * Epoch milliseconds. Both body tables use this column, and clearBodyPart matches it
     * exactly.
     */
    private static final String DATE = "report_date";
    private static final String BM_ID = "bm_id";
    private static final String BB_ID = "bb_id";
    private static final String FAT = "fat";
    private static final String MUSCLE = "muscle";
    private static final String BMI = "bmi";
    private static final String HEIGHT = "height";
    private static final String WATER = "water";
    /**
     * Soft-delete flag. With 1, getExercise(type, grpId) hides the exercise, but its row and its
     * group links stay.
     */
    private static final String IS_DELETED = "isdeleted";

    //Exercise table
    private static String CREATE_EXERCISE = "CREATE TABLE " + EXERCISE_TABLE + "(" +
            EX_ID + " INTEGER PRIMARY KEY," +
            EX_NAME + " TEXT, " +
            TITLE_IMAGE + " TEXT, " +
            START_IMAGE + " TEXT, " +
            END_IMAGE + " TEXT, " +
            NOTES + " TEXT, " +
            IS_FAVORITES + " INTEGER, " +
            IS_CUSTOM + " INTEGER, " +
            DEFAULT_PRIVIEW + " TEXT, " +
            DEFAULT_START + " TEXT, " +
            DEFAULT_END + " TEXT, " +
            WEIGHT + " REAL, " +
            REPS + " INTEGER, " +
            DURATION + " NUMARIC, " +
            DISTANCE + " REAL, " +
            IS_CARDIO + " INTEGER," +
            IS_DELETED + " INTEGER " + ")";
    //Exercise_Group table
    private static String CREATE_EXERCISES_GROUP = "CREATE TABLE " + EXERCISES_GROUP + "(" +
            GROUP_ID + " INTEGER, " +
            EX_ID + " INTEGER, " +
            "PRIMARY KEY(" + GROUP_ID + "," + EX_ID + ")" + ")";
    //Group Table
    private static String CREATE_GROUP = "CREATE TABLE " + GROUP_TABLE + "(" +
            GROUP_ID + " INTEGER PRIMARY KEY," +
            GROUP_NAME + " TEXT, " +
            GROUP_IMAGE + " TEXT, " +
            ORDER_BY + " INTEGER" + ")";
    //Training Table
    private static String CREATE_TRAINING = "CREATE TABLE " + TRAINING_TABLE + "(" +
            TRAINING_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TRAINING_NAME + " TEXT, " +
            TRAINING_IMAGE + " TEXT" + ")";
    //Workout Table
    private static String CREATE_WORKOUT = "CREATE TABLE " + WORKOUT_TABLE + "(" +
            WK_ID + " LONG PRIMARY KEY," +
            WK_NAME + " TEXT, " +
            IS_FAVORITES + " INTEGER, " +
            ORDER_BY + " INTEGER" + ")";
    //Routine Table
    private static String CREATE_ROUTINE = "CREATE TABLE " + ROUTINE_TABLE + "(" +
            RT_ID + " INTEGER PRIMARY KEY, " +
            WK_ID + " INTEGER, " +
            RT_NAME + " TEXT, " +
            LABEL + " TEXT, " +
            COLOR_CODE + " TEXT, " +
            ORDER_BY + " INTEGER, " +
            IS_DONE + " INTEGER," +
            EXE_FINISH_TIME + " NUMARIC" + ")";
    //Exercise main table
    private static String CREATE_EXE_TABLE = "CREATE TABLE " + EXE_TABLE + "(" +
            EXE_ID + " LONG PRIMARY KEY," +
            WK_ID + " INTEGER, " +
            RT_ID + " INTEGER, " +
            EX_ID + " INTEGER, " +
            ORDER_BY + " INTEGER" + ")";
    //Routine Excercises table
    private static String CREATE_ROUTINE_EXERCISES = "CREATE TABLE " + ROUTINE_EXERCISES_TABLE + "(" +
            EID + " TEXT PRIMARY KEY, " +
            WK_ID + " INTEGER, " +
            RT_ID + " INTEGER, " +
            EX_ID + " INTEGER, " +
            EXE_ID + " LONG, " +
            EXE_SUB + " TEXT," +
            ORDER_BY + " INTEGER, " +
            SETS + " INTEGER, " +
            WEIGHT + " REAL, " +
            REPS + " INTEGER, " +
            DURATION + " NUMARIC, " +
            DISTANCE + " REAL, " +
            IS_CARDIO + " INTEGER" + ")";
    //Workout Log table
    private static String CREATE_WORKOUT_LOG = "CREATE TABLE " + WORKOUT_LOG_TABLE + "(" +
            WLOG_ID + " LONG PRIMARY KEY, " +
            WK_ID + " INTEGER, " +
            RT_ID + " INTEGER, " +
            START_TIME + " INTEGER, " +
            END_TIME + " INTEGER, " +
            IS_RUNNING + " INTEGER, " +
            NOTES + " TEXT" + ")";
    //Workout detail table
    private static String CREATE_WORKOUT_DETAIL = "CREATE TABLE " + WORKOUT_DETAIL_TABLE + "(" +
            WD_ID + " TEXT PRIMARY KEY, " +
            WLOG_ID + " INTEGER, " +
            EID + " TEXT, " +
            EX_ID + " INTEGER, " +
            EXE_SUB + " TEXT," +
            SET_NO + " INTEGER, " +
            WEIGHT + " REAL, " +
            REPS + " INTEGER, " +
            DURATION + " NUMARIC, " +
            DISTANCE + " REAL," +
            EXE_FINISH_TIME + " NUMARIC" + ")";
    //Table for body measurements
    private static String CREATE_BODY_MEASUREMENTS = "CREATE TABLE " + BODY_MEASUREMENTS_TABLE + "(" +
            BM_ID + " INTEGER PRIMARY KEY, " +
            CHEST + " TEXT, " +
            SHOULDERS + " TEXT, " +
            BICEPS_LEFT + " TEXT, " +
            BICEPS_RIGHT + " TEXT, " +
            FOREARM_LEFT + " TEXT, " +
            FOREARM_RIGHT + " TEXT, " +
            THIGH_LEFT + " TEXT, " +
            THIGH_RIGHT + " TEXT, " +
            CALF_LEFT + " TEXT, " +
            CALF_RIGHT + " TEXT, " +
            WAIST + " TEXT, " +
            HIP + " TEXT, " +
            BUTT + " TEXT, " +
            DATE + " LONG" + ")";

    /**
     * Both body tables declare their values as TEXT, so numbers are stored as text, and a double
     * 0.0 becomes '0.0'. Comparisons such as weight <> 0.0 against these columns are made as text,
     * and they treat exactly the '0.0' that clearBodyPart writes as empty. The table name
     * and its column names are also typed literally in getBodyDataList and getChartData.
     */
    private static String CREATE_BASIC_BODY = "CREATE TABLE " + BASIC_BODY_TABLE + "(" +
            BB_ID + " INTEGER PRIMARY KEY, " +
            WEIGHT + " TEXT, " +
            FAT + " TEXT, " +
            MUSCLE + " TEXT, " +
            BMI + " TEXT, " +
            HEIGHT + " TEXT, " +
            WATER + " TEXT, " +
            DATE + " LONG" + ")";

    /**
     * A null factory gives the default cursor type. The database file is opened or created only on
     * the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once, when the database file does not yet exist. The order of these statements does
        // not matter, because no CREATE statement refers to another table.
        sqLiteDatabase.execSQL(CREATE_GROUP);
        sqLiteDatabase.execSQL(CREATE_TRAINING);
        sqLiteDatabase.execSQL(CREATE_EXERCISE);
        sqLiteDatabase.execSQL(CREATE_EXERCISES_GROUP);
        sqLiteDatabase.execSQL(CREATE_WORKOUT);
        sqLiteDatabase.execSQL(CREATE_ROUTINE);
        sqLiteDatabase.execSQL(CREATE_ROUTINE_EXERCISES);
        sqLiteDatabase.execSQL(CREATE_WORKOUT_LOG);
        sqLiteDatabase.execSQL(CREATE_WORKOUT_DETAIL);
        sqLiteDatabase.execSQL(CREATE_BODY_MEASUREMENTS);
        sqLiteDatabase.execSQL(CREATE_BASIC_BODY);
        sqLiteDatabase.execSQL(CREATE_EXE_TABLE);
    }

    /**
     * SQLiteOpenHelper calls this only when DB_VERSION is higher than the version stored in the
     * file. With an empty body, tables created under an older version are left exactly as they
     * were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    //********************************************EXERCISE***********************************
    //Insert Exercise
    public void addExercise(ExercisesModel exercisesModel) {
        // ex_id comes from the model. Because ex_id is the primary key, an id that is already
        // present makes insert return -1 instead of throwing, and that result is not passed on.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EX_ID, exercisesModel.getEX_ID());
        contentValues.put(EX_NAME, exercisesModel.getEX_Name());
        contentValues.put(TITLE_IMAGE, exercisesModel.getTitleImage());
        contentValues.put(START_IMAGE, exercisesModel.getStartImage());
        contentValues.put(END_IMAGE, exercisesModel.getEndImage());
        contentValues.put(NOTES, exercisesModel.getNotes());
        // Booleans are bound as 1 or 0. getExercise reads them back with > 0, and the "Custom" and
        // "Favorites" queries match them with = 1.
        contentValues.put(IS_FAVORITES, exercisesModel.isFavorites());
        contentValues.put(IS_CUSTOM, exercisesModel.isCustom());
        contentValues.put(IS_DELETED, exercisesModel.getIs_deleted());
        // Custom exercises get empty default_* paths. getHistoryofWorkout's image choice skips
        // empty strings and so falls through to the custom image columns.
        contentValues.put(DEFAULT_END, "");
        contentValues.put(DEFAULT_PRIVIEW, "");
        contentValues.put(DEFAULT_START, "");
        sqLiteDatabase.insert(EXERCISE_TABLE, null, contentValues);
    }

    //Insert default Exercise
    public void addDefaultExercise(int exId, String strEX_Name, String strTitleImage, String strStartImage,
                                   String strEndImage, String strNotes, int isFavorites,
                                   int isCustom, String priviewImage, String startImage, String endImage,
                                   double weight, int reps, long duration, double distance, int isCardio) {
        // Built-in exercises keep title, start and end image empty; the asset names passed as
        // priviewImage, startImage and endImage go into the default_* columns instead. Each of
        // these three names must be non-null, because equals is called on it.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EX_ID, exId);
        contentValues.put(EX_NAME, strEX_Name);
        contentValues.put(TITLE_IMAGE, "");
        contentValues.put(START_IMAGE, "");
        contentValues.put(END_IMAGE, "");
        contentValues.put(NOTES, strNotes);
        contentValues.put(IS_FAVORITES, isFavorites);
        contentValues.put(IS_CUSTOM, isCustom);
        // A non-empty name is prefixed with AppConstant.ASSEST_PATH, so "x.png" is stored as
        // ASSEST_PATH + "x.png". An empty name stays "" rather than becoming the bare prefix, so
        // later empty-string checks still treat it as missing.
        if (!priviewImage.equals("")) {
            contentValues.put(DEFAULT_PRIVIEW, AppConstant.ASSEST_PATH + priviewImage);
        } else
            contentValues.put(DEFAULT_PRIVIEW, priviewImage);
        if (!startImage.equals("")) {
            contentValues.put(DEFAULT_START, AppConstant.ASSEST_PATH + startImage);
        } else
            contentValues.put(DEFAULT_START, startImage);
        if (!endImage.equals(""))
            contentValues.put(DEFAULT_END, AppConstant.ASSEST_PATH + endImage);
        else
            contentValues.put(DEFAULT_END, endImage);
        contentValues.put(WEIGHT, weight);
        contentValues.put(REPS, reps);
        contentValues.put(DURATION, duration);
        contentValues.put(DISTANCE, distance);
        // The target weight, reps, duration and distance stored here are what getRoutineExercises
        // returns as the exercise's defaults (Exeweight, ExeReps and the sums).
        contentValues.put(IS_CARDIO, isCardio);
        contentValues.put(IS_DELETED, 0);
        sqLiteDatabase.insert(EXERCISE_TABLE, null, contentValues);
    }

    //Get Group Exercise
    public ArrayList<ExercisesModel> getExercise(String type, int grpId) {
        // The type string picks the query. "Custom" and "Favorites" ignore grpId; any other value
        // lists the exercises linked to group grpId. All three branches leave out rows with
        // isdeleted = 1.
        ArrayList<ExercisesModel> arrExercise = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor;
        if (type.equals("Custom")) {
            cursor = sqLiteDatabase.rawQuery("select * from " + EXERCISE_TABLE + " where " + IS_CUSTOM + " = " + 1 + " and "+IS_DELETED+"=0",null);
        } else if (type.equals("Favorites")) {
            cursor = sqLiteDatabase.rawQuery("select * from " + EXERCISE_TABLE + " where " + IS_FAVORITES + " = " + 1 + " and "+IS_DELETED+"=0 ",null);
        } else {
            // The composite key of excercise_grp means an exercise matches at most once for one
            // group. Because the WHERE tests excercise_grp.grp_id, exercises without a link in
            // that group drop out, as with inner joins.
            cursor = sqLiteDatabase.rawQuery("SELECT " + EXERCISE_TABLE + ".*," + EXERCISES_GROUP + ".*," +
                    GROUP_TABLE + ".* FROM " + EXERCISE_TABLE + " left join " + EXERCISES_GROUP + " on " +
                    EXERCISE_TABLE + "." + EX_ID + " = " + EXERCISES_GROUP + "." + EX_ID + " left join " +
                    GROUP_TABLE + " on " + GROUP_TABLE + "." + GROUP_ID + " = " +
                    EXERCISES_GROUP + "." + GROUP_ID + " WHERE " + EXERCISES_GROUP + "." + GROUP_ID + " =" + grpId + " and " + IS_DELETED + "=0", null);
        }

        // Columns are read by name because the group branch returns the columns of three tables.
        // Both ex_id columns there hold the same value, so whichever one the name lookup finds
        // gives the right id.
        if (cursor.moveToFirst()) {
            do {
                ExercisesModel exercisesModel = new ExercisesModel();
                exercisesModel.setEX_ID(cursor.getLong(cursor.getColumnIndex(EX_ID)));
                exercisesModel.setEX_Name(cursor.getString(cursor.getColumnIndex(EX_NAME)));
                exercisesModel.setTitleImage(cursor.getString(cursor.getColumnIndex(TITLE_IMAGE)));
                exercisesModel.setStartImage(cursor.getString(cursor.getColumnIndex(START_IMAGE)));
                exercisesModel.setEndImage(cursor.getString(cursor.getColumnIndex(END_IMAGE)));
                exercisesModel.setNotes(cursor.getString(cursor.getColumnIndex(NOTES)));
                // Stored 1/0 flags turn into booleans here; any positive value counts as true.
                exercisesModel.setFavorites(cursor.getInt(cursor.getColumnIndex(IS_FAVORITES)) > 0);
                exercisesModel.setCustom(cursor.getInt(cursor.getColumnIndex(IS_CUSTOM)) > 0);
                exercisesModel.setDefaultStartImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                exercisesModel.setDefaultEndImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                exercisesModel.setWeight(cursor.getDouble(cursor.getColumnIndex(WEIGHT)));
                exercisesModel.setReps(cursor.getInt(cursor.getColumnIndex(REPS)));
                exercisesModel.setDistance(cursor.getDouble(cursor.getColumnIndex(DISTANCE)));
                exercisesModel.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION)));
                exercisesModel.setCardio(cursor.getInt(cursor.getColumnIndex(IS_CARDIO)) > 0);
                exercisesModel.setIs_deleted(cursor.getInt(cursor.getColumnIndex(IS_DELETED)));
                arrExercise.add(exercisesModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }

    //Get Exercise by id
    public ArrayList<ExercisesModel> getExercise(long ID) {
        // ex_id is the primary key, so the list holds one model or is empty. Positions 0 to 7
        // follow CREATE_EXERCISE (ex_id, ex_name, preview_image, start_image, end_image, notes,
        // is_fav, is_custom); fields not read here keep the model's defaults.
        ArrayList<ExercisesModel> arrExercise = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + EXERCISE_TABLE + " WHERE " + EX_ID + "=" + ID, null);
        if (cursor.moveToFirst()) {
            do {
                ExercisesModel exercisesModel = new ExercisesModel();
                exercisesModel.setEX_ID(cursor.getLong(0));
                exercisesModel.setEX_Name(cursor.getString(1));
                exercisesModel.setTitleImage(cursor.getString(2));
                exercisesModel.setStartImage(cursor.getString(3));
                exercisesModel.setEndImage(cursor.getString(4));
                exercisesModel.setNotes(cursor.getString(5));
                if (cursor.getInt(6) == 0) {
                    exercisesModel.setFavorites(false);
                } else {
                    exercisesModel.setFavorites(true);
                }
                if (cursor.getInt(7) == 0) {
                    exercisesModel.setCustom(false);
                } else {
                    exercisesModel.setCustom(true);
                }
                // Of the three default paths, only the preview path is read here.
                exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));

                arrExercise.add(exercisesModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }

    //Get Favorites Exercise
    public ArrayList<ExercisesModel> getFavExercise(int isFavorite) {
        // isFavorite is compared directly, so 1 lists favourites and 0 lists the others. Unlike
        // getExercise("Favorites"), rows are not filtered on isdeleted, and no default image paths
        // are read.
        ArrayList<ExercisesModel> arrExercise = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + EXERCISE_TABLE + " WHERE " + IS_FAVORITES + "=" + isFavorite, null);
        if (cursor.moveToFirst()) {
            do {
                ExercisesModel exercisesModel = new ExercisesModel();
                exercisesModel.setEX_ID(cursor.getLong(0));
                exercisesModel.setEX_Name(cursor.getString(1));
                exercisesModel.setTitleImage(cursor.getString(2));
                exercisesModel.setStartImage(cursor.getString(3));
                exercisesModel.setEndImage(cursor.getString(4));
                exercisesModel.setNotes(cursor.getString(5));
                if (cursor.getInt(6) == 0) {
                    exercisesModel.setFavorites(false);
                } else {
                    exercisesModel.setFavorites(true);
                }
                if (cursor.getInt(7) == 0) {
                    exercisesModel.setCustom(false);
                } else {
                    exercisesModel.setCustom(true);
                }
                arrExercise.add(exercisesModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }

    //Get Exercise Group
    public ArrayList<String> getExercisesGroup(long exerciseId) {
        // The list gets two entries: the exercise's group ids joined by commas, then the group
        // names joined by commas. Links to groups 2 and 5, for example, give "2,5" and the two
        // names in one string. The inner join drops an exercise that has no group links, and the
        // list then stays empty.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<String> groupName = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select group_concat(" + EXERCISES_GROUP + "." + GROUP_ID + ") "
                + GROUP_ID + " , group_concat(" + GROUP_TABLE + "." + GROUP_NAME + ") from " +
                EXERCISE_TABLE + " " +
                " inner join " + EXERCISES_GROUP + " on " + EXERCISES_GROUP + "." + EX_ID + " = " +
                EXERCISE_TABLE + "." + EX_ID + " " +
                " left join " + GROUP_TABLE + " on " + GROUP_TABLE + "." + GROUP_ID + " = " +
                EXERCISES_GROUP + "." + GROUP_ID + " " +
                " where " + EXERCISE_TABLE + "." + EX_ID + " =  " + exerciseId + " group  by " + EXERCISE_TABLE +
                "." + EX_ID + "  ", null);
        if (cursor.moveToFirst()) {
            groupName.add(cursor.getString(0));
            groupName.add(cursor.getString(1));
        }

        if (cursor != null)
            cursor.close();

        return groupName;
    }

    //Update Exercise
    public int updateExercise(ExercisesModel exercisesModel) {
        // The where clause says EX_ID, which matches column ex_id because SQLite column names
        // ignore case. Only name, the three image columns, notes and the two flags are rewritten;
        // default paths, targets, cardio and isdeleted stay. The return value is the number of
        // rows changed: 0 or 1.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EX_ID, exercisesModel.getEX_ID());
        contentValues.put(EX_NAME, exercisesModel.getEX_Name());
        contentValues.put(TITLE_IMAGE, exercisesModel.getTitleImage());
        contentValues.put(START_IMAGE, exercisesModel.getStartImage());
        contentValues.put(END_IMAGE, exercisesModel.getEndImage());
        contentValues.put(NOTES, exercisesModel.getNotes());
        contentValues.put(IS_FAVORITES, exercisesModel.isFavorites());
        contentValues.put(IS_CUSTOM, exercisesModel.isCustom());

        return sqLiteDatabase.update(EXERCISE_TABLE, contentValues, "EX_ID = ?",
                new String[]{String.valueOf(exercisesModel.getEX_ID())});
    }

    //Exercise update
    public void updateStartImage(long exercisesid, String startImage) {
        // ex_id is written back with the value it is matched on, so start_image is the only column
        // that changes.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EX_ID, exercisesid);
        contentValues.put(START_IMAGE, startImage);
        sqLiteDatabase.update(EXERCISE_TABLE, contentValues, "EX_ID = ?",
                new String[]{String.valueOf(exercisesid)});
    }

    //Group Exercise
    public void addDefaultExercisesGroup(int groupId, long exID) {
        // A (group, exercise) pair that is already present violates the composite key. insert
        // reports this by returning -1, and nothing more happens here.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUP_ID, groupId);
        contentValues.put(EX_ID, exID);
        sqLiteDatabase.insert(EXERCISES_GROUP, null, contentValues);
    }

    //Group Exercise

    public int deleteExercisesGroup(long exerciseId) {
        // Removes every group link of one exercise and returns how many were removed. The exercise
        // row itself stays.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(EXERCISES_GROUP, EX_ID + "=?", new String[]{String.valueOf(exerciseId)});
    }

    //********************************************TRAINING***********************************
    //Add Training
    public void addDefaultTraining(String strTrainingName, String strTrainingImageName) {
        // trng_id is left out, so the AUTOINCREMENT column numbers the row.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TRAINING_NAME, strTrainingName);
        contentValues.put(TRAINING_IMAGE, strTrainingImageName);
        sqLiteDatabase.insert(TRAINING_TABLE, null, contentValues);
    }

    //Get Training
    public List<TrainingModel> getTraining() {
        // The row order is whatever SQLite returns, since the query has no ORDER BY. The id is
        // read as a string from position 0.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        List<TrainingModel> arrTraining = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TRAINING_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                TrainingModel trainingModel = new TrainingModel();
                trainingModel.setTraining_ID(cursor.getString(0));
                trainingModel.setTraining_Name(cursor.getString(1));
                trainingModel.setTrainingImage(cursor.getString(2));
                arrTraining.add(trainingModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrTraining;
    }

    //********************************************GROUP***********************************
    //Insert Group
    public void addGroup(int group_id, String grp_image, String grp_name, int ord) {
        // The caller chooses grp_id and ord. A grp_id that is already present makes the insert
        // fail with -1.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUP_ID, group_id);
        contentValues.put(GROUP_IMAGE, grp_image);
        contentValues.put(GROUP_NAME, grp_name);
        contentValues.put(ORDER_BY, ord);
        sqLiteDatabase.insert(GROUP_TABLE, null, contentValues);
    }

    //Get group
    public ArrayList<ExercisesGroup> getGroup() {
        // No ORDER BY here: the ord value is copied into each model, and sorting is left to
        // whoever uses the list.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<ExercisesGroup> arrGroup = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + GROUP_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                ExercisesGroup exercisesGroup = new ExercisesGroup();
                exercisesGroup.setId(cursor.getInt(0));
                exercisesGroup.setName(cursor.getString(1));
                exercisesGroup.setImageName(cursor.getString(2));
                exercisesGroup.setOrderby(cursor.getInt(3));
                arrGroup.add(exercisesGroup);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrGroup;
    }

    //Update Group
    public boolean updateGroup(int id, String strGroupName) {
        // Returns true whether or not a row matched. Only the name changes, since grp_id is
        // written back with its own value.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(GROUP_ID, id);
        values.put(GROUP_NAME, strGroupName);
        sqLiteDatabase.update(GROUP_TABLE, values, GROUP_ID + " = ?", new String[]{String.valueOf(id)});
        return true;
    }

    //********************************************WORKOUT***********************************
    //insert Workout
    public void addWorkout(WorkoutModel workoutModel) {
        // wk_id is declared LONG, not INTEGER, so it is not an alias of the rowid and SQLite
        // generates no value for it. The caller's id is stored as given.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WK_ID, workoutModel.getWk_id());
        contentValues.put(WK_NAME, workoutModel.getWk_name());
        contentValues.put(IS_FAVORITES, workoutModel.isFavorites());
        contentValues.put(ORDER_BY, workoutModel.getOrder_by());
        sqLiteDatabase.insert(WORKOUT_TABLE, null, contentValues);
    }

    //Get Workout
    public ArrayList<WorkoutModel> getWorkout() {
        // Sorted by ord ascending; workouts with equal ord come back in no defined order.
        // Positions 0 to 3 follow CREATE_WORKOUT.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutModel> arrWorkout = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WORKOUT_TABLE + " ORDER BY " + ORDER_BY, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutModel workoutModel = new WorkoutModel();
                workoutModel.setWk_id(cursor.getLong(0));
                workoutModel.setWk_name(cursor.getString(1));
                if (cursor.getInt(2) == 0) {
                    workoutModel.setFavorites(false);
                } else {
                    workoutModel.setFavorites(true);
                }
                workoutModel.setOrder_by(cursor.getInt(3));
                arrWorkout.add(workoutModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    //Get Favorites workout
    public ArrayList<WorkoutModel> getSelectedWorkout() {
        // Only favourite workouts, and only their id and name are filled in; no ORDER BY is
        // applied.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutModel> arrWorkout = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WORKOUT_TABLE + " WHERE " + IS_FAVORITES + " = 1", null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutModel workoutModel = new WorkoutModel();
                workoutModel.setWk_id(cursor.getLong(0));
                workoutModel.setWk_name(cursor.getString(1));
                arrWorkout.add(workoutModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    //Update Workout
    public void updateWorkout(WorkoutModel workoutModel) {
        // Rewrites name, favourite flag and order of the row whose wk_id matches; a missing id
        // changes nothing.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WK_ID, workoutModel.getWk_id());
        contentValues.put(WK_NAME, workoutModel.getWk_name());
        contentValues.put(IS_FAVORITES, workoutModel.isFavorites());
        contentValues.put(ORDER_BY, workoutModel.getOrder_by());
        sqLiteDatabase.update(WORKOUT_TABLE, contentValues, WK_ID + " = ?", new String[]{String.valueOf(workoutModel.getWk_id())});
    }

    //Update Workout order
    public void updateWorkoutOrder(WorkoutModel workoutModel) {
        // Writes only ord, so name and favourite flag are left as they are.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ORDER_BY, workoutModel.getOrder_by());
        sqLiteDatabase.update(WORKOUT_TABLE, contentValues, WK_ID + " = ?", new String[]{String.valueOf(workoutModel.getWk_id())});
    }

    //Delete Workout
    public int deleteWorkout(long workoutId) {
        // Deletes only the workout_mast row and returns the count. Routines, slots, planned sets
        // and logs with this wk_id stay, because the schema declares no foreign keys.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(WORKOUT_TABLE, WK_ID + "=?", new String[]{String.valueOf(workoutId)});
    }

    //********************************************ROUTINE***********************************
    //insert Routine
    public void addRoutine(RoutineModel routineModel) {
        // The done flag comes from getIsPdone. ExeFinishTime is not written, so it stays null
        // until something else sets it.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RT_ID, routineModel.getRt_id());
        contentValues.put(WK_ID, routineModel.getWk_id());
        contentValues.put(RT_NAME, routineModel.getRt_name());
        contentValues.put(LABEL, routineModel.getLabel());
        contentValues.put(COLOR_CODE, routineModel.getColor_code());
        contentValues.put(ORDER_BY, routineModel.getOrder_by());
        contentValues.put(IS_DONE, routineModel.getIsPdone());
        sqLiteDatabase.insert(ROUTINE_TABLE, null, contentValues);
    }

    //insert exercise of a routine
    public void addExercise(ExerciseMainModel exerciseModel) {
        // Adds an empty slot to a routine. Its planned sets are inserted separately through
        // addRoutineExercises with the same exe_id.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(EXE_ID, exerciseModel.getExeid());
        contentValues.put(WK_ID, exerciseModel.getWk_id());
        contentValues.put(RT_ID, exerciseModel.getRt_id());
        contentValues.put(EX_ID, exerciseModel.getEx_id());
        contentValues.put(ORDER_BY, exerciseModel.getOrder_by());
        sqLiteDatabase.insert(EXE_TABLE, null, contentValues);
    }


    //Get Routine

    public ArrayList<RoutineModel> getRoutine(long wkId) {
        // wkId 0 means every routine of every workout, finished ones included, with no running
        // flag. Any other wkId lists that workout's unfinished routines together with a running
        // flag. Both branches sort by ord.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<RoutineModel> arrRoutine = new ArrayList<>();
        Cursor cursor;
        if (wkId == 0) {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ROUTINE_TABLE + "  ORDER BY " + ORDER_BY, null);
        } else {
            // The left join pairs each routine with all its logs, and max(is_running) gives 1 if
            // any of them is open. Logs with flags 0 and 1 give 1; a routine with no logs gets
            // null, which ifnull turns into 0. The GROUP BY folds the log rows back into one row
            // per routine.
            String sql = "select " + ROUTINE_TABLE + ".*," +
                    "ifnull(max(" + WORKOUT_LOG_TABLE + "." + IS_RUNNING + "),0)" + IS_RUNNING + " " +
                    "  from " + ROUTINE_TABLE + "\n" +
                    "left join " + WORKOUT_LOG_TABLE + " on " + WORKOUT_LOG_TABLE + "." + WK_ID + " = " + ROUTINE_TABLE + "." + WK_ID + " " +
                    "and " + WORKOUT_LOG_TABLE + "." + RT_ID + " = " + ROUTINE_TABLE + "." + RT_ID + "\n" +
                    "where " + ROUTINE_TABLE + "." + WK_ID + " =  " + wkId + " " +
                    "and " + IS_DONE + " = 0 \n" +
                    "group by " + ROUTINE_TABLE + "." + WK_ID + ", " + ROUTINE_TABLE + "." + RT_ID + "\n" +
                    "order by " + ORDER_BY;
            cursor = sqLiteDatabase.rawQuery(sql, null);
        }

        if (cursor.moveToFirst()) {
            do {
                RoutineModel routineModel = new RoutineModel();
                // Positions 0 to 7 follow CREATE_ROUTINE, with position 7 being ExeFinishTime.
                // Position 8 exists only in the joined query, which is why the running flag is
                // read only when wkId is not 0.
                routineModel.setRt_id(cursor.getLong(0));
                routineModel.setWk_id(cursor.getLong(1));
                routineModel.setRt_name(cursor.getString(2));
                routineModel.setLabel(cursor.getString(3));
                routineModel.setColor_code(cursor.getString(4));
                routineModel.setOrder_by(cursor.getInt(5));
                routineModel.setIsPdone(cursor.getInt(6));
                routineModel.setFinishtime(cursor.getInt(7));
                if (wkId != 0) {
                    routineModel.setIs_running(cursor.getInt(8));
                }
                arrRoutine.add(routineModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrRoutine;
    }

    //log
    public ArrayList<RoutineList> getRoutineList(long time) {
        // Lists the routines with a session that started on the same local calendar day as time,
        // one row per rt_id; wlog_id is taken from one of that day's sessions. The WHERE on
        // routine_mast.is_done also drops sessions whose routine row no longer exists, because
        // their joined is_done is null.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<RoutineList> arrRoutine = new ArrayList<>();
        String query = "select " + WORKOUT_LOG_TABLE + "." + WLOG_ID + "," + WORKOUT_LOG_TABLE +
                "." + RT_ID + "," + RT_NAME + " from " + WORKOUT_LOG_TABLE + "\n" +
                "left join " + ROUTINE_TABLE + " on " + ROUTINE_TABLE + "." + RT_ID + " =  " + WORKOUT_LOG_TABLE + "." + RT_ID + " " +
                "and " + ROUTINE_TABLE + "." + WK_ID + " = " + WORKOUT_LOG_TABLE + "." + WK_ID + "\n" +
                "where date(" + START_TIME + "/1000,'unixepoch','localtime') = date(" + time + "/1000,'unixepoch','localtime')"
                + " and " + ROUTINE_TABLE + "." + IS_DONE + "=" + 0 + " \n" +
                "group by " + WORKOUT_LOG_TABLE + "." + RT_ID;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                RoutineList routineModel = new RoutineList();
                routineModel.setWlog_id(cursor.getLong(0));
                routineModel.setRt_id(cursor.getLong(1));
                routineModel.setRt_name(cursor.getString(2));
                arrRoutine.add(routineModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrRoutine;
    }

    //Progress
    public ArrayList<BodyDatamodel> getBodyDataList() {
        // Each of the three UNION ALL branches takes the rows at the latest report_date whose
        // value is not the stored '0.0', tagged type 0 for weight, 1 for fat and 2 for muscle. A
        // value that was never entered gives no row for its type. Two rows sharing the latest date
        // give two rows of that type.
        int firstType = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<BodyDatamodel> bodyDatamodelArrayList = new ArrayList<>();
        String query = "select report_date, weight as value," + firstType + " type from basic_body where report_date = " +
                "(select max(report_date) from basic_body where weight <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, fat," + (firstType + 1) + " type from basic_body where report_date = (select max(report_date) from basic_body where fat <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, muscle," + (firstType + 2) + " type from basic_body where report_date = (select max(report_date) from basic_body where muscle <> 0.0)";


        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                BodyDatamodel bodyDatamodel = new BodyDatamodel();
                // The TEXT values are converted to numbers by getDouble, so the stored '72.5'
                // becomes 72.5.
                bodyDatamodel.setReport_date(cursor.getLong(cursor.getColumnIndex("report_date")));
                bodyDatamodel.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
                bodyDatamodel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bodyDatamodelArrayList.add(bodyDatamodel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bodyDatamodelArrayList;
    }

    /**
     * Same pattern as getBodyDataList over body_measurements, with thirteen branches typed 0 to 12
     * in this order: chest, shoulders, biceps_left, biceps_right, forearm_left, forearm_right,
     * thigh_left, thigh_right, calf_left, calf_right, waist, hip, butt. For example, a butt value
     * comes back with type 12.
     */
    public ArrayList<BodyDatamodel> getMeasumentList() {
        int firstType = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<BodyDatamodel> bodyDatamodelArrayList = new ArrayList<>();
        String query = "select report_date, chest value," + firstType + " type from body_measurements where report_date = " +
                "(select max(report_date) from body_measurements where chest <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, shoulders value," + (firstType + 1) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where shoulders <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, biceps_left value," + (firstType + 2) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where biceps_left <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, biceps_right value," + (firstType + 3) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where biceps_right <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, forearm_left value," + (firstType + 4) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where forearm_left <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, forearm_right value," + (firstType + 5) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where forearm_right <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, thigh_left value," + (firstType + 6) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where thigh_left <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, thigh_right value," + (firstType + 7) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where thigh_right <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, calf_left value," + (firstType + 8) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where calf_left <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, calf_right value," + (firstType + 9) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where calf_right <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, waist value," + (firstType + 10) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where waist <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, hip value," + (firstType + 11) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where hip <> 0.0)\n" +
                "UNION ALL\n" +
                "select report_date, butt value," + (firstType + 12) + " type from body_measurements where report_date = (select max(report_date) from body_measurements where butt <> 0.0)\n";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                BodyDatamodel bodyDatamodel = new BodyDatamodel();
                bodyDatamodel.setReport_date(cursor.getLong(cursor.getColumnIndex("report_date")));
                bodyDatamodel.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
                bodyDatamodel.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bodyDatamodelArrayList.add(bodyDatamodel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bodyDatamodelArrayList;
    }

    /**
     * Totals one routine's recorded sets per exercise for the local day of time, matched on the
     * session's start_time. Three sets of 20.0 weight and 10 reps, for example, give weight 60,
     * reps 30 and totalSets 3. With several sessions that day the sums span all of them, and
     * wlog_id comes from one of them.
     */
    public ArrayList<ExercisesModel> getEXEList(long time, long rtid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<ExercisesModel> arrExercise = new ArrayList<>();
        String query = "\n" +
                "select workout_detail.wlog_id,workout_detail.ex_id,sum(workout_detail.weight) weight,sum(workout_detail.reps) reps,sum(workout_detail.distance) distance,sum(workout_detail.duration) duration, \n" +
                "                count(workout_detail.set_no) totalSets,excercises.ex_name,excercises.preview_image,excercises.start_image,excercises.end_image,\n" +
                "                excercises.default_preview,excercises.default_end,excercises.default_start,excercises.isCardio,workout_log.wk_id,workout_log.rt_id\n" +
                "                from workout_detail\n" +
                "                left join excercises on excercises.ex_id = workout_detail.ex_id\n" +
                "                left join workout_log on workout_detail.wlog_id = workout_log.wlog_id\n" +
                "                where date(" + START_TIME + "/1000,'unixepoch','localtime') = date(" + time + "/1000,'unixepoch','localtime')" + " and workout_log.rt_id = " + rtid +
                " \n" +
                "                group by workout_detail.ex_id";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ExercisesModel exercisesModel = new ExercisesModel();
                exercisesModel.setEX_ID(cursor.getLong(cursor.getColumnIndex(EX_ID)));
                exercisesModel.setEX_Name(cursor.getString(cursor.getColumnIndex(EX_NAME)));
                exercisesModel.setTitleImage(cursor.getString(cursor.getColumnIndex(TITLE_IMAGE)));
                exercisesModel.setStartImage(cursor.getString(cursor.getColumnIndex(START_IMAGE)));
                exercisesModel.setEndImage(cursor.getString(cursor.getColumnIndex(END_IMAGE)));
                exercisesModel.setDefaultStartImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                exercisesModel.setDefaultEndImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                exercisesModel.setWeight(cursor.getDouble(cursor.getColumnIndex(WEIGHT)));
                exercisesModel.setReps(cursor.getInt(cursor.getColumnIndex(REPS)));
                exercisesModel.setDistance(cursor.getDouble(cursor.getColumnIndex(DISTANCE)));
                exercisesModel.setDuration(cursor.getLong(cursor.getColumnIndex(DURATION)));
                exercisesModel.setWlog_id(cursor.getLong(cursor.getColumnIndex(WLOG_ID)));
                // totalSets is count(set_no), so recorded rows with a null set number are not
                // counted.
                exercisesModel.setSets(cursor.getInt(cursor.getColumnIndex("totalSets")));
                exercisesModel.setRT_ID(cursor.getLong(cursor.getColumnIndex(RT_ID)));
                exercisesModel.setWK_ID(cursor.getLong(cursor.getColumnIndex(WK_ID)));

                arrExercise.add(exercisesModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }

    //Update Routine
    public void updateRoutine(RoutineModel routineModel) {
        // Rewrites name, label, colour and order; is_done and ExeFinishTime are left untouched.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RT_ID, routineModel.getRt_id());
        contentValues.put(WK_ID, routineModel.getWk_id());
        contentValues.put(RT_NAME, routineModel.getRt_name());
        contentValues.put(LABEL, routineModel.getLabel());
        contentValues.put(COLOR_CODE, routineModel.getColor_code());
        contentValues.put(ORDER_BY, routineModel.getOrder_by());
        sqLiteDatabase.update(ROUTINE_TABLE, contentValues, RT_ID + " = ?", new String[]{String.valueOf(routineModel.getRt_id())});
    }

    //Update Routine order
    public void updateRoutineOrder(RoutineModel routineModel) {
        // Writes only ord, matched by rt_id.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ORDER_BY, routineModel.getOrder_by());
        sqLiteDatabase.update(ROUTINE_TABLE, contentValues, RT_ID + " = ?", new String[]{String.valueOf(routineModel.getRt_id())});
    }

    /**
     * Marks a routine finished. This removes it from getRoutine with a workout id and from
     * getRoutineList, but getRoutine(0) still lists it.
     */
    public void updateRoutine(long rt_id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(IS_DONE, 1);
        sqLiteDatabase.update(ROUTINE_TABLE, cv, RT_ID + " = ?", new String[]{String.valueOf(rt_id)});
    }

    /**
     * Soft delete: returns the number of rows flagged. Group links stay, so the group query still
     * joins the row, but its isdeleted filter then hides it.
     */
    public int  updateExercise(long exerciseId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(IS_DELETED,1);
        return  sqLiteDatabase.update(EXERCISE_TABLE, cv, EX_ID + " = ?", new String[]{String.valueOf(exerciseId)});
    }

    //Add Routine exercises
    public long addRoutineExercises(long exe_id, String eid, long wkID, long rtID, String exeSub, long exId, int order,
                                    int set, double weight, int reps, String duration, String distance, boolean isCardio) {
        // Returns the new rowid, or -1 when the insert fails, for example because eid is already
        // used by the TEXT primary key e_id.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EID, eid);
        values.put(WK_ID, wkID);
        values.put(RT_ID, rtID);
        values.put(EXE_SUB, exeSub);
        values.put(EX_ID, exId);
        values.put(ORDER_BY, order);
        values.put(SETS, set);
        values.put(WEIGHT, weight);
        values.put(REPS, reps);
        // duration and distance arrive as strings. The NUMARIC and REAL column affinities store
        // number-like text such as "90" or "2.5" as numbers, and leave any other text as text.
        values.put(DURATION, duration);
        values.put(DISTANCE, distance);
        values.put(IS_CARDIO, isCardio);
        values.put(EXE_ID, exe_id);
        // Logs every inserted set's values at error level.
        Log.e("values", "" + values);

        return sqLiteDatabase.insert(ROUTINE_EXERCISES_TABLE, null, values);
    }

    //Delete Routine exercise set and its workout detail
    public int deleteRoutineExercise(int sets, long exe_id, String eid) {
        // Removes one planned set, chosen by its set number and slot. When a row was removed, it
        // also deletes the recorded sets with this eid from all logs and returns that count, which
        // may be 0. When no planned set matched, the recorded sets are left alone and 1 is
        // returned.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        int removed = sqLiteDatabase.delete(ROUTINE_EXERCISES_TABLE, SETS + "= ? and " + EXE_ID + "= ?", new String[]{String.valueOf(sets), String.valueOf(exe_id)});
        if (removed > 0) {
            return sqLiteDatabase.delete(WORKOUT_DETAIL_TABLE, EID + "= ?", new String[]{eid});
        } else {
            return 1;
        }
    }

    //Get wlogid from database
    public long getWlogid(long wkID, long rtID) {
        // Looks up the open session of a routine: is_running 1 and end_time 0. Returns 0 when
        // there is none, and the first row when there are several.
        long wlogid = 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = "select " + WLOG_ID + " from " + WORKOUT_LOG_TABLE + "\n" +
                "where " + WK_ID + " = " + wkID + " and " + RT_ID + " = " + rtID + " and " + END_TIME + " = 0" +
                " and " + IS_RUNNING + " = 1";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            wlogid = cursor.getLong(cursor.getColumnIndex(WLOG_ID));
        }
        cursor.close();
        return wlogid;
    }

    //Get Routine Exercises
    public ArrayList<RoutineExercisesModel> getRoutineExcercisenew(long exeId, long wlogid) {
        // Lists one slot's planned sets in table order, since the query has no ORDER BY. Each row
        // says whether the given session already holds a recorded set for it.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<RoutineExercisesModel> arrExercise = new ArrayList<>();
        // status is 1 when the left join finds a recorded set in this session with the planned
        // set's e_id, and 0 when it finds none, because wd_id is then null.
        String query = "select " + ROUTINE_EXERCISES_TABLE + ".*, case when ifnull(" + WD_ID + ",0) > 0 then 1 else 0 end status from " + ROUTINE_EXERCISES_TABLE + "\n" +
                "left join " + WORKOUT_DETAIL_TABLE + " on " + WORKOUT_DETAIL_TABLE + "." + EID + " = " + ROUTINE_EXERCISES_TABLE + "." + EID + " " +
                " and " + WORKOUT_DETAIL_TABLE + "." + WLOG_ID + " = " + "'" + wlogid + "'" + "\n" +
                "where " + EXE_ID + " = " + "'" + exeId + "' ";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                RoutineExercisesModel routineExercisesModel = new RoutineExercisesModel();
                routineExercisesModel.setEid(cursor.getString(cursor.getColumnIndex(EID)));
                routineExercisesModel.setWk_id(cursor.getLong(cursor.getColumnIndex(WK_ID)));
                routineExercisesModel.setRt_id(cursor.getLong(cursor.getColumnIndex(RT_ID)));
                routineExercisesModel.setEx_Name(cursor.getString(cursor.getColumnIndex(EXE_SUB)));
                routineExercisesModel.setEx_id(cursor.getLong(cursor.getColumnIndex(EX_ID)));
                routineExercisesModel.setOrder_by(cursor.getInt(cursor.getColumnIndex(ORDER_BY)));
                routineExercisesModel.setTotalSet(cursor.getInt(cursor.getColumnIndex(SETS)));
                routineExercisesModel.setTotalWeight(cursor.getString(cursor.getColumnIndex(WEIGHT)));
                routineExercisesModel.setTotalReps(cursor.getString(cursor.getColumnIndex(REPS)));
                routineExercisesModel.setDuration(cursor.getString(cursor.getColumnIndex(DURATION)));
                routineExercisesModel.setDistance(cursor.getString(cursor.getColumnIndex(DISTANCE)));
                routineExercisesModel.setCardio(cursor.getInt(cursor.getColumnIndex(IS_CARDIO)) > 0);
                routineExercisesModel.setExe_id(cursor.getLong(cursor.getColumnIndex(EXE_ID)));
                // The 0/1 status is stored both as the wd_id field and as the update flag of the
                // model.
                routineExercisesModel.setWd_id(cursor.getInt(cursor.getColumnIndex("status")));
                routineExercisesModel.setUpdate(cursor.getInt(cursor.getColumnIndex("status")) > 0);
                arrExercise.add(routineExercisesModel);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return arrExercise;
    }

    /**
     * Returns only routine names for one workout. The WHERE on workout_mast.wk_id makes the left
     * join act as an inner one, so routines of a deleted workout are not returned.
     */
    public ArrayList<String> getRoutineName(long wkID) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<String> arrRoutineName = new ArrayList<>();
        String query = "select " + RT_NAME + " from " + ROUTINE_TABLE + "\n" +
                "left join " + WORKOUT_TABLE + " on " +
                WORKOUT_TABLE + "." + WK_ID + " = " + ROUTINE_TABLE + "." + WK_ID +
                " where " + WORKOUT_TABLE + "." + WK_ID + " =" + wkID;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                arrRoutineName.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        while (cursor.moveToNext()) {

        }

        cursor.close();
        return arrRoutineName;
    }

    //Get history of a workout log

    public ArrayList<WorkoutDetailModel> getHistoryofWorkout(long wlogId) {
        // Builds the sheet for one session: one row per planned set of the session's routine,
        // found through the inner join on rt_id, wk_id and the log id. Recorded values are filled
        // in when the set was done in that session and are null otherwise. Sets whose exercise is
        // missing from excercises are dropped by the final inner join. Rows are sorted by slot
        // order, then set number.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<WorkoutDetailModel> arrExercise = new ArrayList<>();
        String query = "select "
                + ORDER_BY + ","
                + WORKOUT_DETAIL_TABLE
                + "." + WD_ID + ","
                + WORKOUT_DETAIL_TABLE
                + "." + WLOG_ID + ","
                + "ifnull(" + WORKOUT_DETAIL_TABLE + "." + EID + "," + ROUTINE_EXERCISES_TABLE + "." + EID + ")" + EID + ","
                + "ifnull(" + WORKOUT_DETAIL_TABLE + "." + EX_ID + "," + ROUTINE_EXERCISES_TABLE + "." + EX_ID + ")" + EX_ID + ","
                + WORKOUT_DETAIL_TABLE + "." + EXE_SUB + ","
                + "ifnull(" + WORKOUT_DETAIL_TABLE + "." + SET_NO + "," + ROUTINE_EXERCISES_TABLE + "." + SETS + ")" + SET_NO + ","
                + WORKOUT_DETAIL_TABLE + "." + WEIGHT + ","
                + WORKOUT_DETAIL_TABLE + "." + REPS + ","
                + WORKOUT_DETAIL_TABLE + "." + DURATION + ","
                + WORKOUT_DETAIL_TABLE + "." + DISTANCE + ","
                + WORKOUT_DETAIL_TABLE + "." + EXE_FINISH_TIME + ",\n"
                + EXERCISE_TABLE + "." + EX_NAME + ","
                + EXERCISE_TABLE + "." + DEFAULT_END + ","
                + EXERCISE_TABLE + "." + DEFAULT_PRIVIEW + ","
                + EXERCISE_TABLE + "." + DEFAULT_START + ","
                + EXERCISE_TABLE + "." + TITLE_IMAGE + ","
                + EXERCISE_TABLE + "." + START_IMAGE + ","
                + EXERCISE_TABLE + "." + END_IMAGE + " \n"
                + "from " + ROUTINE_EXERCISES_TABLE + "\n"
                + "inner join " + WORKOUT_LOG_TABLE + " on "
                + WORKOUT_LOG_TABLE
                + "." + RT_ID + " = " + ROUTINE_EXERCISES_TABLE
                + "." + RT_ID + " and " + WORKOUT_LOG_TABLE
                + "." + WK_ID + " = " + ROUTINE_EXERCISES_TABLE
                + "." + WK_ID + " and " + WORKOUT_LOG_TABLE
                + "." + WLOG_ID + "= '" + wlogId + "' " + "\n"
                + "left join " + WORKOUT_DETAIL_TABLE + " on " + ROUTINE_EXERCISES_TABLE + "." + EID + " = "
                + WORKOUT_DETAIL_TABLE + "." + EID + " and " + WORKOUT_DETAIL_TABLE + "." + WLOG_ID + "= '" + wlogId + "'" + "\n"
                + "inner join " + EXERCISE_TABLE + " on " + EXERCISE_TABLE + "." + EX_ID + " = " + ROUTINE_EXERCISES_TABLE + "." + EX_ID + "\n"
                + "order by " + ORDER_BY + "," + SET_NO;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel();
                workoutDetailModel.setWdID(cursor.getLong(cursor.getColumnIndex(WD_ID)));
                workoutDetailModel.setWlogID(cursor.getLong(cursor.getColumnIndex(WLOG_ID)));
                workoutDetailModel.setExID(cursor.getLong(cursor.getColumnIndex(EX_ID)));
                workoutDetailModel.setExeName(cursor.getString(cursor.getColumnIndex(EX_NAME)));
                workoutDetailModel.setSetNO(cursor.getInt(cursor.getColumnIndex(SET_NO)));
                workoutDetailModel.setWeight(cursor.getString(cursor.getColumnIndex(WEIGHT)));
                workoutDetailModel.setReps(cursor.getString(cursor.getColumnIndex(REPS)));
                workoutDetailModel.setDuration(cursor.getString(cursor.getColumnIndex(DURATION)));
                workoutDetailModel.setDistance(cursor.getString(cursor.getColumnIndex(DISTANCE)));
                // ord is read by name from the unqualified column, which comes from
                // routine_exercises.
                workoutDetailModel.setOrder(cursor.getInt(cursor.getColumnIndex(ORDER_BY)));
                // First non-empty image wins: default images, then custom ones
                if (!cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                } else if (!cursor.getString(cursor.getColumnIndex(DEFAULT_START)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                } else if (!cursor.getString(cursor.getColumnIndex(DEFAULT_END)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                } else if (!cursor.getString(cursor.getColumnIndex(TITLE_IMAGE)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(TITLE_IMAGE)));
                } else if (!cursor.getString(cursor.getColumnIndex(START_IMAGE)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(START_IMAGE)));
                } else if (!cursor.getString(cursor.getColumnIndex(END_IMAGE)).equalsIgnoreCase("")) {
                    workoutDetailModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(END_IMAGE)));
                } else {
                    workoutDetailModel.setDefaultPriviewImage("");
                }
                arrExercise.add(workoutDetailModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }


    //Update exercises order
    public int updateExercisesOrder(ExercisesModel exercisesModel) {
        // Gives the slot and all its planned sets the same ord, so exercise_main and
        // routine_exercises sort alike. Only the planned-set count is returned; a slot with 4
        // planned sets returns 4.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ORDER_BY, exercisesModel.getOrder_by());
        sqLiteDatabase.update(EXE_TABLE, contentValues, EXE_ID + " = ?", new String[]{String.valueOf(exercisesModel.getEXE_ID())});
        return sqLiteDatabase.update(ROUTINE_EXERCISES_TABLE, contentValues, EXE_ID + " = ?", new String[]{String.valueOf(exercisesModel.getEXE_ID())});
    }

    //Update workout detail
    public int updateworkoutDetail(WorkoutDetailModel workoutDetailModel) {
        // Matches the recorded set by session and e_id and rewrites only weight, reps, duration
        // and distance. Set number, label and finish time stay.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WEIGHT, workoutDetailModel.getWeight());
        contentValues.put(REPS, workoutDetailModel.getReps());
        contentValues.put(DURATION, workoutDetailModel.getDuration());
        contentValues.put(DISTANCE, workoutDetailModel.getDistance());
        return sqLiteDatabase.update(WORKOUT_DETAIL_TABLE, contentValues, WLOG_ID + " = ? and " + EID + " = ?", new String[]{String.valueOf(workoutDetailModel.getWlogID()), String.valueOf(workoutDetailModel.geteId())});
    }

    //Get exercises of a routine
    public ArrayList<ExercisesModel> getRoutineExercises(long wk_id, long rt_id) {
        // Returns one row per slot of the routine, sorted by ord. Each row carries the slot's
        // exercise, its planned-set totals, and the exercise's own targets.
        ArrayList<ExercisesModel> arrExercise = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Because the exercise row is joined once per planned set, the *exe sums scale with the
        // set count. Three planned sets of an exercise with target weight 40 give weightexe 120. A
        // slot without planned sets still yields one row, with totalSets 0 and weightexe equal to
        // the target. When the exercise's weight or reps are null, Exeweight and ExeReps default
        // to 40 and 8.
        String query = "select main.exe_id,main.wk_id,main.rt_id,main.ex_id,main.ord,count(sets) totalSets,sum(rex.weight)weight,\n" +
                "                                sum(ex.weight)weightexe,sum(ex.reps)repsexe,sum(ex.duration)durationexe,sum(ex.distance)distanceexe,ifnull(ex.weight,40) Exeweight,ifnull(ex.reps,8) ExeReps,ex.duration ExeDuration,ex.distance ExeDistance,\n" +
                "                                sum(ex.isCardio)iscardio,sum(rex.reps)reps,ex.ex_name, rex.exe_sub,\n" +
                "                                ex.preview_image ,  ex.start_image ,ex.end_image,ex.default_preview,ex.default_start,ex.default_end,\n" +
                "                               sum(rex.duration) duration,\n" +
                "                                sum(rex.distance) distance, rex.isCardio\n" +
                "                                from exercise_main main\n" +
                "                                left join routine_exercises rex on rex.wk_id = main.wk_id and rex.rt_id = main.rt_id and rex.exe_id = main.exe_id\n" +
                "                                left join excercises ex on ex.ex_id = main.ex_id\n" +
                "                                where main.wk_id = " + wk_id + " and main.rt_id =" + rt_id + "\n" +
                "                                group by main.wk_id,main.rt_id,main.exe_id\n" +
                "                                ORDER by main.ord";

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ExercisesModel exercisesModel = new ExercisesModel();
                exercisesModel.setEX_ID(cursor.getLong(cursor.getColumnIndex(EX_ID)));
                exercisesModel.setEX_Name(cursor.getString(cursor.getColumnIndex(EX_NAME)));
                exercisesModel.setTitleImage(cursor.getString(cursor.getColumnIndex(TITLE_IMAGE)));
                exercisesModel.setStartImage(cursor.getString(cursor.getColumnIndex(START_IMAGE)));
                exercisesModel.setEndImage(cursor.getString(cursor.getColumnIndex(END_IMAGE)));

                // Missing default images fall back to one of the other default images
                if (cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_START)) != null)
                    exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                else if (cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_END)) != null)
                    exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                else
                    exercisesModel.setDefaultPriviewImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                // The start image gets the same fallback: preview first, then end, when its own
                // default is null.
                if (cursor.getString(cursor.getColumnIndex(DEFAULT_START)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)) != null)
                    exercisesModel.setDefaultStartImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                else if (cursor.getString(cursor.getColumnIndex(DEFAULT_START)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_END)) != null)
                    exercisesModel.setDefaultStartImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                else
                    exercisesModel.setDefaultStartImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                // The end image falls back to preview, then start, when its own default is null.
                if (cursor.getString(cursor.getColumnIndex(DEFAULT_END)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)) != null)
                    exercisesModel.setDefaultEndImage(cursor.getString(cursor.getColumnIndex(DEFAULT_PRIVIEW)));
                else if (cursor.getString(cursor.getColumnIndex(DEFAULT_END)) == null && cursor.getString(cursor.getColumnIndex(DEFAULT_START)) != null)
                    exercisesModel.setDefaultEndImage(cursor.getString(cursor.getColumnIndex(DEFAULT_START)));
                else
                    exercisesModel.setDefaultEndImage(cursor.getString(cursor.getColumnIndex(DEFAULT_END)));
                exercisesModel.setOrder_by(cursor.getInt(cursor.getColumnIndex(ORDER_BY)));
                exercisesModel.setSets(cursor.getInt(cursor.getColumnIndex("totalSets")));
                exercisesModel.setTotalWeight(cursor.getString(cursor.getColumnIndex(WEIGHT)));
                exercisesModel.setTotalReps(cursor.getString(cursor.getColumnIndex(REPS)));
                exercisesModel.setDurationStr(cursor.getString(cursor.getColumnIndex(DURATION)));
                exercisesModel.setDistanceStr(cursor.getString(cursor.getColumnIndex(DISTANCE)));
                // iscardio is a sum over the joined rows, so any positive count makes the exercise
                // cardio.
                exercisesModel.setCardio(cursor.getInt(cursor.getColumnIndex("iscardio")) > 0);
                exercisesModel.setRT_ID(cursor.getLong(cursor.getColumnIndex(RT_ID)));
                exercisesModel.setExSub(cursor.getString(cursor.getColumnIndex(EXE_SUB)));
                exercisesModel.setEXE_ID(cursor.getLong(cursor.getColumnIndex(EXE_ID)));
                exercisesModel.setWK_ID(cursor.getLong(cursor.getColumnIndex(WK_ID)));
                exercisesModel.setTotalweightexe(cursor.getString(cursor.getColumnIndex("weightexe")));
                exercisesModel.setTotalweightreps(cursor.getString(cursor.getColumnIndex("repsexe")));
                exercisesModel.setDurationexe(cursor.getLong(cursor.getColumnIndex("durationexe")));
                exercisesModel.setDistancexe(cursor.getDouble(cursor.getColumnIndex("distanceexe")));
                exercisesModel.setWeightExe(cursor.getString(cursor.getColumnIndex("Exeweight")));
                exercisesModel.setRepsExe(cursor.getString(cursor.getColumnIndex("ExeReps")));
                exercisesModel.setExeDistance(cursor.getDouble(cursor.getColumnIndex("ExeDistance")));
                exercisesModel.setExeDuration(cursor.getLong(cursor.getColumnIndex("ExeDuration")));
                arrExercise.add(exercisesModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrExercise;
    }

    //Delete routine exercises
    public int deleteRoutineExercises(long exe_id) {
        // Deletes every planned set of one slot and returns the count; the slot row in
        // exercise_main is removed separately by deleteExerciseMain.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(ROUTINE_EXERCISES_TABLE, EXE_ID + " = ?", new String[]{String.valueOf(exe_id)});
    }

    //Delete workout detail of a workout log
    public int deleteWorkout(long wlogId, String eid) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // eid is compared with e_id, so only this set's details within one log are removed.
        return sqLiteDatabase.delete(WORKOUT_DETAIL_TABLE, EID + " = ? and " + WLOG_ID + " = ?", new String[]{String.valueOf(eid), String.valueOf(wlogId)});
    }

    //Delete workout
    public int deleteWorkoutDetail(String eid) {
        // Removes the recorded sets of one planned set from every session, not only from one log.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(WORKOUT_DETAIL_TABLE, EID + " = ?", new String[]{eid});
    }

    /**
     * Removes only the slot row. Its planned sets go through deleteRoutineExercises with the same
     * exe_id.
     */
    public int deleteExerciseMain(long exeId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(EXE_TABLE, EXE_ID + " = ?", new String[]{String.valueOf(exeId)});
    }

    //Log workout
    public void addWorkoutLog(WorkoutLogModel workoutLogModel) {
        // The session id comes from the model, since the LONG key is not generated. An open
        // session is written with is_running 1 and end_time 0, which is what getWlogid looks for.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WLOG_ID, workoutLogModel.getWlogID());
        contentValues.put(WK_ID, workoutLogModel.getWkID());
        contentValues.put(RT_ID, workoutLogModel.getRtID());
        contentValues.put(START_TIME, workoutLogModel.getStartTime());
        contentValues.put(END_TIME, workoutLogModel.getEndTime());
        contentValues.put(IS_RUNNING, workoutLogModel.isRunning());
        contentValues.put(NOTES, workoutLogModel.getNotes());
        sqLiteDatabase.insert(WORKOUT_LOG_TABLE, null, contentValues);
    }

    /**
     * Closes or updates one session by writing its end time and running flag.
     */
    public void updateWorkoutLog(long wlogId, long currentTime, int isRunning) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // wlog_id is rewritten with the value it is matched on, so only
        // end_time and is_running change.
        contentValues.put(WLOG_ID, wlogId);
        contentValues.put(END_TIME, currentTime);
        contentValues.put(IS_RUNNING, isRunning);
        sqLiteDatabase.update(WORKOUT_LOG_TABLE, contentValues, WLOG_ID + " = ?", new String[]{String.valueOf(wlogId)});
    }

    public void updateExerciseMain(long wkid, long rtid, long exeId, int position) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ORDER_BY, position);
        // This sets the slot's position in exercise_main. updateRoutineExe sets the same position
        // on its planned sets.
        sqLiteDatabase.update(EXE_TABLE, contentValues, WK_ID + " = ?" + " and " + RT_ID + "= ?" + " and " + EXE_ID + " =?", new String[]{String.valueOf(wkid), String.valueOf(rtid), String.valueOf(exeId)});
    }

    /**
     * Sets the same position on every planned set of the slot, matching updateExerciseMain.
     */
    public void updateRoutineExe(long exe_id, int position) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ORDER_BY, position);
        sqLiteDatabase.update(ROUTINE_EXERCISES_TABLE, contentValues, EXE_ID + " = ?", new String[]{String.valueOf(exe_id)});
    }

    //Get workout log
    public ArrayList<WorkoutLogModel> getWorkoutLog(long wlog_id) {
        // Returns a summary of one session in a list of at most one item.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutLogModel> arr = new ArrayList<>();
        // This is an aggregate query without GROUP BY, so exactly one row comes back even when the
        // log has no details: sets 0, weight 0, and the log's own start and end time. The
        // weight sum is read as text, so three sets of 20.0 give "60". The duration column is
        // computed here but not read below.
        String query = "select count(" + SET_NO + ")sets, ifnull(sum(" + WEIGHT + "),0) weight, (" + END_TIME + " - " + START_TIME + ") duration, " + START_TIME +
                "," + "ifnull(" + ROUTINE_TABLE + "." + RT_NAME + ",'')" + RT_NAME + ", " + END_TIME + " \n" +
                "from " + WORKOUT_LOG_TABLE + "\n" +
                "left join " + WORKOUT_DETAIL_TABLE + " on " + " " + WORKOUT_LOG_TABLE + "." + WLOG_ID + " = " + WORKOUT_DETAIL_TABLE + "." + WLOG_ID +
                "\n" +
                "left join " + ROUTINE_TABLE + " on " + ROUTINE_TABLE + "." + RT_ID + " = " + WORKOUT_LOG_TABLE + "." + RT_ID + "  " + "and " + ROUTINE_TABLE + "." + WK_ID + " = " + WORKOUT_LOG_TABLE + "." + WK_ID +
                "\n" +
                "where " + WORKOUT_LOG_TABLE + "." + WLOG_ID + "= " + wlog_id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutLogModel workoutLogModel = new WorkoutLogModel();
                // count(set_no) counts only recorded sets with a set number.
                workoutLogModel.setTotalset(cursor.getInt(0));
                workoutLogModel.setTotalweight(cursor.getString(1));
                workoutLogModel.setStartTime(cursor.getLong(3));
                // Position 4 is the routine name, or '' when the routine row is gone; it is
                // carried in the model's notes field.
                workoutLogModel.setNotes(cursor.getString(4));
                workoutLogModel.setEndTime(cursor.getLong(5));
                arr.add(workoutLogModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arr;
    }

    /**
     * Lists a session's recorded sets for one exercise, in table order. Position 4 is exe_sub, the
     * per-set label, and position 10 is ExeFinishTime; position 2 (e_id) is not read here.
     */
    public ArrayList<WorkoutDetailModel> getAllDetail(long wlogId, long exId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutDetailModel> arrWorkout = new ArrayList<>();
        // The columns are read by the same
        // positions as in getWorkoutDetailnew.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WORKOUT_DETAIL_TABLE + " WHERE " + WLOG_ID + "=" + wlogId + " and " + EX_ID + "=" + exId, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel();
                workoutDetailModel.setWdID(cursor.getLong(0));
                workoutDetailModel.setWlogID(cursor.getLong(1));
                workoutDetailModel.setExID(cursor.getLong(3));
                workoutDetailModel.setExeName(cursor.getString(4));
                workoutDetailModel.setSetNO(cursor.getInt(5));
                workoutDetailModel.setWeight(cursor.getString(6));
                workoutDetailModel.setReps(cursor.getString(7));
                workoutDetailModel.setDuration(cursor.getString(8));
                workoutDetailModel.setDistance(cursor.getString(9));
                workoutDetailModel.setTime(cursor.getLong(10));

                arrWorkout.add(workoutDetailModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    /**
     * GROUP BY ExeFinishTime gives one row per distinct finish time, taken from one of the
     * recorded sets sharing it. Rows with a null finish time fall into a single group.
     */
    public ArrayList<WorkoutDetailModel> getAllWorkout() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutDetailModel> arrWorkout = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + WORKOUT_DETAIL_TABLE + " group by " + EXE_FINISH_TIME, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel();
                workoutDetailModel.setWdID(cursor.getLong(0));
                workoutDetailModel.setWlogID(cursor.getLong(1));
                workoutDetailModel.setExID(cursor.getLong(3));
                workoutDetailModel.setExeName(cursor.getString(4));
                workoutDetailModel.setSetNO(cursor.getInt(5));
                workoutDetailModel.setWeight(cursor.getString(6));
                workoutDetailModel.setReps(cursor.getString(7));
                workoutDetailModel.setDuration(cursor.getString(8));
                workoutDetailModel.setDistance(cursor.getString(9));
                workoutDetailModel.setTime(cursor.getLong(10));

                arrWorkout.add(workoutDetailModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    //Get workout detail of an exercise on a given day
    public ArrayList<WorkoutDetailModel> getWorkoutDetailnew(long time, long exid, long rtid, long wkid) {
        // Lists recorded sets of one exercise whose finish time falls on the same local day as
        // time, limited to sessions of the given routine and workout and sorted by finish time.
        // Sets without a finish time never match the day filter.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutDetailModel> arrWorkout = new ArrayList<>();
        String query = "select " + WORKOUT_DETAIL_TABLE + ".* from " + WORKOUT_DETAIL_TABLE + "\n" +
                "left join " + WORKOUT_LOG_TABLE + " on " + WORKOUT_LOG_TABLE + "." + WLOG_ID + " = " + WORKOUT_DETAIL_TABLE + "." + WLOG_ID + "\n" +
                "where date(" + EXE_FINISH_TIME + "/1000,'unixepoch','localtime') = date(" + time + "/1000,'unixepoch','localtime')"
                + " and " + EX_ID + " = " + exid + "  and " + WORKOUT_LOG_TABLE + "." + RT_ID + " = " + rtid + " and " + WORKOUT_LOG_TABLE + "." + WK_ID + "=" + wkid + "\n" +
                "order by " + EXE_FINISH_TIME;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel();
                workoutDetailModel.setWdID(cursor.getLong(0));
                // Unlike getAllDetail, this reader also fills e_id from position 2, which
                // updateworkoutDetail needs in order to match a set.
                workoutDetailModel.seteId(cursor.getString(2));
                workoutDetailModel.setWlogID(cursor.getLong(1));
                workoutDetailModel.setExID(cursor.getLong(3));
                workoutDetailModel.setExeName(cursor.getString(4));
                workoutDetailModel.setSetNO(cursor.getInt(5));
                workoutDetailModel.setWeight(cursor.getString(6));
                workoutDetailModel.setReps(cursor.getString(7));
                workoutDetailModel.setDuration(cursor.getString(8));
                workoutDetailModel.setDistance(cursor.getString(9));
                workoutDetailModel.setTime(cursor.getLong(10));
                arrWorkout.add(workoutDetailModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    //Delete workout log
    public int deleteworkoutlog(long id) {
        // Deletes only the session row and returns the count; its recorded sets in workout_detail
        // stay.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.delete(WORKOUT_LOG_TABLE, WLOG_ID + " =?", new String[]{String.valueOf(id)});
    }

    //Get running workout log
    public ArrayList<WorkoutLogModel> getCurrentWorkout(long rtId, long wkId) {
        // Lists the open sessions (is_running 1) of one routine in one workout. Positions follow
        // CREATE_WORKOUT_LOG: 0 wlog_id, 1 wk_id, 2 rt_id, 3 start_time, 5 is_running.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<WorkoutLogModel> arrWorkout = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WORKOUT_LOG_TABLE + " WHERE " + IS_RUNNING + " = 1 and " + RT_ID + " =" + rtId + " and " + WK_ID + " = " + wkId, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutLogModel workoutLogModel = new WorkoutLogModel();
                workoutLogModel.setWlogID(cursor.getLong(0));
                workoutLogModel.setWkID(cursor.getLong(1));
                workoutLogModel.setRtID(cursor.getLong(2));
                // start_time is read as text and parsed, so the column must hold a digit string
                // such as "1700000000000" for parseLong to succeed.
                workoutLogModel.setStartTime(Long.parseLong(cursor.getString(3)));
                workoutLogModel.setIsRunning(cursor.getInt(5));

                arrWorkout.add(workoutLogModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrWorkout;
    }

    /**
     * Only the listed columns are written, so rows added this way have null e_id and
     * ExeFinishTime. Joins on e_id and the day filters on finish time therefore do not find them.
     */
    public void addWorkoutDetail(String wd_id, long wlog_id, long exId, String exe_sub, int set_no,
                                 double weight, int reps, long duration, double distance, boolean isCardio, long l) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WD_ID, wd_id);
        contentValues.put(WLOG_ID, wlog_id);
        contentValues.put(EX_ID, exId);
        contentValues.put(EXE_SUB, exe_sub);
        contentValues.put(SET_NO, set_no);
        contentValues.put(WEIGHT, weight);
        contentValues.put(REPS, reps);
        contentValues.put(DURATION, duration);
        contentValues.put(DISTANCE, distance);
        sqLiteDatabase.insert(WORKOUT_DETAIL_TABLE, null, contentValues);
    }

    //Add workout detail
    public void addWorkoutDetail(WorkoutDetailModel workoutDetailModel) {
        // Weight is taken from getTotalWeight, and e_id and ExeFinishTime are both written, so the
        // row shows up in getRoutineExcercisenew, getHistoryofWorkout and the day queries.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WD_ID, workoutDetailModel.getWdID());
        contentValues.put(EX_ID, workoutDetailModel.getExID());
        contentValues.put(EXE_SUB, workoutDetailModel.getExeName());
        contentValues.put(SET_NO, workoutDetailModel.getSetNO());
        contentValues.put(WEIGHT, workoutDetailModel.getTotalWeight());
        contentValues.put(REPS, workoutDetailModel.getReps());
        contentValues.put(DURATION, workoutDetailModel.getDuration());
        contentValues.put(DISTANCE, workoutDetailModel.getDistance());
        contentValues.put(EXE_FINISH_TIME, workoutDetailModel.getTime());
        contentValues.put(EID, workoutDetailModel.geteId());
        contentValues.put(WLOG_ID, workoutDetailModel.getWlogID());
        sqLiteDatabase.insert(WORKOUT_DETAIL_TABLE, null, contentValues);
    }

    /**
     * Finds one planned set by its set number (getTotalSet) and slot, rewrites its targets, and
     * returns the number of rows changed.
     */
    public int updateRoutineExercise(long exe_id, RoutineExercisesModel exercisesModel) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WEIGHT, exercisesModel.getTotalWeight());
        contentValues.put(REPS, exercisesModel.getTotalReps());
        contentValues.put(DURATION, exercisesModel.getDuration());
        contentValues.put(DISTANCE, exercisesModel.getDistance());
        return sqLiteDatabase.update(ROUTINE_EXERCISES_TABLE, contentValues, SETS + "=? and " + EXE_ID + "=?", new String[]{String.valueOf(exercisesModel.getTotalSet()), String.valueOf(exe_id)});

    }

    //Body Measurements
    public void addBodyMeasurements(BodyMeasurementsModel bodyMeasurementsModel) {
        // Doubles written into these TEXT columns are stored as text, and report_date is what
        // clearBodyPart matches on later.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BM_ID, bodyMeasurementsModel.getBm_id());
        contentValues.put(CHEST, bodyMeasurementsModel.getChest());
        contentValues.put(SHOULDERS, bodyMeasurementsModel.getShoulders());
        contentValues.put(BICEPS_LEFT, bodyMeasurementsModel.getBiceps_left());
        contentValues.put(BICEPS_RIGHT, bodyMeasurementsModel.getBiceps_right());
        contentValues.put(FOREARM_LEFT, bodyMeasurementsModel.getForearm_left());
        contentValues.put(FOREARM_RIGHT, bodyMeasurementsModel.getForearm_right());
        contentValues.put(THIGH_LEFT, bodyMeasurementsModel.getThigh_left());
        contentValues.put(THIGH_RIGHT, bodyMeasurementsModel.getThigh_right());
        contentValues.put(CALF_LEFT, bodyMeasurementsModel.getCalf_left());
        contentValues.put(CALF_RIGHT, bodyMeasurementsModel.getCalf_right());
        contentValues.put(WAIST, bodyMeasurementsModel.getWaist());
        contentValues.put(HIP, bodyMeasurementsModel.getHip());
        contentValues.put(BUTT, bodyMeasurementsModel.getButt());
        contentValues.put(DATE, bodyMeasurementsModel.getDate());
        sqLiteDatabase.insert(BODY_MEASUREMENTS_TABLE, null, contentValues);
    }

    //Get Body Measurements
    public ArrayList<BodyMeasurementsModel> getBodyMeasurements() {
        // Sorted by bm_id. Positions 0 to 14 follow CREATE_BODY_MEASUREMENTS, and getDouble turns
        // the stored text back into numbers.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<BodyMeasurementsModel> arrayList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + BODY_MEASUREMENTS_TABLE + " ORDER BY " + BM_ID, null);
        if (cursor.moveToFirst()) {
            do {
                BodyMeasurementsModel bodyMeasurementsModel = new BodyMeasurementsModel();
                bodyMeasurementsModel.setBm_id(cursor.getLong(0));
                bodyMeasurementsModel.setChest(cursor.getDouble(1));
                bodyMeasurementsModel.setShoulders(cursor.getDouble(2));
                bodyMeasurementsModel.setBiceps_left(cursor.getDouble(3));
                bodyMeasurementsModel.setBiceps_right(cursor.getDouble(4));
                bodyMeasurementsModel.setForearm_left(cursor.getDouble(5));
                bodyMeasurementsModel.setForearm_right(cursor.getDouble(6));
                bodyMeasurementsModel.setThigh_left(cursor.getDouble(7));
                bodyMeasurementsModel.setThigh_right(cursor.getDouble(8));
                bodyMeasurementsModel.setCalf_left(cursor.getDouble(9));
                bodyMeasurementsModel.setCalf_right(cursor.getDouble(10));
                bodyMeasurementsModel.setWaist(cursor.getDouble(11));
                bodyMeasurementsModel.setHip(cursor.getDouble(12));
                bodyMeasurementsModel.setButt(cursor.getDouble(13));
                bodyMeasurementsModel.setDate(cursor.getLong(14));
                arrayList.add(bodyMeasurementsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    //Get all non-zero values of one body part
    public ArrayList<BodyList> getBasicBodyData(String bodyPart, String tableName) {
        // Maps a display label to its column, for example "Biceps(L)" to biceps_left, ignoring
        // case. A label that matches nothing is used unchanged as the column name, and tableName
        // is inserted into the SQL as given.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String part = bodyPart;
        ArrayList<BodyList> arr = new ArrayList<>();
        if (part.equalsIgnoreCase("Biceps(L)")) {
            part = BICEPS_LEFT;
        } else if (part.equalsIgnoreCase("Biceps(R)")) {
            part = BICEPS_RIGHT;
        } else if (part.equalsIgnoreCase("Forearm(L)")) {
            part = FOREARM_LEFT;
        } else if (part.equalsIgnoreCase("Forearm(R)")) {
            part = FOREARM_RIGHT;
        } else if (part.equalsIgnoreCase("Thigh(L)")) {
            part = THIGH_LEFT;
        } else if (part.equalsIgnoreCase("Thigh(R)")) {
            part = THIGH_RIGHT;
        } else if (part.equalsIgnoreCase("Calf(L)")) {
            part = CALF_LEFT;
        } else if (part.equalsIgnoreCase("Calf(R)")) {
            part = CALF_RIGHT;
        } else if (part.equalsIgnoreCase("Chest")) {
            part = CHEST;
        } else if (part.equalsIgnoreCase("Shoulders")) {
            part = SHOULDERS;
        } else if (part.equalsIgnoreCase("Waist")) {
            part = WAIST;
        } else if (part.equalsIgnoreCase("Hip")) {
            part = HIP;
        } else if (part.equalsIgnoreCase("Butt")) {
            part = BUTT;
        } else if (part.equalsIgnoreCase("Weight")) {
            part = WEIGHT;
        } else if (part.equalsIgnoreCase("Fat")) {
            part = FAT;
        } else if (part.equalsIgnoreCase("Muscle")) {
            part = MUSCLE;
        }
        Cursor cursor = sqLiteDatabase.rawQuery("select " + part + "," + DATE +
                " from " + tableName + " order by " + DATE + " desc", null);
        // Rows come newest first, and values that read as 0.0, including cleared or empty ones,
        // are skipped in Java rather than in SQL.
        if (cursor.moveToFirst()) {
            do {
                BodyList bodyList = new BodyList();
                bodyList.setWeight(cursor.getDouble(0));
                bodyList.setTime(cursor.getLong(1));
                if (cursor.getDouble(0) != 0.0)
                    arr.add(bodyList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arr;
    }

    /**
     * Clears one value by writing 0.0 into the column for the label, on the rows whose report_date
     * equals date exactly. Labels map as in getBasicBodyData, but an unmatched label adds no
     * column here.
     */
    public void clearBodyPart(String bodyPart, String tableName, long date) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        if (bodyPart.equalsIgnoreCase("Biceps(L)"))
            contentValues.put(BICEPS_LEFT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Biceps(R)"))
            contentValues.put(BICEPS_RIGHT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Forearm(L)"))
            contentValues.put(FOREARM_LEFT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Forearm(R)"))
            contentValues.put(FOREARM_RIGHT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Thigh(L)"))
            contentValues.put(THIGH_LEFT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Thigh(R)"))
            contentValues.put(THIGH_RIGHT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Calf(L)"))
            contentValues.put(CALF_LEFT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Calf(R)"))
            contentValues.put(CALF_RIGHT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Chest"))
            contentValues.put(CHEST, 0.0);
        else if (bodyPart.equalsIgnoreCase("Shoulders"))
            contentValues.put(SHOULDERS, 0.0);
        else if (bodyPart.equalsIgnoreCase("Waist"))
            contentValues.put(WAIST, 0.0);
        else if (bodyPart.equalsIgnoreCase("Hip"))
            contentValues.put(HIP, 0.0);
        else if (bodyPart.equalsIgnoreCase("Butt"))
            contentValues.put(BUTT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Weight"))
            contentValues.put(WEIGHT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Fat"))
            contentValues.put(FAT, 0.0);
        else if (bodyPart.equalsIgnoreCase("Muscle"))
            contentValues.put(MUSCLE, 0.0);
        sqLiteDatabase.update(tableName, contentValues, DATE + " = ?"
                , new String[]{String.valueOf(date)});
    }

    //Update Body Measurement
    public void updateBodyMeasurements(BodyMeasurementsModel bodyMeasurementsModel) {
        // report_date is not rewritten, so clearBodyPart and the latest-date queries keep finding
        // the row by its original date.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BM_ID, bodyMeasurementsModel.getBm_id());
        contentValues.put(CHEST, bodyMeasurementsModel.getChest());
        contentValues.put(SHOULDERS, bodyMeasurementsModel.getShoulders());
        contentValues.put(BICEPS_LEFT, bodyMeasurementsModel.getBiceps_left());
        contentValues.put(BICEPS_RIGHT, bodyMeasurementsModel.getBiceps_right());
        contentValues.put(FOREARM_LEFT, bodyMeasurementsModel.getForearm_left());
        contentValues.put(FOREARM_RIGHT, bodyMeasurementsModel.getForearm_right());
        contentValues.put(THIGH_LEFT, bodyMeasurementsModel.getThigh_left());
        contentValues.put(THIGH_RIGHT, bodyMeasurementsModel.getThigh_right());
        contentValues.put(CALF_LEFT, bodyMeasurementsModel.getCalf_left());
        contentValues.put(CALF_RIGHT, bodyMeasurementsModel.getCalf_right());
        contentValues.put(WAIST, bodyMeasurementsModel.getWaist());
        contentValues.put(HIP, bodyMeasurementsModel.getHip());
        contentValues.put(BUTT, bodyMeasurementsModel.getButt());
        sqLiteDatabase.update(BODY_MEASUREMENTS_TABLE, contentValues, BM_ID + " = ?", new String[]{String.valueOf(bodyMeasurementsModel.getBm_id())});
    }

    //Basic Body Data
    public void addBasicBodyData(BasicBodyDataModel basicBodyDataModel) {
        // Each value is stored as text in the TEXT columns, and report_date is set once here,
        // since updateBasicBodyData leaves it alone.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BB_ID, basicBodyDataModel.getBb_id());
        contentValues.put(BMI, basicBodyDataModel.getBmi());
        contentValues.put(WEIGHT, basicBodyDataModel.getWeight());
        contentValues.put(HEIGHT, basicBodyDataModel.getHeight());
        contentValues.put(FAT, basicBodyDataModel.getFat());
        contentValues.put(WATER, basicBodyDataModel.getWater());
        contentValues.put(MUSCLE, basicBodyDataModel.getMuscle());
        contentValues.put(DATE, basicBodyDataModel.getDate());
        sqLiteDatabase.insert(BASIC_BODY_TABLE, null, contentValues);
    }

    //Get Basic Body Model
    public ArrayList<BasicBodyDataModel> getBasicBodyData() {
        // Sorted by bb_id. Positions 1 to 7 follow CREATE_BASIC_BODY: weight, fat, muscle, bmi,
        // height, water, report_date.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<BasicBodyDataModel> arrayList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + BASIC_BODY_TABLE + " ORDER BY " + BB_ID, null);
        if (cursor.moveToFirst()) {
            do {
                BasicBodyDataModel basicBodyDataModel = new BasicBodyDataModel();
                basicBodyDataModel.setBb_id(cursor.getLong(0));
                basicBodyDataModel.setWeight(cursor.getDouble(1));
                basicBodyDataModel.setFat(cursor.getDouble(2));
                basicBodyDataModel.setMuscle(cursor.getDouble(3));
                basicBodyDataModel.setBmi(cursor.getDouble(4));
                basicBodyDataModel.setHeight(cursor.getDouble(5));
                basicBodyDataModel.setWater(cursor.getDouble(6));
                basicBodyDataModel.setDate(cursor.getLong(7));
                arrayList.add(basicBodyDataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    //Get previous body model details
    public ArrayList<BodyList> getPreviousBodyData(String bodyPart, String tableName, long date) {
        // Lists the values of one body part recorded on the same local calendar day as date,
        // skipping zeros. Labels map to columns as in getBasicBodyData.
        ArrayList<BodyList> arr = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String part = bodyPart;
        if (part.equalsIgnoreCase("Biceps(L)"))
            part = BICEPS_LEFT;
        else if (part.equalsIgnoreCase("Biceps(R)"))
            part = BICEPS_RIGHT;
        else if (part.equalsIgnoreCase("Forearm(L)"))
            part = FOREARM_LEFT;
        else if (part.equalsIgnoreCase("Forearm(R)"))
            part = FOREARM_RIGHT;
        else if (part.equalsIgnoreCase("Thigh(L)"))
            part = THIGH_LEFT;
        else if (part.equalsIgnoreCase("Thigh(R)"))
            part = THIGH_RIGHT;
        else if (part.equalsIgnoreCase("Calf(L)"))
            part = CALF_LEFT;
        else if (part.equalsIgnoreCase("Calf(R)"))
            part = CALF_RIGHT;
        else if (part.equalsIgnoreCase("Chest"))
            part = CHEST;
        else if (part.equalsIgnoreCase("Shoulders"))
            part = SHOULDERS;
        else if (part.equalsIgnoreCase("Waist"))
            part = WAIST;
        else if (part.equalsIgnoreCase("Hip"))
            part = HIP;
        else if (part.equalsIgnoreCase("Butt"))
            part = BUTT;
        else if (part.equalsIgnoreCase("Weight"))
            part = WEIGHT;
        else if (part.equalsIgnoreCase("Fat"))
            part = FAT;
        else if (part.equalsIgnoreCase("Muscle"))
            part = MUSCLE;
        String query = "select " + part + "," + DATE + " from " + tableName + "\n" +
                " where date(" + DATE + "/1000,'unixepoch','localtime') =  date(" + date + "/1000,'unixepoch','localtime')";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                BodyList bodyList = new BodyList();
                bodyList.setWeight(cursor.getDouble(0));
                bodyList.setTime(cursor.getLong(1));
                if (cursor.getDouble(0) != 0.0)
                    arr.add(bodyList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arr;
    }

    //Basic Body Data
    public void updateBasicBodyData(BasicBodyDataModel basicBodyDataModel) {
        // Rewrites every value of the row but not report_date.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(BB_ID, basicBodyDataModel.getBb_id());
        contentValues.put(BMI, basicBodyDataModel.getBmi());
        contentValues.put(WEIGHT, basicBodyDataModel.getWeight());
        contentValues.put(HEIGHT, basicBodyDataModel.getHeight());
        contentValues.put(FAT, basicBodyDataModel.getFat());
        contentValues.put(WATER, basicBodyDataModel.getWater());
        contentValues.put(MUSCLE, basicBodyDataModel.getMuscle());
        sqLiteDatabase.update(BASIC_BODY_TABLE, contentValues, BB_ID + " = ?", new String[]{String.valueOf(basicBodyDataModel.getBb_id())});
    }

    /**
     * Returns one Date per day of the given month that has recorded sets, each set to the finish
     * time of one of that day's rows.
     */
    public ArrayList<Date> getDateListByMonthAndYear(int month, int year) {

        ArrayList<Date> arr = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        if (sqLiteDatabase == null) {

            return null;
        }
        // Filters by month and year of the local finish date, then groups by day of month, so
        // several sets on one day give a single row.
        String query = "select " + EXE_FINISH_TIME + ",count(*) " + " from " + WORKOUT_DETAIL_TABLE
                + "\n" +
                "where strftime('%m', date(ExeFinishTime/1000,'unixepoch','localtime')) =? and  strftime('%Y', date(ExeFinishTime/1000,'unixepoch','localtime')) =? " +
                "group by strftime('%d', date(ExeFinishTime/1000,'unixepoch','localtime'))";

        String monthstring;

        // strftime('%m') returns two digits, so the month is zero-padded to match: 3 becomes "03",
        // while 11 stays "11".
        if (month <= 9) {

            monthstring = "0" + month;

        } else

            monthstring = "" + month;

        Cursor cursor = sqLiteDatabase.rawQuery(
                query,

                new String[]{monthstring,
                        String.valueOf(year)});

        if (cursor.moveToFirst()) {

            do {
                Date date = new Date();
                date.setTime(cursor.getLong(cursor.getColumnIndex(EXE_FINISH_TIME)));
                arr.add(date);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the helper's shared connection; the next method that asks the helper for a
        // database reopens it.
        sqLiteDatabase.close();
        return arr;
    }

    //Get chart data
    public List<ChartData> getChartData(String msgType) {
        // msgType is inserted into the SQL as a column expression, so it must name a basic_body
        // column such as weight, fat or muscle.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        List<ChartData> arr = new ArrayList<>();
        // The label is the local day and a month abbreviation, so a report_date on the fifth of
        // March gives "05 Mar". Rows are sorted by local date ascending; rows on the same day come
        // back in no defined order.
        String query = "select strftime('%d',date(" + DATE + "/1000,'unixepoch','localtime'))" + " || " + "' '" + " || case strftime('%m',date(" + DATE + "/1000,'unixepoch','localtime') ) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end as timeMille,(" + msgType + ")meas_value"
                + " from basic_body " +
                " where " + msgType + " > 0.0 \n"
                + "order by date(" + DATE + "/1000,'unixepoch','localtime') asc";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                ChartData singleRecord = new ChartData();
                singleRecord.setTimeMille(cursor.getString(0));
                singleRecord.setMeas_value(cursor.getDouble(1));
                arr.add(singleRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arr;
    }


}
