/*
 * Fills the form from the stored BMI inputs on start, then computes BMI only when the button is
 * pressed. Changing the radio group stores the unit choice at once and clears the old result
 * through setUnits. Pressing calculate stores the parsed inputs before computing, so even a result
 * rejected as infinite or NaN leaves the new values stored.
 */
package com.galdator.gymworkout.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import java.util.Locale;

/**
 * BMI from weight and height, in kg and cm or in lb and feet plus inches. The inputs and the unit
 * system are kept in the *_calculation preferences, so the screen opens with the last ones used.
 */
public class BmiCalculator extends AppCompatActivity {

    Toolbar toolbar;
    RadioGroup rgUnit;
    RadioButton rbKg, rbLb;
    EditText etWeight, etHeight, etInch;
    TextView txtWeightUnit, txtHeightUnit, txtBmi;
    LinearLayout llInch;
    Button btnCalculate;
    /**
     * True for kg and cm, false for lb and feet plus inches; read from preferences in onCreate and
     * updated on each radio change.
     */
    boolean isKg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator);

        toolbar = findViewById(R.id.toolbar);
        rgUnit = findViewById(R.id.rgUnit);
        rbKg = findViewById(R.id.rbKg);
        rbLb = findViewById(R.id.rbLb);
        etWeight = findViewById(R.id.etWeight);
        etHeight = findViewById(R.id.etHeight);
        etInch = findViewById(R.id.etInch);
        txtWeightUnit = findViewById(R.id.txtWeightUnit);
        txtHeightUnit = findViewById(R.id.txtHeightUnit);
        txtBmi = findViewById(R.id.txtBmi);
        llInch = findViewById(R.id.llInch);
        btnCalculate = findViewById(R.id.btnCalculate);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        isKg = AppPref.isKglb_calculation(this);
        // Shows the stored weight with at most two decimals, so 70.0 shows as 70 and 70.456 as
        // 70.46.
        etWeight.setText(new java.text.DecimalFormat("#.##").format(AppPref.getWeight_calculation(this)));
        etHeight.setText(String.valueOf(AppPref.getheight_calculation(this)));
        etInch.setText(String.valueOf(AppPref.getheight_inch_calculation(this)));
        (isKg ? rbKg : rbLb).setChecked(true);
        // Runs after the radio button is checked in code; the change listener is attached only
        // below, so this first check does not write the preference again.
        setUnits();

        rgUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbKg counts as imperial.
                isKg = checkedId == R.id.rbKg;
                AppPref.setKglb_calculation(BmiCalculator.this, isKg);
                setUnits();
            }
        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void setUnits() {
        txtWeightUnit.setText(isKg ? "kg" : "lb");
        txtHeightUnit.setText(isKg ? "cm" : "ft");
        llInch.setVisibility(isKg ? View.GONE : View.VISIBLE);
        // Clears the previous result, since a BMI shown beside the other unit labels would no
        // longer match them.
        txtBmi.setText("");
    }

    private void calculate() {
        String weightText = etWeight.getText().toString().trim();
        String heightText = etHeight.getText().toString().trim();
        String inchText = etInch.getText().toString().trim();
        // The inch field is required only in imperial mode, where it is visible.
        if (weightText.isEmpty() || heightText.isEmpty() || (!isKg && inchText.isEmpty())) {
            Toast.makeText(this, "Enter value", Toast.LENGTH_SHORT).show();
            return;
        }
        float weight = (float) AppConstant.parseDouble(weightText);
        int height = AppConstant.parseInteger(heightText);
        // In metric mode the hidden inch field is ignored and its stored value is left as it was.
        int inch = isKg ? 0 : AppConstant.parseInteger(inchText);
        AppPref.setWeight_calculation(this, weight);
        AppPref.setheight_calculation(this, height);
        if (!isKg) {
            AppPref.setheight_inch_calculation(this, inch);
        }

        // kg / m², or 703 * lb / in² for the imperial units.
        double bmi;
        if (isKg) {
            // Example: 70 kg at 175 cm gives 70 / (1.75 * 1.75) = 22.857, shown as 22.9.
            double meter = height / 100.0;
            bmi = weight / (meter * meter);
        } else {
            // Example: 5 ft 9 in is 5 * 12 + 9 = 69 inches; 154 lb gives 703 * 154 / 4761 = 22.74,
            // shown as 22.7.
            double inches = height * 12 + inch;
            bmi = 703 * weight / (inches * inches);
        }
        // A zero height makes the divisor zero: a non-zero weight then gives Infinity and a zero
        // weight gives NaN, and both end here instead of being shown.
        if (Double.isInfinite(bmi) || Double.isNaN(bmi)) {
            Toast.makeText(this, "Enter value", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        txtBmi.setText(String.format(Locale.US, "%.1f", bmi));
    }
}
