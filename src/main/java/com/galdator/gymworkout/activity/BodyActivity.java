/*
 * Records and charts a user's body data on two tabs: basic data (weight, fat, muscle) and thirteen
 * body measurements. Each tab fills a list of Body rows, copies the latest stored values from
 * DBHelper into rows by type index, and hands the list to a BodyAdapter that calls back through
 * Senddatabody. A row tap opens a dialog that edits a value and date, then saveData either updates
 * the stored record whose date matches or adds a new one. The isSelect flag picks the tab for
 * every step, and getBasicData must run before isEdit and the temp lists are read. Three line
 * charts for weight, fat and muscle are rebuilt from DBHelper chart data on start, after saves and
 * after history deletions.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.Senddatabody;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.BodyAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.BasicBodyDataModel;
import com.galdator.gymworkout.model.Body;
import com.galdator.gymworkout.model.BodyDatamodel;
import com.galdator.gymworkout.model.BodyMeasurementsModel;
import com.galdator.gymworkout.model.ChartData;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;
import com.galdator.gymworkout.utils.MyAxisValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the Senddatabody callback for its own adapters, so row taps come back here as sendPos
 * and openActivty calls.
 */
public class BodyActivity extends AppCompatActivity implements Senddatabody {


    /**
     * Reused only by the weight case of the edit branch in saveData; the add branch replaces it
     * with a new instance each time.
     */
    BasicBodyDataModel basicBodyDataModel;
    BodyMeasurementsModel bodyMeasurementsModel;

    /**
     * Refilled from DBHelper on every getBasicData call; scanned for a record whose date matches
     * the chosen one.
     */
    ArrayList<BasicBodyDataModel> basicBodyDataModels;
    ArrayList<BodyMeasurementsModel> bodyMeasurementsModels;
    /**
     * Holds at most one record: getBasicData clears it before adding the match, and saveData edits
     * element 0 when isEdit is true.
     */
    ArrayList<BasicBodyDataModel> tempBodyDataModels;
    ArrayList<BodyMeasurementsModel> tempBodyMeasurementsModels;

    Toolbar toolbar;
    private RecyclerView recyclerView, bodyMeasureRecyclerView;
    private RelativeLayout relBasicBody, relMeasurement;
    private ScrollView scrollBasicBody;
    private LinearLayout scrollMeasurement;
    private TextView txtBasicBody, txtMeasurement;
    BodyAdapter adapter;
    /**
     * True while the basic-data tab is shown, false for measurements; addData, setRecyclerView,
     * openDialog, saveData and getBasicData all branch on it.
     */
    boolean isSelect = true;
    /**
     * Rows of the basic tab, indices 0 to 2, where the index doubles as the type code matched
     * against DBHelper entries.
     */
    ArrayList<Body> bodyDataArrayList;
    /**
     * Rows of the measurement tab, indices 0 to 12; stays empty until that tab is first tapped,
     * since only addData fills it.
     */
    ArrayList<Body> bodyMeasurementsArrayList;
    Body body;
    /**
     * The dialog and the views below are replaced on every openDialog call, so the listeners
     * always work on the newest dialog.
     */
    Dialog bodyDataDialog;
    private TextView et_date;
    private EditText et_data;
    private TextView title;
    private TextView name;
    private ImageView img_plus;
    private ImageView img_minus;

    DBHelper dbHelper;

    /**
     * Set to the current moment by openDialog and changed by the date picker; saveData and
     * getBasicData derive the record date from it.
     */
    Calendar calendar;

    /**
     * Single-element holder for the dialog value, shared by the plus, minus and save listeners and
     * reset to the row value each time the dialog opens.
     */
    double value[] = {0};
    /**
     * Only meaningful right after getBasicData: true when a stored record with the chosen date was
     * found.
     */
    boolean isEdit=false;

    LineChart weightlinechart,fatlinechart,musclelinechart;
    List<ChartData> weightlist,fatlist,musclelist;
    /**
     * Map a chart x index to its ChartData so MyAxisValueFormatter can label each point; filled by
     * the three report methods.
     */
    LinkedHashMap<Integer, ChartData> linkedHashMapW,linkedHashMapF,linkedHashMapM;

    /**
     * Read by the weight chart axis formatter to look up the weight unit preference.
     */
    Context context;

    /**
     * Sets up the layout, the maps and the views, then the toolbar; the maps are created before
     * init because init builds the charts, which write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);

        context=this;
        linkedHashMapW=new LinkedHashMap<>();
        linkedHashMapF=new LinkedHashMap<>();
        linkedHashMapM=new LinkedHashMap<>();
        init();
        setToolbar();

    }

    /**
     * Creates the helper, models and lists, binds the views and tab listeners, then shows the
     * basic tab and builds all three charts once.
     */
    private void init() {


        dbHelper = new DBHelper(this);
        basicBodyDataModel = new BasicBodyDataModel();
        bodyMeasurementsModel = new BodyMeasurementsModel();
        basicBodyDataModels = new ArrayList<>();
        tempBodyDataModels = new ArrayList<>();
        bodyMeasurementsModels = new ArrayList<>();
        tempBodyMeasurementsModels = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        bodyMeasureRecyclerView = findViewById(R.id.bodyMeasureRecyclerView);
        relBasicBody = findViewById(R.id.relBasicBody);
        relMeasurement = findViewById(R.id.relMeasurement);
        scrollBasicBody = findViewById(R.id.scrollBasicBody);
        scrollMeasurement = findViewById(R.id.scrollMeasurement);
        txtBasicBody = findViewById(R.id.txtBasicBody);
        txtMeasurement = findViewById(R.id.txtMeasurement);
        bodyDataArrayList = new ArrayList<>();
        bodyMeasurementsArrayList = new ArrayList<>();

        weightlinechart = findViewById(R.id.weightlinechart);
        fatlinechart = findViewById(R.id.fatlinechart);
        musclelinechart = findViewById(R.id.musclelinechart);

        // Switching tabs rebuilds the row list and a new adapter so the rows reflect the current
        // database content.
        relBasicBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = true;
                isEdit=false;
                scrollBasicBody.setVisibility(View.VISIBLE);
                scrollMeasurement.setVisibility(View.GONE);
                relBasicBody.setBackground(getResources().getDrawable(R.drawable.corners2));
                relMeasurement.setBackground(new ColorDrawable(Color.TRANSPARENT));
                txtBasicBody.setTextColor(getResources().getColor(R.color.colorWhite));
                txtMeasurement.setTextColor(getResources().getColor(R.color.colorBlack));
                // addData must run before setRecyclerView because the merge loop indexes into the
                // freshly built row list.
                addData();
                setRecyclerView();

            }
        });

        relMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = false;
                isEdit=false;
                scrollMeasurement.setVisibility(View.VISIBLE);
                scrollBasicBody.setVisibility(View.GONE);
                relMeasurement.setBackground(getResources().getDrawable(R.drawable.corners2));
                relBasicBody.setBackground(new ColorDrawable(Color.TRANSPARENT));
                txtBasicBody.setTextColor(getResources().getColor(R.color.colorBlack));
                txtMeasurement.setTextColor(getResources().getColor(R.color.colorWhite));
                addData();
                setRecyclerView();
            }
        });

        // isSelect starts true, so the first build fills only the basic rows and the measurement
        // list stays empty.
        addData();
        setRecyclerView();


       // Each report method reads its own series from DBHelper, so a chart with no stored values
       // is left cleared.
       WeightReport();
       bodyFatReport();
       bodymuscleReport();




    }

    /**
     * Rebuilds the row list of the current tab from scratch, giving each row a color, icon and the
     * name from AppConstant at the same index.
     */
    private void addData() {
        // Clearing first keeps repeated tab taps from appending duplicate rows.
        if (isSelect) {
            if (bodyDataArrayList.size() > 0) {
                bodyDataArrayList.clear();
            }
            body = new Body(R.color.l1, R.drawable.scale, AppConstant.getBasicBodyData(0));
            bodyDataArrayList.add(body);
            body = new Body(R.color.l2, R.drawable.fat, AppConstant.getBasicBodyData(1));
            bodyDataArrayList.add(body);
            body = new Body(R.color.l3, R.drawable.muscle, AppConstant.getBasicBodyData(2));
            bodyDataArrayList.add(body);
        } else {
            // Measurement rows cycle through colors l1 to l6; the name index 0 to 12 is the type
            // code used when merging stored values.
            if (bodyMeasurementsArrayList.size() > 0) {
                bodyMeasurementsArrayList.clear();
            }
            body = new Body(R.color.l1, R.drawable.chest, AppConstant.getBodyMeasurements(0));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l2, R.drawable.shoulders, AppConstant.getBodyMeasurements(1));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l3, R.drawable.biceps_l, AppConstant.getBodyMeasurements(2));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l4, R.drawable.biceps_r, AppConstant.getBodyMeasurements(3));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l5, R.drawable.forearm_i, AppConstant.getBodyMeasurements(4));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l6, R.drawable.forearm_r, AppConstant.getBodyMeasurements(5));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l1, R.drawable.thigh_l, AppConstant.getBodyMeasurements(6));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l2, R.drawable.thigh_r, AppConstant.getBodyMeasurements(7));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l3, R.drawable.calf_l, AppConstant.getBodyMeasurements(8));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l4, R.drawable.calf_r, AppConstant.getBodyMeasurements(9));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l5, R.drawable.waist, AppConstant.getBodyMeasurements(10));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l6, R.drawable.hip, AppConstant.getBodyMeasurements(11));
            bodyMeasurementsArrayList.add(body);
            body = new Body(R.color.l1, R.drawable.butt, AppConstant.getBodyMeasurements(12));
            bodyMeasurementsArrayList.add(body);
        }
    }

    /**
     * Merges stored values into the rows of the current tab and attaches a new BodyAdapter to that
     * tab's RecyclerView.
     */
    private void setRecyclerView() {
        ArrayList<BodyDatamodel> bodyList = new ArrayList<>();
    if (isSelect) {
            // Each BodyDatamodel carries a type index, a value and a report date; the row with the
            // same index receives them.
            bodyList = dbHelper.getBodyDataList();

            // Resetting first makes rows without any stored entry show value 0 and date 0 rather
            // than values left from an earlier merge.
            for (int i=0; i<bodyDataArrayList.size(); i++) {
                bodyDataArrayList.get(i).setReport_date(0L);
                bodyDataArrayList.get(i).setValue((double) 0);
            }

            // For each row index i the first entry with type i wins; for example, entries of type
            // 1 with 18.5 and type 0 with 72.0 fill Fat with 18.5 and Weight with 72.0, while
            // Muscle stays 0.
            for (int i=0; i<bodyDataArrayList.size(); i++) {

                for (int j = 0; j < bodyList.size(); j++) {
                    if (bodyList.get(j).getType() == i) {
                        bodyDataArrayList.get(i).setReport_date(bodyList.get(j).getReport_date());
                        bodyDataArrayList.get(i).setValue(bodyList.get(j).getValue());
                        break;
                    }
                }
            }

        }



        else

        {
            bodyList = dbHelper.getMeasumentList();

            for (int i=0; i<bodyMeasurementsArrayList.size(); i++) {
                bodyMeasurementsArrayList.get(i).setReport_date(0L);
                bodyMeasurementsArrayList.get(i).setValue((double) 0);
            }

            for (int i=0; i<bodyMeasurementsArrayList.size(); i++) {

                for (int j = 0; j < bodyList.size(); j++) {
                    if (bodyList.get(j).getType() == i) {
                        bodyMeasurementsArrayList.get(i).setReport_date(bodyList.get(j).getReport_date());
                        bodyMeasurementsArrayList.get(i).setValue(bodyList.get(j).getValue());
                        break;
                    }
                }
            }
        }
        // The adapter field ends up pointing at the adapter of whichever tab was built last;
        // onActivityResult notifies that one.
        if (isSelect) {

            // The activity is passed as the Senddatabody callback, so row actions reach sendPos
            // and openActivty.
            adapter = new BodyAdapter(this, bodyDataArrayList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {

            adapter = new BodyAdapter(this, bodyMeasurementsArrayList, this);
            bodyMeasureRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The measurement list sits inside a scrolling layout, so it is not marked as fixed
            // size.
            bodyMeasureRecyclerView.setHasFixedSize(false);
            bodyMeasureRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Installs the toolbar as the action bar with the body data title; the navigation icon acts as
     * the back button.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.body_data));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bmi_menu, menu);
        return true;
    }

    /**
     * The BMI menu item opens BmiCalculator with FLAG_ACTIVITY_CLEAR_TOP, so an instance already
     * in the back stack is brought forward with the activities above it removed; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.bmiMenu) {
            Intent intent = new Intent(BodyActivity.this, BmiCalculator.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter for a row tap with the row position and its current value and date;
     * opens the edit dialog.
     */
    @Override
    public void sendPos(int pos, Double value, long report_date) {

        openDialog(pos, value, report_date);
    }

    /**
     * Opens the history screen for one row; the request code AppConstant.BODY is the one
     * onActivityResult checks for deletions.
     */
    @Override
    public void openActivty(int i, String exename) {
        Intent intent=new Intent(BodyActivity.this,BodyHistoryActivity.class);
        intent.putExtra("position",i);
        intent.putExtra("Exename",exename);
        startActivityForResult(intent,AppConstant.BODY);

    }

    /**
     * Required by Senddatabody; this screen does nothing with it.
     */
    @Override
    public void AddSet(boolean b) {

    }

    /**
     * Builds the entry dialog for one row: the value field starts at the row's value and the date
     * at the current moment, and saving writes through saveData.
     */
    @SuppressLint("SetTextI18n")
    private void openDialog(int pos, Double rowValue, long report_date) {
        // A new dialog is made on each call, and the view fields below are rebound to it.
        bodyDataDialog = new Dialog(this);
        bodyDataDialog.setContentView(R.layout.add_data_dialog);
        bodyDataDialog.setCancelable(true);
        Window window = bodyDataDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // A transparent window background lets the dialog layout's own shape show; the window
            // is sized full width, height wrapping its content.
            bodyDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Shown before the views are looked up; findViewById on a Dialog returns views of its
        // content set above.
        bodyDataDialog.show();

        FloatingActionButton fabClose;
        Button save;
        fabClose = bodyDataDialog.findViewById(R.id.fabClose);
        save = bodyDataDialog.findViewById(R.id.btnSave);
        et_date = bodyDataDialog.findViewById(R.id.et_date);
        et_data = bodyDataDialog.findViewById(R.id.et_data);
        title = bodyDataDialog.findViewById(R.id.title);
        name = bodyDataDialog.findViewById(R.id.name);
        img_plus = bodyDataDialog.findViewById(R.id.img_plus);
        img_minus = bodyDataDialog.findViewById(R.id.img_minus);

        // Concatenation shows the raw double, for example 72.5 as "72.5" and a row without data as
        // "0.0".
        value[0]=rowValue;
        et_data.setText(""+value[0]);

        // Plus adds 0.1: with an empty field it steps from the held value, otherwise it parses the
        // field first, so "70" becomes 70.1 formatted with AppConstant.decimalFormat.
        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_data.getText().toString().trim().isEmpty()) {
                    value[0] = value[0] + 0.1;
                    et_data.setText(AppConstant.decimalFormat.format(value[0]));

                } else {
                    value[0] = AppConstant.parseDoubleOrZero(et_data.getText().toString());
                    value[0] = value[0] + 0.1;
                    et_data.setText(AppConstant.decimalFormat.format(value[0]));
                }
            }
        });

        // Minus parses the field and steps down by 0.1 only while the parsed value is above 0, so
        // 0 stays 0.
        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_data.getText().toString() != null) {
                    value[0] = AppConstant.parseDoubleOrZero(et_data.getText().toString());
                    if (value[0] > 0) {
                        value[0] = value[0] - 0.1;
                        et_data.setText(AppConstant.decimalFormat.format(value[0]));
                    }
                }


            }
        });


        // The title text later selects which stored field saveData writes, so row names must equal
        // the switch case labels there.
        if (isSelect)
        {
            name.setText(bodyDataArrayList.get(pos).getExercisename());
            title.setText(bodyDataArrayList.get(pos).getExercisename());
        }
        else
            {

            name.setText(bodyMeasurementsArrayList.get(pos).getExercisename());
            title.setText(bodyMeasurementsArrayList.get(pos).getExercisename());
        }


        // A new Calendar each time resets the date to now, so a date picked in an earlier dialog
        // does not carry over.
        calendar = Calendar.getInstance();
            et_date.setText(AppConstant.getFormattedDate(calendar.getTimeInMillis(), new SimpleDateFormat(AppConstant.getDatePattern(BodyActivity.this))));
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalendar();
            }
        });

        // Save requires a non-blank field; otherwise a toast is shown and the dialog stays open.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_data.getText().toString().trim().isEmpty())
                {
                    // The row object in the list gets the new value and date before the database
                    // write, then saveData reloads all rows from the database.
                    value[0] = AppConstant.parseDoubleOrZero(et_data.getText().toString());
                    bodyDataDialog.dismiss();
                    if (isSelect)
                    {
                        bodyDataArrayList.get(pos).setData(value[0]);
                        if(calendar!=null)
                        {
                            bodyDataArrayList.get(pos).setDate(AppConstant.getTimeinMilliWithoutTime(calendar));
                        }

                    }

                    else
                        {
                        bodyMeasurementsArrayList.get(pos).setData(value[0]);
                            if(calendar!=null) {
                                bodyMeasurementsArrayList.get(pos).setDate(AppConstant.getTimeinMilliWithoutTime(calendar));
                            }
                    }

                    saveData(value[0]);
                }

                else
                    {
                        // Blank input only shows a message; nothing is written and the dialog
                        // remains.
                        Toast.makeText(BodyActivity.this, "Enter value",Toast.LENGTH_SHORT).show();
                    }


            }
        });

        // Closing discards the edit; value[0] and calendar keep what they held until the next
        // dialog resets them.
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bodyDataDialog.dismiss();

            }
        });

    }

    /**
     * Finds a stored record of the current tab whose date formats to the same string under
     * AppConstant.DATE_FORMAT_1 as the chosen date, and sets isEdit accordingly.
     */
    public void getBasicData()
    {
        // Reads the calendar set by openDialog, so it must run after a dialog has been opened.
        long date= AppConstant.getTimeinMilliWithoutTime(calendar);
        isEdit=false;
        if (isSelect)
        {
            basicBodyDataModels= dbHelper.getBasicBodyData();
            // isEdit ends true only on a match because the loop breaks there; any miss resets it
            // to false, and an empty list leaves it false from the line above.
            for (int i=0;i<basicBodyDataModels.size();i++)
            {
                if(AppConstant.getFormattedDate(basicBodyDataModels.get(i).getDate(),AppConstant.DATE_FORMAT_1).equals(AppConstant.getFormattedDate(date, AppConstant.DATE_FORMAT_1)))
                {
                    // only the record of the selected day is edited
                    tempBodyDataModels.clear();
                    // On a miss the temp list is not cleared and may hold an older record, but it
                    // is read only when isEdit is true.
                    tempBodyDataModels.add(basicBodyDataModels.get(i));
                    isEdit=true;
                    break;

                }
                else
                {
                    isEdit=false;
                }
            }

        }
        else
            {
            // Same search over body measurement records, filling tempBodyMeasurementsModels
            // instead.
            bodyMeasurementsModels= dbHelper.getBodyMeasurements();
            for (int i=0;i<bodyMeasurementsModels.size();i++)
            {
                if(AppConstant.getFormattedDate(bodyMeasurementsModels.get(i).getDate(),AppConstant.DATE_FORMAT_1).equals(AppConstant.getFormattedDate(date, AppConstant.DATE_FORMAT_1)))
                {
                    tempBodyMeasurementsModels.clear();
                    tempBodyMeasurementsModels.add(bodyMeasurementsModels.get(i));
                    isEdit=true;
                    break;
                }
                else
                    {
                    isEdit=false;
                }
            }
        }


    }


    /**
     * Rebuilds the chart named by a dialog title; titles other than Weight, Fat and Muscle change
     * no chart.
     */
    public void refreshChart(String type) {
        switch (type) {
            case "Weight":
                WeightReport();

                break;
            case "Fat":
               bodyFatReport();
                break;
            case "Muscle":
                bodymuscleReport();

                break;
            default:
                break;

        }
    }

    /**
     * Writes value into the field named by the dialog title, updating the record of the chosen
     * date if one exists or adding a new one, then rebuilds the list.
     */
    private void saveData(Double value) {

        if (isSelect)
        {
            // Must come first: it sets isEdit and the temp list that the branches below rely on.
            getBasicData();
            if (!isEdit)
            {
                // A new record uses the date value both as its id and as its date; the other
                // fields are left at the model's defaults.
                basicBodyDataModel = new BasicBodyDataModel();
                long date= AppConstant.getTimeinMilliWithoutTime(calendar);
                basicBodyDataModel.setBb_id(date);
                basicBodyDataModel.setDate(date);
                // A title matching no case sets no field, yet the record is still added.
                switch (title.getText().toString())
                {

                    case "Weight":
                        basicBodyDataModel.setWeight(value);
                        break;
                    case "Fat":
                        basicBodyDataModel.setFat(value);
                        break;
                    case "Muscle":
                        basicBodyDataModel.setMuscle(value);
                        break;
                    default:
                        break;
                }
                // Only the basic tab redraws a chart, and only the one matching the title.
                dbHelper.addBasicBodyData(basicBodyDataModel);
                refreshChart(title.getText().toString());
            }


            else {
                // In edit mode the matched record from getBasicData is changed in place and
                // written back, keeping its other fields.
                switch (title.getText().toString())
                {

                    case "Weight":
                        tempBodyDataModels.get(0).setWeight(value);
                        basicBodyDataModel.setWeight(value);
                        break;

                    case "Fat":
                        tempBodyDataModels.get(0).setFat(value);
                        break;
                    case "Muscle":
                        tempBodyDataModels.get(0).setMuscle(value);
                        break;
                    default:
                        break;

                }
                dbHelper.updateBasicBodyData(tempBodyDataModels.get(0));
                refreshChart(title.getText().toString());
            }
        }
        else
            {
            // Measurements use the same add-or-update rule, keyed by the chosen date and the
            // dialog title.
            getBasicData();
            if (!isEdit)
            {
                bodyMeasurementsModel = new BodyMeasurementsModel();
                long date= AppConstant.getTimeinMilliWithoutTime(calendar);
                bodyMeasurementsModel.setBm_id(date);
                bodyMeasurementsModel.setDate(date);
                switch (title.getText().toString())
                {

                    case "Chest":
                        bodyMeasurementsModel.setChest(value);
                        break;
                    case "Shoulders":
                        bodyMeasurementsModel.setShoulders(value);
                        break;
                    case "Biceps(L)":
                        bodyMeasurementsModel.setBiceps_left(value);
                        break;
                    case "Biceps(R)":
                        bodyMeasurementsModel.setBiceps_right(value);
                        break;
                    case "Forearm(L)":
                        bodyMeasurementsModel.setForearm_left(value);
                        break;
                    case "Forearm(R)":
                        bodyMeasurementsModel.setForearm_right(value);
                        break;
                    case "Thigh(L)":
                        bodyMeasurementsModel.setThigh_left(value);
                        break;
                    case "Thigh(R)":
                        bodyMeasurementsModel.setThigh_right(value);
                        break;
                    case "Calf(L)":
                        bodyMeasurementsModel.setCalf_left(value);
                        break;
                    case "Calf(R)":
                        bodyMeasurementsModel.setCalf_right(value);
                        break;
                    case "Waist":
                        bodyMeasurementsModel.setWaist(value);
                        break;
                    case "Hip":
                        bodyMeasurementsModel.setHip(value);
                        break;
                    case "Butt":
                        bodyMeasurementsModel.setButt(value);
                        break;
                    default:
                        break;
                }
                // No chart follows this write, since the screen has charts only for weight, fat
                // and muscle.
                dbHelper.addBodyMeasurements(bodyMeasurementsModel);

            }
            else
                {
                    switch (title.getText().toString())
                    {

                        case "Chest":
                            tempBodyMeasurementsModels.get(0).setChest(value);
                            break;
                        case "Shoulders":
                            tempBodyMeasurementsModels.get(0).setShoulders(value);
                            break;
                        case "Biceps(L)":
                            tempBodyMeasurementsModels.get(0).setBiceps_left(value);
                            break;
                        case "Biceps(R)":
                            tempBodyMeasurementsModels.get(0).setBiceps_right(value);
                            break;
                        case "Forearm(L)":
                            tempBodyMeasurementsModels.get(0).setForearm_left(value);
                            break;
                        case "Forearm(R)":
                            tempBodyMeasurementsModels.get(0).setForearm_right(value);
                            break;
                        case "Thigh(L)":
                            tempBodyMeasurementsModels.get(0).setThigh_left(value);
                            break;
                        case "Thigh(R)":
                            tempBodyMeasurementsModels.get(0).setThigh_right(value);
                            break;
                        case "Calf(L)":
                            tempBodyMeasurementsModels.get(0).setCalf_left(value);
                            break;
                        case "Calf(R)":
                            tempBodyMeasurementsModels.get(0).setCalf_right(value);
                            break;
                        case "Waist":
                            tempBodyMeasurementsModels.get(0).setWaist(value);
                            break;
                        case "Hip":
                            tempBodyMeasurementsModels.get(0).setHip(value);
                            break;
                        case "Butt":
                            tempBodyMeasurementsModels.get(0).setButt(value);
                            break;
                        default:
                            break;

                    }
                    dbHelper.updateBodyMeasurements(tempBodyMeasurementsModels.get(0));
                }

        }
        // Reloads the rows of the current tab from the database so the list shows the saved value.
        setRecyclerView();
    }

    /**
     * The picker opens on today; calendar keeps the date shown until a new one is set.
     */
    private void openCalendar() {
        // Only the picker's starting day comes from today; the chosen date is written into the
        // shared calendar field.
        Calendar today = Calendar.getInstance();
        int mYear = today.get(Calendar.YEAR);
        int mMonth = today.get(Calendar.MONTH);
        int mDay = today.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The three fields are all set before any read, so the calendar recomputes
                        // once from the picked year, month and day. The time of day stays at the
                        // moment openDialog ran and is stripped later by
                        // getTimeinMilliWithoutTime.
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.YEAR, year);
                        et_date.setText(AppConstant.getFormattedDate(calendar.getTimeInMillis(), new SimpleDateFormat(AppConstant.getDatePattern(BodyActivity.this))));

                    }
                }, mYear, mMonth, mDay);
        // The maximum is one second before now, so future days cannot be picked while today still
        // can.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    /**
     * Handles returns from the history screen: when it reports a deletion, rows of the named type
     * are merged again from the database and the adapter is notified.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, as when the user leaves with no result set, changes nothing.
        if(data!=null)
        {
            if (requestCode==AppConstant.BODY) {
                ArrayList<BodyDatamodel> bodyList = new ArrayList<>();
                // Only a true "delete" extra triggers a reload; without it the rows keep their
                // values.
                boolean delete = data.getBooleanExtra("delete", false);
                if (delete) {
                    String type = data.getStringExtra("type");
                    // A "body_measurements" type (any letter case) refreshes measurement rows; any
                    // other type refreshes basic rows.
                    if (type.equalsIgnoreCase("body_measurements")) {
                        bodyList = dbHelper.getMeasumentList();
                        for (int i = 0; i < bodyMeasurementsArrayList.size(); i++) {
                            bodyMeasurementsArrayList.get(i).setReport_date(0L);
                            bodyMeasurementsArrayList.get(i).setValue((double) 0);
                        }


                        for (int i = 0; i < bodyMeasurementsArrayList.size(); i++) {

                            for (int j = 0; j < bodyList.size(); j++) {
                                if (bodyList.get(j).getType() == i) {
                                    bodyMeasurementsArrayList.get(i).setReport_date(bodyList.get(j).getReport_date());
                                    bodyMeasurementsArrayList.get(i).setValue(bodyList.get(j).getValue());
                                    break;
                                }
                            }
                        }
                    }
                    else
                        {
                        // Same reset-then-merge as setRecyclerView, so a row whose entries were
                        // all removed drops back to 0.
                        bodyList = dbHelper.getBodyDataList();
                        for (int i = 0; i < bodyDataArrayList.size(); i++) {
                            bodyDataArrayList.get(i).setReport_date(0L);
                            bodyDataArrayList.get(i).setValue((double) 0);
                        }

                        for (int i = 0; i < bodyDataArrayList.size(); i++) {

                            for (int j = 0; j < bodyList.size(); j++) {
                                if (bodyList.get(j).getType() == i) {
                                    bodyDataArrayList.get(i).setReport_date(bodyList.get(j).getReport_date());
                                    bodyDataArrayList.get(i).setValue(bodyList.get(j).getValue());
                                    break;
                                }
                            }
                        }
                        // Basic data feeds the charts, so all three are rebuilt after a deletion
                        // there.
                        WeightReport(); bodyFatReport(); bodymuscleReport();
                    }
                    // Notifies whichever adapter setRecyclerView built last, which shares the row
                    // objects changed above.
                    adapter.notifyDataSetChanged();

                }
            }

        }



    }

    /**
     * Rebuilds the weight chart from DBHelper chart data; fatlinechart and musclelinechart follow
     * the same steps with their own series.
     */
    public void WeightReport()
    {

        // Clearing limit lines and data first keeps an earlier build from showing through when the
        // series is empty or shorter.
        weightlinechart.getAxisRight().removeAllLimitLines();
        weightlinechart.getAxisLeft().removeAllLimitLines();
        weightlinechart.clear();

        // Resetting the fixed axis range lets a new maximum take effect; otherwise the last ymax
        // would stay in force.
        weightlinechart.getAxisLeft().resetAxisMaximum();
        weightlinechart.getAxisLeft().resetAxisMinimum();
        weightlinechart.getAxisRight().resetAxisMaximum();
        weightlinechart.getAxisRight().resetAxisMinimum();

        weightlinechart.setDrawGridBackground(false);
        weightlinechart.getDescription().setEnabled(false);
        weightlinechart.getLegend().setEnabled(false);
        weightlinechart.getAxisLeft().setDrawAxisLine(false);
        weightlinechart.getAxisRight().setDrawAxisLine(false);
        weightlinechart.getAxisLeft().setTextColor(getResources().getColor(R.color.charttextcolor));
        weightlinechart.getXAxis().setTextColor(getResources().getColor(R.color.charttextcolor));
        weightlinechart.getLegend().setTextColor(getResources().getColor(R.color.charttextcolor));
        weightlinechart.setNoDataTextColor(getResources().getColor(R.color.chartHeaderColor));

        weightlinechart.setTouchEnabled(true);
        weightlinechart.setPinchZoom(true);
        weightlinechart.getXAxis().enableGridDashedLine(10, 10, 0);
        weightlinechart.getAxisRight().setEnabled(false);

        // An empty series returns here, leaving the chart cleared so it shows its no-data text in
        // chartHeaderColor.
        weightlist = dbHelper.getChartData("weight");

        if(weightlist.size()==0)
        {
            return;
        }

        // Points are spaced by list position, not by date: x is the index i and y the measured
        // value, and the map lets the axis formatter turn i back into a label.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < weightlist.size(); i++)
        {
            linkedHashMapW.put(i,weightlist.get(i));
            values.add(new Entry(i, (float) weightlist.get(i).getMeas_value()));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "Weight");
        // Horizontal bezier mode draws a smoothed curve through the points.
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10, 5, 0);

        set1.setColor(getResources().getColor(R.color.endcolor));
        set1.setCircleColor(getResources().getColor(R.color.endcolor));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        set1.setFormSize(15.f);
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);


        // On versions before API 18 the fill color is set explicitly here; on later versions the
        // data set keeps its default fill.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set1.setFillColor(getResources().getColor(R.color.endcolor));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Point labels use MyValueFormatterDec, so points with 0 or less get no label.
        data.setValueFormatter(new MyValueFormatterDec());

        // Viewport moves before setData; the moves after setData below set the final position.
        weightlinechart.moveViewToX(values.size());
        weightlinechart.fitScreen();
        weightlinechart.setData(data);

        weightlinechart.invalidate();

        // The checks hold here because the empty case returned above and data was just set.
        if (weightlist.size() > 0 && weightlinechart.getData() != null) {
            // Axis style: X-Axis
            final XAxis xAxis = weightlinechart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Axis labels come from the index-to-ChartData map filled in the loop above.
            xAxis.setValueFormatter(new MyAxisValueFormatter(linkedHashMapW));
            xAxis.setGranularityEnabled(true);

            // At most ten points are visible at once; with more, the chart can be scrolled and
            // pinch-zoomed.
            weightlinechart.setVisibleXRangeMaximum(10f);
            weightlinechart.moveViewToX(5f);

            float ymax;
            // If the maximum cannot be read, the method stops with the x axis styled but the y
            // range left automatic.
            try {
                ymax = weightlinechart.getData().getYMax();
            } catch (Exception e) {
                return;
            }
            // Ten units of headroom above the highest point; a top value of 82.4 gives an axis
            // from 0 to 92.4.
            ymax += 10;
            YAxis leftAxis = weightlinechart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(ymax);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Labels are truncated to whole numbers with the unit from AppPref: 92.4 shows
                    // as "92 kg" when the preference is "kg", otherwise "92 lbs".
                    return (int) value + ("kg".equals(AppPref.getWeightFormat(context)) ? " kg" : " lbs");
                }
            });
            leftAxis.setDrawZeroLine(false);
        }

    }

    /**
     * Builds the fat chart from the "fat" series with the same steps and scaling as the weight
     * chart.
     */
    public void bodyFatReport()
    {

        fatlinechart.getAxisRight().removeAllLimitLines();
        fatlinechart.getAxisLeft().removeAllLimitLines();
        fatlinechart.clear();

        fatlinechart.getAxisLeft().resetAxisMaximum();
        fatlinechart.getAxisLeft().resetAxisMinimum();
        fatlinechart.getAxisRight().resetAxisMaximum();
        fatlinechart.getAxisRight().resetAxisMinimum();

        fatlinechart.setDrawGridBackground(false);
        fatlinechart.getDescription().setEnabled(false);
        fatlinechart.getLegend().setEnabled(false);
        fatlinechart.getAxisLeft().setDrawAxisLine(false);
        fatlinechart.getAxisRight().setDrawAxisLine(false);
        fatlinechart.getAxisLeft().setTextColor(getResources().getColor(R.color.charttextcolor));
        fatlinechart.getXAxis().setTextColor(getResources().getColor(R.color.charttextcolor));
        fatlinechart.getLegend().setTextColor(getResources().getColor(R.color.charttextcolor));
        fatlinechart.setNoDataTextColor(getResources().getColor(R.color.chartHeaderColor));

        fatlinechart.setTouchEnabled(true);
        fatlinechart.setPinchZoom(true);
        fatlinechart.getXAxis().enableGridDashedLine(10, 10, 0);
        fatlinechart.getAxisRight().setEnabled(false);

        // An empty series returns after clearing, so the chart shows its no-data text.
        fatlist = dbHelper.getChartData("fat");

        if(fatlist.size()==0)
        {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < fatlist.size(); i++) {
            linkedHashMapF.put(i,fatlist.get(i));
            values.add(new Entry(i, (float) fatlist.get(i).getMeas_value()));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "fat");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10, 5, 0);

        set1.setColor(getResources().getColor(R.color.endcolor));
        set1.setCircleColor(getResources().getColor(R.color.endcolor));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        set1.setFormSize(15.f);
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set1.setFillColor(getResources().getColor(R.color.endcolor));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());

        fatlinechart.moveViewToX(values.size());
        fatlinechart.fitScreen();
        fatlinechart.setData(data);

        fatlinechart.invalidate();

        if (fatlist.size() > 0 && fatlinechart.getData() != null) {
            // Axis style: X-Axis
            final XAxis xAxis = fatlinechart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Uses its own map, linkedHashMapF, so fat labels never read weight or muscle entries.
            xAxis.setValueFormatter(new MyAxisValueFormatter(linkedHashMapF));
            xAxis.setGranularityEnabled(true);

            fatlinechart.setVisibleXRangeMaximum(10f);
            fatlinechart.moveViewToX(5f);

            float ymax;
            try {
                ymax = fatlinechart.getData().getYMax();
            } catch (Exception e) {
                return;
            }
            ymax += 10;
            YAxis leftAxis = fatlinechart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(ymax);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Fat axis labels are whole numbers without a unit; 18.7 shows as "18".
                    return (int) value + "";
                }
            });
            leftAxis.setDrawZeroLine(false);
        }

    }

    /**
     * Builds the muscle chart from the "muscle" series with the same steps and scaling as the
     * weight chart.
     */
    public void bodymuscleReport()
    {

        musclelinechart.getAxisRight().removeAllLimitLines();
        musclelinechart.getAxisLeft().removeAllLimitLines();
        musclelinechart.clear();

        musclelinechart.getAxisLeft().resetAxisMaximum();
        musclelinechart.getAxisLeft().resetAxisMinimum();
        musclelinechart.getAxisRight().resetAxisMaximum();
        musclelinechart.getAxisRight().resetAxisMinimum();

        musclelinechart.setDrawGridBackground(false);
        musclelinechart.getDescription().setEnabled(false);
        musclelinechart.getLegend().setEnabled(false);
        musclelinechart.getAxisLeft().setDrawAxisLine(false);
        musclelinechart.getAxisRight().setDrawAxisLine(false);
        musclelinechart.getAxisLeft().setTextColor(getResources().getColor(R.color.charttextcolor));
        musclelinechart.getXAxis().setTextColor(getResources().getColor(R.color.charttextcolor));
        musclelinechart.getLegend().setTextColor(getResources().getColor(R.color.charttextcolor));
        musclelinechart.setNoDataTextColor(getResources().getColor(R.color.chartHeaderColor));

        musclelinechart.setTouchEnabled(true);
        musclelinechart.setPinchZoom(true);
        musclelinechart.getXAxis().enableGridDashedLine(10, 10, 0);
        musclelinechart.getAxisRight().setEnabled(false);

        // An empty series returns after clearing, so the chart shows its no-data text.
        musclelist = dbHelper.getChartData("muscle");

        if(musclelist.size()==0)
        {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < musclelist.size(); i++) {
            linkedHashMapM.put(i,musclelist.get(i));
            values.add(new Entry(i, (float) musclelist.get(i).getMeas_value()));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "muscle");
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10, 5, 0);

        set1.setColor(getResources().getColor(R.color.endcolor));
        set1.setCircleColor(getResources().getColor(R.color.endcolor));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        set1.setFormSize(15.f);
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set1.setFillColor(getResources().getColor(R.color.endcolor));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());

        musclelinechart.moveViewToX(values.size());
        musclelinechart.fitScreen();
        musclelinechart.setData(data);

        musclelinechart.invalidate();

        if (musclelist.size() > 0 && musclelinechart.getData() != null) {
            // Axis style: X-Axis
            final XAxis xAxis = musclelinechart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Labels read linkedHashMapM, filled from the muscle series in the loop above.
            xAxis.setValueFormatter(new MyAxisValueFormatter(linkedHashMapM));
            xAxis.setGranularityEnabled(true);

            musclelinechart.setVisibleXRangeMaximum(10f);
            musclelinechart.moveViewToX(5f);

            float ymax;
            try {
                ymax = musclelinechart.getData().getYMax();
            } catch (Exception e) {
                return;
            }
            ymax += 10;
            YAxis leftAxis = musclelinechart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setAxisMaximum(ymax);
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Muscle axis labels are whole numbers without a unit.
                    return (int) value + "";
                }
            });
            leftAxis.setDrawZeroLine(false);
        }

    }

    /**
     * Point label formatter shared by all three charts; a new instance is made per build.
     */
    public class MyValueFormatterDec implements IValueFormatter
    {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Values of 0 or below give an empty label, so zero points carry no number.
            double yValue = value;
            if (yValue <= 0)
                return "";
            else
            {

                // US symbols make the decimal separator a dot whatever the device locale.
                DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
                DecimalFormat df;

                // Up to two decimals with trailing zeros dropped: 72.456 shows as "72.46" and 70.0
                // as "70".
                df = new DecimalFormat("######.##", symbols);
                return "" + df.format(yValue);
            }
        }
    }
}
