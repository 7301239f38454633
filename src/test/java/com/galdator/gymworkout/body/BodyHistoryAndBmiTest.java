/*
 * Robolectric tests for a body part's history screen and the BMI calculator, run through their
 * real views against the test application's database. Data is seeded with DBHelper, screens are
 * built with setup(), and user steps are view clicks and dialog button presses. Results are handed
 * back with receiveResult, so BodyActivity runs its reload path the way it would after the history
 * screen closes. Each test gets its own ctx and db fields, and db is closed after every test.
 */
package com.galdator.gymworkout.body;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BmiCalculator;
import com.galdator.gymworkout.activity.BodyActivity;
import com.galdator.gymworkout.activity.BodyHistoryActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.BasicBodyDataModel;
import com.galdator.gymworkout.model.BodyMeasurementsModel;
import com.galdator.gymworkout.utils.AppPref;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.galdator.gymworkout.body.BodyActivityTest.day;
import static com.galdator.gymworkout.body.BodyActivityTest.row;
import static com.galdator.gymworkout.body.BodyActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A body part's history (list, delete, result to the body screen) and the BMI calculator. */
@RunWith(RobolectricTestRunner.class)
public class BodyHistoryAndBmiTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own DBHelper on the test
     * application, which closeDb closes again.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    final DBHelper db = new DBHelper(ctx);

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * Builds the history screen from the given intent through create, start and resume, so its
     * list is filled before the caller reads it; the intent must carry the extras BodyActivity
     * would send, such as Exename.
     */
    static BodyHistoryActivity history(Intent intent) {
        return Robolectric.buildActivity(BodyHistoryActivity.class, intent).setup().get();
    }

    /** Deletes the history row at pos, confirming the dialog. */
    static void delete(BodyHistoryActivity h, int pos) {
        row(h.findViewById(R.id.recyclerView), pos).findViewById(R.id.imgDelete).performClick();
        // The confirmation is an androidx AlertDialog, so the cast must match that class for
        // getButton to find the positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirmation posted, so the adapter count and the result intent
        // are current when the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void historyListsNewestFirstDeletesAndBodyScreenReloads() {
        // Two weight rows on April 5 and 6 with weights 65 + d, that is 70 and 71, so newest-first
        // order can be told from the values.
        for (int d = 5; d <= 6; d++) {
            BasicBodyDataModel m = new BasicBodyDataModel();
            m.setBb_id(day(2024, Calendar.APRIL, d));
            m.setDate(m.getBb_id());
            m.setWeight(65 + d);
            db.addBasicBodyData(m);
        }
        BodyActivity a = Robolectric.buildActivity(BodyActivity.class).setup().get();
        RecyclerView basic = a.findViewById(R.id.recyclerView);
        // Row 0 of the basic list is the Weight row, and its history icon starts the history
        // screen for a result with Exename "Weight".
        row(basic, 0).findViewById(R.id.imgHistory).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BodyHistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Weight", started.intent.getStringExtra("Exename"));

        BodyHistoryActivity h = history(started.intent);
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Newest first: April 6 with 71 shows at row 0, and the date is formatted month/day/year.
        assertEquals("71.0", text(row(rv, 0), R.id.txtValue));
        assertEquals("04/06/2024", text(row(rv, 0), R.id.txtDate));

        delete(h, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Deleting the history row removes that stored Weight row, leaving one of the two in
        // basic_body.
        assertEquals(1, db.getBasicBodyData("Weight", "basic_body").size());
        // The history screen reports the deletion and the table it touched through its result
        // intent, which is what BodyActivity gets back.
        Intent result = shadowOf(h).getResultIntent();
        assertTrue(result.getBooleanExtra("delete", false));
        assertEquals("basic_body", result.getStringExtra("type"));

        // Handing that result back makes BodyActivity reload: the latest weight falls back to 70.0
        // and the weight chart drops to one entry.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("70.0", text(row(basic, 0), R.id.txtValue));
        assertEquals(1, ((LineChart) a.findViewById(R.id.weightlinechart)).getData().getEntryCount());
    }

    @Test
    public void calfRightHistoryListsAndDeletes() {
        BodyMeasurementsModel m = new BodyMeasurementsModel();
        // One measurement row on April 5 with only calf_right set, to 38.
        m.setBm_id(day(2024, Calendar.APRIL, 5));
        m.setDate(m.getBm_id());
        m.setCalf_right(38);
        db.addBodyMeasurements(m);

        // Position 9 with Exename "Calf(R)" selects the right calf, opened here directly instead
        // of from BodyActivity.
        BodyHistoryActivity h = history(new Intent(ctx, BodyHistoryActivity.class)
                .putExtra("position", 9).putExtra("Exename", "Calf(R)"));
        assertEquals("38.0", text(row(h.findViewById(R.id.recyclerView), 0), R.id.txtValue));
        delete(h, 0);
        // Deleting a measurement entry zeroes that column while the row itself stays, so get(0)
        // still exists and reads 0.0.
        assertEquals(0.0, db.getBodyMeasurements().get(0).getCalf_right(), 0);
        assertEquals("body_measurements", shadowOf(h).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void bmiFromMenuComputesKeepsInputsAndRefusesEmpty() {
        BodyActivity a = Robolectric.buildActivity(BodyActivity.class).setup().get();
        // The BMI menu item starts BmiCalculator as a plain activity, not for a result.
        shadowOf(a).clickMenuItem(R.id.bmiMenu);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BmiCalculator.class.getName(), next.getComponent().getClassName());

        BmiCalculator b = Robolectric.buildActivity(BmiCalculator.class, next).setup().get();
        TextView bmi = b.findViewById(R.id.txtBmi);
        ((EditText) b.findViewById(R.id.etWeight)).setText("70");
        ((EditText) b.findViewById(R.id.etHeight)).setText("175");
        b.findViewById(R.id.btnCalculate).performClick();
        // 70 kg at 175 cm: 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown with one decimal as 22.9; the
        // height is also saved in AppPref.
        assertEquals("22.9", bmi.getText().toString());
        assertEquals(175, AppPref.getheight_calculation(ctx));

        ((EditText) b.findViewById(R.id.etHeight)).setText("");
        // An empty height stops the calculation with a toast instead of a value.
        b.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Enter value", ShadowToast.getTextOfLatestToast());

        // In pounds mode the height comes as feet plus inches: 154 lb at 5 ft 9 in, which is 69
        // in, gives 703 × 154 / 69² ≈ 22.74, shown as 22.7.
        b.findViewById(R.id.rbLb).performClick();
        ((EditText) b.findViewById(R.id.etWeight)).setText("154");
        ((EditText) b.findViewById(R.id.etHeight)).setText("5");
        ((EditText) b.findViewById(R.id.etInch)).setText("9");
        b.findViewById(R.id.btnCalculate).performClick();
        assertEquals("22.7", bmi.getText().toString());

        // A fresh calculator built without an intent restores the last weight and the pound unit,
        // so these inputs persist between instances.
        BmiCalculator again = Robolectric.buildActivity(BmiCalculator.class).setup().get();
        assertEquals("154", ((EditText) again.findViewById(R.id.etWeight)).getText().toString());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rbLb)).isChecked());
    }
}
