/*
 * Shows a two-tab body tracking screen: one list of three basic body values and one of thirteen
 * measurements, with each row showing its latest stored value and date. The isSelect flag marks
 * the active tab and steers every later step: which rows addData builds, which query
 * setRecyclerView runs, and which list and table the dialog writes to. A row tap comes back
 * through the Senddatabody callbacks and opens the entry dialog. On save, saveData asks
 * getBasicData whether a record for the chosen day exists, inserts or updates one field, then
 * reloads the list. The calendar field is set when the dialog opens and is read by the date picker
 * and the save path, so saving relies on the dialog having opened first.
 */
package com.galdator.gymworkout.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.Senddatabody;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BmiCalculator;
import com.galdator.gymworkout.activity.BodyHistoryActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.adapter.BodyAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.BasicBodyDataModel;
import com.galdator.gymworkout.model.Body;
import com.galdator.gymworkout.model.BodyDatamodel;
import com.galdator.gymworkout.model.BodyList;
import com.galdator.gymworkout.model.BodyMeasurementsModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the Senddatabody listener handed to each BodyAdapter, so adapter rows call back into
 * sendPos and openActivty here.
 */
public class BodyFragment extends Fragment implements Senddatabody {
    View view;
    private RecyclerView recyclerView;
    private RecyclerView bodyMeasureRecyclerView;
    private Toolbar toolbar;
    private RelativeLayout relBasicBody, relMeasurement;

    /**
     * True while the basic body tab is active and false for measurements; it starts on the basic
     * tab and only the two tab click handlers flip it.
     */
    boolean isSelect = true;
    private ScrollView scrollBasicBody;
    private LinearLayout scrollMeasurement;
    private TextView txtBasicBody;
    private TextView txtMeasurement;
    BodyAdapter adapter;
    Body body;

    /**
     * Row lists for the two tabs, rebuilt by addData; a row's index is also the type number it is
     * matched against in stored data.
     */
    ArrayList<Body> bodyMeasurementsArrayList;
    ArrayList<Body> bodyDataArrayList;
    /**
     * Single-element array so the dialog's anonymous click listeners can both read and overwrite
     * the working value, which a captured local variable would not allow.
     */
    double value[] = {0};
    Dialog bodyDataDialog;
    /**
     * Day chosen in the dialog: reset to now each time openDialog runs, moved by the date picker,
     * and read by getBasicData and saveData; it stays null until the first dialog opens.
     */
    Calendar calendar;
    private TextView et_date;
    private EditText et_data;
    private TextView title, name;
    private ImageView img_plus, img_minus;
    DBHelper dbHelper;
    /**
     * Set by getBasicData: true when a stored record already exists for the chosen day, which
     * makes saveData update that record instead of inserting a new one.
     */
    boolean isEdit = false;
    BasicBodyDataModel basicBodyDataModel;
    BodyMeasurementsModel bodyMeasurementsModel;
    ArrayList<BodyList> previousList = new ArrayList<>();
    private String []bodylist = {"Weight", "Fat", "Muscle"};
    private String []mesurmentlist = {"Chest", "Shoulders", "Biceps(L)", "Biceps(R)", "Forearm(L)", "Forearm(R)",
            "Thigh(L)", "Thigh(R)", "Calf(L)", "Calf(R)", "Waist", "Hip", "Butt"};

    /**
     * Full lists read from the database, plus the record matched for the chosen day; after a match
     * the temp list holds exactly that one record.
     */
    ArrayList<BasicBodyDataModel> basicBodyDataModels;
    ArrayList<BasicBodyDataModel> tempBodyDataModels;
    ArrayList<BodyMeasurementsModel> bodyMeasurementsModels;
    ArrayList<BodyMeasurementsModel> tempBodyMeasurementsModels;

    String table_name = "";

    public BodyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init runs before setToolbar because setToolbar uses the toolbar view that init looks up.
        view = inflater.inflate(R.layout.fragment_body, container, false);

        init();
        setToolbar();
        onBackpress();
        return view;
    }

    /**
     * Creates the database helper and lists, binds the views, wires the two tab switches and fills
     * the basic tab, which is shown first because isSelect starts true.
     */
    private void init() {
        dbHelper = new DBHelper(getActivity());

        basicBodyDataModel = new BasicBodyDataModel();
        bodyMeasurementsModel = new BodyMeasurementsModel();

        basicBodyDataModels = new ArrayList<>();
        tempBodyDataModels = new ArrayList<>();

        bodyMeasurementsModels = new ArrayList<>();
        tempBodyMeasurementsModels = new ArrayList<>();

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        bodyMeasureRecyclerView = view.findViewById(R.id.bodyMeasureRecyclerView);
        relBasicBody = view.findViewById(R.id.relBasicBody);
        relMeasurement = view.findViewById(R.id.relMeasurement);
        scrollBasicBody = view.findViewById(R.id.scrollBasicBody);
        scrollMeasurement = view.findViewById(R.id.scrollMeasurement);
        txtBasicBody = view.findViewById(R.id.txtBasicBody);
        txtMeasurement = view.findViewById(R.id.txtMeasurement);
        bodyDataArrayList = new ArrayList<>();
        bodyMeasurementsArrayList = new ArrayList<>();

        relBasicBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs clears isEdit so no edit state carries over from the other tab's
                // table.
                isSelect = true;
                isEdit = false;
                scrollBasicBody.setVisibility(View.VISIBLE);
                scrollMeasurement.setVisibility(View.GONE);
                relBasicBody.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                relMeasurement.setBackground(new ColorDrawable(Color.TRANSPARENT));
                txtBasicBody.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                txtMeasurement.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                // Rows are rebuilt before binding so the adapter gets the list for the tab just
                // chosen.
                addData();
                setRecyclerView();
            }
        });

        relMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelect = false;
                isEdit = false;
                scrollMeasurement.setVisibility(View.VISIBLE);
                scrollBasicBody.setVisibility(View.GONE);
                relMeasurement.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                relBasicBody.setBackground(new ColorDrawable(Color.TRANSPARENT));
                txtBasicBody.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));
                txtMeasurement.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
                addData();
                setRecyclerView();
            }
        });
        // Initial fill for the default basic tab.
        addData();
        setRecyclerView();

    }

    /**
     * Clears and refills the active tab's row list, so repeated tab switches never duplicate rows.
     * Row order fixes each row's type index, for example Chest is 0 and Butt is 12, which are the
     * same numbers saveData's title switches produce. Row colours cycle through l1 to l6.
     */
    private void addData() {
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


    private void setRecyclerView() {
        // These locals shadow the fields of the same names and hold a different model type; the
        // fields themselves are left untouched here.
        ArrayList<BodyDatamodel> basicBodyDataModels = new ArrayList<>();
        ArrayList<BodyDatamodel> bodyMeasurementsModels = new ArrayList<>();
        if (isSelect) {
            basicBodyDataModels = dbHelper.getBodyDataList();
            // Each row is zeroed first, so a row with no stored entry shows 0 instead of a value
            // left over from an earlier pass.
            for (int i = 0; i < bodyDataArrayList.size(); i++) {
                bodyDataArrayList.get(i).setReport_date(0L);
                bodyDataArrayList.get(i).setValue(0.0);
            }

            // For each row, the first entry whose type equals the row index wins and the inner
            // loop stops. For example, with entries of types 1, 0, 0 in that order, row 0 takes
            // the second entry and row 2 stays at zero.
            for (int i = 0; i < bodyDataArrayList.size(); i++) {
                for (int j = 0; j < basicBodyDataModels.size(); j++) {
                    if (basicBodyDataModels.get(j).getType() == i) {
                        bodyDataArrayList.get(i).setReport_date(basicBodyDataModels.get(j).getReport_date());
                        bodyDataArrayList.get(i).setValue(basicBodyDataModels.get(j).getValue());
                        break;
                    }
                }
            }

        } else {
            bodyMeasurementsModels = dbHelper.getMeasumentList();

            for (int i = 0; i < bodyMeasurementsArrayList.size(); i++) {
                bodyMeasurementsArrayList.get(i).setReport_date(0L);
                bodyMeasurementsArrayList.get(i).setValue(0.0);
            }

            for (int i = 0; i < bodyMeasurementsArrayList.size(); i++) {
                for (int j = 0; j < bodyMeasurementsModels.size(); j++) {
                    if (bodyMeasurementsModels.get(j).getType() == i) {
                        bodyMeasurementsArrayList.get(i).setReport_date(bodyMeasurementsModels.get(j).getReport_date());
                        bodyMeasurementsArrayList.get(i).setValue(bodyMeasurementsModels.get(j).getValue());
                        break;
                    }
                }
            }

        }
        // A new adapter is built on every call, with this fragment passed as its callback target.
        if (isSelect) {
            adapter = new BodyAdapter(getActivity(), bodyDataArrayList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new BodyAdapter(getActivity(), bodyMeasurementsArrayList, this);
            bodyMeasureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            bodyMeasureRecyclerView.setHasFixedSize(false);
            bodyMeasureRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * The cast needs an AppCompatActivity host; the navigation icon leads back to MainActivity the
     * same way the back key does.
     */
    private void setToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment();
            }
        });
    }

    /**
     * Starts MainActivity in a fresh task: NEW_TASK together with CLEAR_TASK removes every
     * activity already in the task, so MainActivity is left as the only one.
     */
    private void replaceFragment() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onBackpress() {
        // The root view has to be focusable in touch mode and hold focus, or key events would not
        // reach its key listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press triggers one navigation; the down
                // event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    replaceFragment();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.bmi_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bmiMenu) {
            Intent intent = new Intent(getActivity(), BmiCalculator.class);
            // If BmiCalculator is already in the back stack, the activities above it are cleared
            // and it is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendPos(int pos, Double value, long date) {
        openDialog(pos, value, date);
    }

    @Override
    public void openActivty(int position , String exeName) {
        // The extras are keyed "position" and "Exename"; the receiving screen has to read those
        // exact keys.
        Intent intent = new Intent(getActivity(), BodyHistoryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("Exename", exeName);
        startActivity(intent);
    }

    /**
     * Builds and shows the entry dialog for the row at position in the active tab's list, seeding
     * the number field with value1 and the date field with today.
     */
    private void openDialog(final int position, final Double value1, final long date) {
        bodyDataDialog = new Dialog(getActivity());
        bodyDataDialog.setContentView(R.layout.add_data_dialog);
        bodyDataDialog.setCancelable(true);

        Window window = bodyDataDialog.getWindow();
        if (window != null) {
            // Full width with a transparent window background, so the layout's own shape shows
            // instead of the default dialog frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            bodyDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        bodyDataDialog.show();

        FloatingActionButton fabClose = bodyDataDialog.findViewById(R.id.fabClose);
        Button btnSave = bodyDataDialog.findViewById(R.id.btnSave);
        et_date = bodyDataDialog.findViewById(R.id.et_date);
        et_data = bodyDataDialog.findViewById(R.id.et_data);
        title = bodyDataDialog.findViewById(R.id.title);
        name = bodyDataDialog.findViewById(R.id.name);
        img_plus = bodyDataDialog.findViewById(R.id.img_plus);
        img_minus = bodyDataDialog.findViewById(R.id.img_minus);

        // value1 is unboxed here, so it must not be null.
        value[0] = value1;
        // The raw Double text is shown at first (72.5 gives "72.5"), while the plus and minus
        // buttons reformat with AppConstant.decimalFormat.
        et_data.setText(value[0] + "");

        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty field, the step is applied to the last working value instead of
                // parsing: 70.0, then an erased field and a plus tap, gives 70.1.
                if (et_data.getText().toString().trim().isEmpty()) {
                    value[0] = value[0] + .1;
                    et_data.setText(AppConstant.decimalFormat.format((value[0])));
                } else {
                    value[0] = AppConstant.parseDouble(et_data.getText().toString());
                    value[0] = value[0] + .1;
                    et_data.setText(AppConstant.decimalFormat.format((value[0])));
                }


            }
        });

        img_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Minus always reparses the field first and steps down only while the value is
                // above zero, so 0 stays 0.
                value[0] = AppConstant.parseDouble(et_data.getText().toString());
                if (value[0] > 0) {
                    value[0] = value[0] - .1;
                    et_data.setText(AppConstant.decimalFormat.format((value[0])));
                }

            }
        });

        // Both labels show the row's name; saveData later reads title to decide which field to
        // write.
        if (isSelect) {
            name.setText(bodyDataArrayList.get(position).getExercisename());
            title.setText(bodyDataArrayList.get(position).getExercisename());
        } else {
            name.setText(bodyMeasurementsArrayList.get(position).getExercisename());
            title.setText(bodyMeasurementsArrayList.get(position).getExercisename());
        }

        // Each dialog opening resets the chosen day to now, dropping any date picked in an earlier
        // dialog.
        calendar = Calendar.getInstance();
        et_date.setText(AppConstant.getFormattedDate(calendar.getTimeInMillis(), AppConstant.DATE_FORMAT_1));

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalendar();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected with a toast and the dialog stays open. Otherwise the
                // value is parsed, the dialog closes, the row is updated in memory with the value
                // and the day from getTimeinMilliWithoutTime, and then the value is persisted.
                if (!et_data.getText().toString().trim().isEmpty()) {
                    value[0] = AppConstant.parseDouble(et_data.getText().toString());

                    bodyDataDialog.dismiss();
                    if (isSelect) {
                        bodyDataArrayList.get(position).setData(value[0]);
                        if (calendar != null) {
                            bodyDataArrayList.get(position).setDate(AppConstant.getTimeinMilliWithoutTime(calendar));
                        }
                    } else {
                        bodyMeasurementsArrayList.get(position).setData(value[0]);
                        if (calendar != null) {
                            bodyMeasurementsArrayList.get(position).setDate(AppConstant.getTimeinMilliWithoutTime(calendar));
                        }
                    }

                    // saveData also reloads the list from the database after writing.
                    saveData(value[0]);

                } else {
                    Toast.makeText(getActivity(), "Enter value", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bodyDataDialog.dismiss();
            }
        });
    }

    /**
     * Looks for a stored record on the chosen day by formatting both dates with DATE_FORMAT_1 and
     * comparing the strings, so any two times that format alike count as the same day. The first
     * match fills the temp list and sets isEdit. It reads calendar, so openDialog must have run
     * first.
     */
    public void getBasicData() {
        long currentDate = AppConstant.getTimeinMilliWithoutTime(calendar);
        isEdit = false;

        if (isSelect) {
            basicBodyDataModels = dbHelper.getBasicBodyData();

            for (int i = 0; i < basicBodyDataModels.size(); i++) {
                String date = AppConstant.getFormattedDate(basicBodyDataModels.get(i).getDate(), AppConstant.DATE_FORMAT_1);
                String selectedDate = AppConstant.getFormattedDate(currentDate, AppConstant.DATE_FORMAT_1);

                if (date.equals(selectedDate)) {
                    // Only the entry matching the selected date is kept
                    tempBodyDataModels.clear();
                    tempBodyDataModels.add(basicBodyDataModels.get(i));
                    isEdit = true;
                    break;
                } else {
                    // Resetting on a miss is harmless after a match, because the loop breaks
                    // there; with an empty table the loop is skipped and isEdit stays false from
                    // the assignment above.
                    isEdit = false;
                }
            }

        } else {
            bodyMeasurementsModels = dbHelper.getBodyMeasurements();

            for (int i = 0; i < bodyMeasurementsModels.size(); i++) {
                String date = AppConstant.getFormattedDate(bodyMeasurementsModels.get(i).getDate(), AppConstant.DATE_FORMAT_1);
                String selectedDate = AppConstant.getFormattedDate(currentDate, AppConstant.DATE_FORMAT_1);

                if (date.equals(selectedDate)) {
                    tempBodyMeasurementsModels.clear();
                    tempBodyMeasurementsModels.add(bodyMeasurementsModels.get(i));
                    isEdit = true;
                    break;
                } else {
                    isEdit = false;
                }
            }

        }
    }

    /**
     * Writes one field into the record for the chosen day. With no record yet, it inserts a new
     * one keyed and dated by the day value; otherwise it changes only that field in the matched
     * record. This way several fields entered on the same day share one record. The field comes
     * from the dialog title text: "Fat" gives 1 and calls setFat.
     */
    private void saveData(Double value1) {
        if (isSelect) {
            getBasicData();

            // If the title matches no case, position stays -1, no field is set, and the record is
            // still inserted or updated.
            int position = -1;
            if (!isEdit) {

                basicBodyDataModel = new BasicBodyDataModel();
                long date = AppConstant.getTimeinMilliWithoutTime(calendar);
                // Id and date share the same day value, so a second save on the same day finds the
                // first record and takes the update path.
                basicBodyDataModel.setBb_id(date);
                basicBodyDataModel.setDate(date);

                switch (title.getText().toString()) {
                    case "Weight":
                        position = 0;
                        break;

                    case "Fat":
                        position = 1;
                        break;

                    case "Muscle":
                        position = 2;
                        break;
                }

                switch (position) {
                    case 0:
                        basicBodyDataModel.setWeight(value1);
                        break;

                    case 1:
                        basicBodyDataModel.setFat(value1);
                        break;

                    case 2:
                        basicBodyDataModel.setMuscle(value1);
                        break;
                }

                dbHelper.addBasicBodyData(basicBodyDataModel);

            } else {
                switch (title.getText().toString()) {
                    case "Weight":
                        position = 0;
                        break;

                    case "Fat":
                        position = 1;
                        break;

                    case "Muscle":
                        position = 2;
                        break;
                }

                switch (position) {
                    case 0:
                        // get(0) relies on getBasicData having put the matched record in the temp
                        // list, which it does whenever isEdit is true.
                        tempBodyDataModels.get(0).setWeight(value1);
                        break;
                    case 1:
                        tempBodyDataModels.get(0).setFat(value1);
                        break;
                    case 2:
                        tempBodyDataModels.get(0).setMuscle(value1);
                        break;
                }

                dbHelper.updateBasicBodyData(tempBodyDataModels.get(0));
            }

        } else {
            // Measurements follow the same insert-or-update scheme over thirteen names against
            // their own table.
            getBasicData();
            int position = -1;

            if (!isEdit) {
                bodyMeasurementsModel = new BodyMeasurementsModel();
                long date = AppConstant.getTimeinMilliWithoutTime(calendar);
                bodyMeasurementsModel.setBm_id(date);
                bodyMeasurementsModel.setDate(date);

                switch (title.getText().toString()) {
                    case "Chest":
                        position = 0;
                        break;
                    case "Shoulders":
                        position = 1;
                        break;
                    case "Biceps(L)":
                        position = 2;
                        break;
                    case "Biceps(R)":
                        position = 3;
                        break;
                    case "Forearm(L)":
                        position = 4;
                        break;

                    case "Forearm(R)":
                        position = 5;
                        break;

                    case "Thigh(L)":
                        position = 6;
                        break;
                    case "Thigh(R)":
                        position = 7;
                        break;
                    case "Calf(L)":
                        position = 8;
                        break;
                    case "Calf(R)":
                        position = 9;
                        break;
                    case "Waist":
                        position = 10;
                        break;
                    case "Hip":
                        position = 11;
                        break;
                    case "Butt":
                        position = 12;
                        break;
                }


                // For example, the title "Calf(R)" maps to 9 above, so only setCalf_right receives
                // the value.
                switch (position) {
                    case 0:
                        bodyMeasurementsModel.setChest(value1);
                        break;
                    case 1:
                        bodyMeasurementsModel.setShoulders(value1);
                        break;
                    case 2:
                        bodyMeasurementsModel.setBiceps_left(value1);
                        break;
                    case 3:
                        bodyMeasurementsModel.setBiceps_right(value1);
                        break;
                    case 4:
                        bodyMeasurementsModel.setForearm_left(value1);
                        break;
                    case 5:
                        bodyMeasurementsModel.setForearm_right(value1);
                        break;
                    case 6:
                        bodyMeasurementsModel.setThigh_left(value1);
                        break;
                    case 7:
                        bodyMeasurementsModel.setThigh_right(value1);
                        break;
                    case 8:
                        bodyMeasurementsModel.setCalf_left(value1);
                        break;
                    case 9:
                        bodyMeasurementsModel.setCalf_right(value1);
                        break;
                    case 10:
                        bodyMeasurementsModel.setWaist(value1);
                        break;
                    case 11:
                        bodyMeasurementsModel.setHip(value1);
                        break;
                    case 12:
                        bodyMeasurementsModel.setButt(value1);
                        break;
                }

                // New measurement record for a day that had none.
                dbHelper.addBodyMeasurements(bodyMeasurementsModel);

            } else {
                switch (title.getText().toString()) {
                    case "Chest":
                        position = 0;
                        break;
                    case "Shoulders":
                        position = 1;
                        break;
                    case "Biceps(L)":
                        position = 2;
                        break;
                    case "Biceps(R)":
                        position = 3;
                        break;
                    case "Forearm(L)":
                        position = 4;
                        break;

                    case "Forearm(R)":
                        position = 5;
                        break;

                    case "Thigh(L)":
                        position = 6;
                        break;
                    case "Thigh(R)":
                        position = 7;
                        break;
                    case "Calf(L)":
                        position = 8;
                        break;
                    case "Calf(R)":
                        position = 9;
                        break;
                    case "Waist":
                        position = 10;
                        break;
                    case "Hip":
                        position = 11;
                        break;
                    case "Butt":
                        position = 12;
                        break;
                }


                switch (position) {
                    case 0:
                        tempBodyMeasurementsModels.get(0).setChest(value1);
                        break;
                    case 1:
                        tempBodyMeasurementsModels.get(0).setShoulders(value1);
                        break;
                    case 2:
                        tempBodyMeasurementsModels.get(0).setBiceps_left(value1);
                        break;
                    case 3:
                        tempBodyMeasurementsModels.get(0).setBiceps_right(value1);
                        break;
                    case 4:
                        tempBodyMeasurementsModels.get(0).setForearm_left(value1);
                        break;
                    case 5:
                        tempBodyMeasurementsModels.get(0).setForearm_right(value1);
                        break;
                    case 6:
                        tempBodyMeasurementsModels.get(0).setThigh_left(value1);
                        break;
                    case 7:
                        tempBodyMeasurementsModels.get(0).setThigh_right(value1);
                        break;
                    case 8:
                        tempBodyMeasurementsModels.get(0).setCalf_left(value1);
                        break;
                    case 9:
                        tempBodyMeasurementsModels.get(0).setCalf_right(value1);
                        break;
                    case 10:
                        tempBodyMeasurementsModels.get(0).setWaist(value1);
                        break;
                    case 11:
                        tempBodyMeasurementsModels.get(0).setHip(value1);
                        break;
                    case 12:
                        tempBodyMeasurementsModels.get(0).setButt(value1);
                        break;
                }

                // Writes back the day's existing record with the one changed field.
                dbHelper.updateBodyMeasurements(tempBodyMeasurementsModels.get(0));

            }
        }

        // Reloads rows from the database so the list shows the value just written.
        setRecyclerView();

    }

    /**
     * The picker opens on today; calendar keeps the date shown, so a cancelled picker saves that
     * date.
     */
    private void openCalendar() {
        // The picker starts on today, not on the day currently held in the calendar field.
        Calendar today = Calendar.getInstance();

        int mYear = today.get(Calendar.YEAR);
        int mMonth = today.get(Calendar.MONTH);
        int mDay = today.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int years, int monthOfYear, int dayOfMonth) {

                // The chosen day is written into the shared calendar, keeping its time of day, and
                // the date field is refreshed to match.
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.YEAR, years);

                et_date.setText(AppConstant.getFormattedDate(calendar.getTimeInMillis(), AppConstant.DATE_FORMAT_1));

            }
        }, mYear, mMonth, mDay);

        // The max date is one second before now, which caps selection at the current day so future
        // days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()
                - 1000);
        datePickerDialog.show();
    }




    @Override
    public void AddSet(boolean b) {

    }
}
