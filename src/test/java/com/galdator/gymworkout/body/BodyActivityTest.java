/*
 * Exercises the body-data screen under Robolectric against DBHelper on the test application,
 * closing the helper after each test. Tests seed rows keyed by a day's midnight milliseconds, open
 * BodyActivity, lay out its lists to reach rows, and use enter to type into a row's dialog and
 * press Save. They check the latest value and date per row, that saving again on a day updates the
 * day's row instead of adding one, the date picker's upper limit, the weight chart's points,
 * labels and colours, and that a timestamp is cut to midnight.
 */
package com.galdator.gymworkout.body;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BodyActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.BasicBodyDataModel;
import com.galdator.gymworkout.model.BodyMeasurementsModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Body data screen: latest values on two tabs, the add-value dialog, and the trend charts. */
@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own DBHelper, which
     * closeDb closes afterwards.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    final DBHelper db = new DBHelper(ctx);

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * Calendar.set leaves the current time of day in place, so getTimeinMilliWithoutTime clears it
     * to midnight; month takes zero-based Calendar constants.
     */
    static long day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        return AppConstant.getTimeinMilliWithoutTime(c);
    }

    static long today() {
        return AppConstant.getTimeinMilliWithoutTime(Calendar.getInstance());
    }

    void seedWeight(long date, double weight) {
        // Both the id and the date are the day's midnight, the same key the screen uses for one
        // row per day.
        BasicBodyDataModel m = new BasicBodyDataModel();
        m.setBb_id(date);
        m.setDate(date);
        m.setWeight(weight);
        db.addBasicBodyData(m);
    }

    static BodyActivity open() {
        return Robolectric.buildActivity(BodyActivity.class).setup().get();
    }

    static RecyclerView basic(BodyActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView rv, int pos) {
        // Idling first applies pending adapter updates; the exact 1080 by 5000 size leaves room to
        // bind every measurement row, including position 12.
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the row's dialog, types value and presses Save; returns the dialog. */
    static Dialog enter(RecyclerView rv, int pos, String value) {
        row(rv, pos).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_data)).setText(value);
        d.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    static ILineDataSet weightSet(BodyActivity a) {
        // Dataset 0 holds the weight series the tests inspect.
        return ((LineChart) a.findViewById(R.id.weightlinechart)).getData().getDataSetByIndex(0);
    }

    /**
     * Two weights on consecutive days show the later one, 72.5, with its date as MM/dd/yyyy. The
     * seeded rows set only weight, so row 1 shows 0.0.
     */
    @Test
    public void showsLatestValuesOnBothTabs() {
        seedWeight(day(2024, Calendar.APRIL, 4), 71.0);
        seedWeight(day(2024, Calendar.APRIL, 5), 72.5);
        BodyMeasurementsModel m = new BodyMeasurementsModel();
        m.setBm_id(day(2024, Calendar.APRIL, 5));
        m.setDate(m.getBm_id());
        m.setChest(98);
        db.addBodyMeasurements(m);

        BodyActivity a = open();
        View weight = row(basic(a), 0);
        assertEquals("Weight", text(weight, R.id.txtName));
        assertEquals("72.5", text(weight, R.id.txtValue));
        assertEquals("04/05/2024", text(weight, R.id.txtDate));
        assertEquals("0.0", text(row(basic(a), 1), R.id.txtValue));

        a.findViewById(R.id.relMeasurement).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollMeasurement).getVisibility());
        RecyclerView rv = a.findViewById(R.id.bodyMeasureRecyclerView);
        // The measurements tab lists 13 rows, Chest first and Butt last.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("Chest", text(row(rv, 0), R.id.txtName));
        assertEquals("98.0", text(row(rv, 0), R.id.txtValue));
        assertEquals("Butt", text(row(rv, 12), R.id.txtName));
    }

    @Test
    public void addsThenEditsOneValuePerDay() {
        BodyActivity a = open();
        // A blank value is refused with a toast, the dialog stays open and nothing is stored.
        Dialog d = enter(basic(a), 0, " ");
        assertEquals("Enter value", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertTrue(db.getBasicBodyData().isEmpty());

        EditText et = d.findViewById(R.id.et_data);
        et.setText("72.5");
        // Plus and minus step by 0.1 and print two decimals: 72.5 becomes 72.60, then 72.50.
        d.findViewById(R.id.img_plus).performClick();
        assertEquals("72.60", et.getText().toString());
        d.findViewById(R.id.img_minus).performClick();
        assertEquals("72.50", et.getText().toString());
        d.findViewById(R.id.btnSave).performClick();
        assertFalse(d.isShowing());
        assertEquals(72.5, db.getBasicBodyData().get(0).getWeight(), 0);
        assertEquals(today(), db.getBasicBodyData().get(0).getDate());
        assertEquals("72.5", text(row(basic(a), 0), R.id.txtValue));

        // Saving 73 on the same day updates the single stored row rather than adding a second.
        enter(basic(a), 0, "73");
        ArrayList<BasicBodyDataModel> rows = db.getBasicBodyData();
        assertEquals(1, rows.size());
        assertEquals(73.0, rows.get(0).getWeight(), 0);
        assertEquals("73.0", text(row(basic(a), 0), R.id.txtValue));
    }

    @Test
    public void savesOnPickedPastDayAndPickerStopsAtToday() {
        BodyActivity a = open();
        row(basic(a), 1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's max date is no later than now, so future days cannot be picked.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -3);
        picker.updateDate(past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Picking three days ago shows that day as MM/dd/yyyy; cancelling a second picker leaves
        // it, and the fat value of 18 is stored at that day's midnight.
        assertEquals(AppConstant.getFormattedDate(past.getTimeInMillis(), new SimpleDateFormat("MM/dd/yyyy")),
                ((TextView) d.findViewById(R.id.et_date)).getText().toString());
        // Reopening the picker and cancelling it keeps the picked day.
        d.findViewById(R.id.et_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ((EditText) d.findViewById(R.id.et_data)).setText("18");
        d.findViewById(R.id.btnSave).performClick();
        BasicBodyDataModel saved = db.getBasicBodyData().get(0);
        assertEquals(18.0, saved.getFat(), 0);
        assertEquals(AppConstant.getTimeinMilliWithoutTime(past), saved.getDate());
    }

    @Test
    public void weightChartShowsSavedPointsWithDateLabelsAndUnit() {
        AppPref.setWeightFormat(ctx, "kg");
        seedWeight(day(2024, Calendar.APRIL, 5), 70);
        BodyActivity a = open();
        LineChart chart = a.findViewById(R.id.weightlinechart);
        assertEquals(1, weightSet(a).getEntryCount());
        assertEquals(70f, weightSet(a).getEntryForIndex(0).getY(), 0);
        // The X axis prints a point's date as day and short month, and the left axis rounds to a
        // whole number followed by the unit, so 80.4 prints as 80 kg.
        assertEquals("05 Apr", chart.getXAxis().getFormattedLabel(0));
        assertEquals("80 kg", chart.getAxisLeft().getFormattedLabel(80.4f));

        // A weight saved through the dialog appears as a second chart entry after the seeded one.
        enter(basic(a), 0, "72");
        assertEquals(2, weightSet(a).getEntryCount());
        assertEquals(72f, weightSet(a).getEntryForIndex(1).getY(), 0);
    }

    @Test
    public void chartColoursAreColoursNotResourceIds() {
        seedWeight(day(2024, Calendar.MARCH, 5), 70);
        BodyActivity a = open();
        LineChart chart = a.findViewById(R.id.weightlinechart);
        // Each colour is compared with the resolved colour value, so a resource id passed where a
        // colour is expected would not match.
        assertEquals(ContextCompat.getColor(ctx, R.color.endcolor), weightSet(a).getColor());
        assertEquals(ContextCompat.getColor(ctx, R.color.charttextcolor), chart.getXAxis().getTextColor());
        assertEquals(ContextCompat.getColor(ctx, R.color.chartHeaderColor), chart.getNoDataTextColor());
    }

    @Test
    public void thighLeftThenRightOnOneDayKeepsBoth() {
        BodyActivity a = open();
        a.findViewById(R.id.relMeasurement).performClick();
        RecyclerView rv = a.findViewById(R.id.bodyMeasureRecyclerView);
        // Rows 6 and 7 are the left and right thigh; saving both on one day keeps one measurement
        // row with both values, so the second save does not clear the first.
        enter(rv, 6, "50");
        enter(rv, 7, "55");
        ArrayList<BodyMeasurementsModel> rows = db.getBodyMeasurements();
        assertEquals(1, rows.size());
        assertEquals(50.0, rows.get(0).getThigh_left(), 0);
        assertEquals(55.0, rows.get(0).getThigh_right(), 0);
        assertEquals("50.0", text(row(rv, 6), R.id.txtValue));
        assertEquals("55.0", text(row(rv, 7), R.id.txtValue));
    }

    @Test
    public void afternoonSaveIsKeyedAtMidnight() {
        Calendar c = new GregorianCalendar(2024, Calendar.APRIL, 5, 15, 30);
        // The call sets the passed calendar itself to midnight: 15:30 on the 5th becomes 00:00 on
        // the 5th.
        AppConstant.getTimeinMilliWithoutTime(c);
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
    }
}
