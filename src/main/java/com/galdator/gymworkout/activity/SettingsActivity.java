/*
 * Lets the user pick three display settings (weight unit, clock format and date format) in a
 * dialog opened from the Unit System row, and opens BackupActivity from the Backup row. openDialog
 * builds a new dialog on each tap and highlights each option pair from the value AppPref currently
 * holds. The pending choice lives in one-element arrays that the option listeners overwrite. Only
 * the Save button writes the three choices back to AppPref, so the close button or a cancel leaves
 * the stored preferences unchanged.
 */
package com.galdator.gymworkout.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppPref;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingsActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout linBackup, linUnitSystem;
    Dialog dialog;

    boolean isWeight = true;
    boolean isTime = true;
    boolean isDate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // init must run before setToolBar, because setToolBar calls a method on the toolbar field
        // that init assigns; in the other order that call hits a null reference.
        init();
        setToolBar();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        linBackup = findViewById(R.id.linBackup);
        linUnitSystem = findViewById(R.id.linUnitSystem);

        linUnitSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });
        linBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, BackupActivity.class));
            }
        });
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        // The title is set after setSupportActionBar, so it appears in this toolbar.
        setTitle(getResources().getString(R.string.settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation icon behaves exactly like the system back button.
                onBackPressed();
            }
        });
    }

    private void openDialog() {
        // The field is reassigned on every tap, and the Save and close listeners below dismiss
        // whatever dialog the field holds when they are clicked.
        dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.unit_system_dialog);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();

        // Full width with content height, and a transparent window background so that only the
        // layout's own shape shows instead of the default dialog frame.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // One-element arrays let the anonymous listeners change the pending choice, since they can
        // capture only effectively final locals. These defaults are replaced by the stored-value
        // branches below before any click can be handled, because clicks are dispatched on the
        // main thread only after this method returns.
        final String[] weightFormat = {"kg"};
        final String[] timeFormat = {"24h"};
        final String[] dateFormat = {"31.01"};

        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);
        Button btn_save = dialog.findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are written on every Save, including any the user did not touch
                // in this dialog.
                AppPref.setWeightFormat(SettingsActivity.this, weightFormat[0]);
                AppPref.setTimeFormat(SettingsActivity.this, timeFormat[0]);
                AppPref.setDateFormat(SettingsActivity.this, dateFormat[0]);
                dialog.dismiss();
            }
        });


        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //Weight Format
        final RelativeLayout rel_kg = dialog.findViewById(R.id.rel_kg);
        final TextView txt_kg = dialog.findViewById(R.id.txt_kg);
        final RelativeLayout rel_lbs = dialog.findViewById(R.id.rel_lbs);
        final TextView txt_lbs = dialog.findViewById(R.id.txt_lbs);

        String storedWeightFormat = AppPref.getWeightFormat(this);

        // Only the exact string "kg" selects kg. Any other stored value highlights lbs and sets
        // the pending value to "lbs", so Save with no taps stores "lbs". AppPref must return a
        // non-null string here, since equals is called on it.
        if (storedWeightFormat.equals("kg")) {
            weightFormat[0] = "kg";
            // Selected option: corners2 background with white text. Unselected option: corners
            // background with accent text. Every branch and listener below applies this same swap
            // to its pair.
            rel_kg.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_kg.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_lbs.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_lbs.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            weightFormat[0] = "lbs";
            rel_lbs.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_lbs.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_kg.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_kg.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // A tap only changes the pending value and the highlight; nothing reaches AppPref until
        // Save.
        rel_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWeight = true;
                weightFormat[0] = "kg";
                rel_kg.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_kg.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_lbs.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_lbs.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        rel_lbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isWeight = false;
                weightFormat[0] = "lbs";
                rel_lbs.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_lbs.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_kg.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_kg.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });


        //Time Format
        final RelativeLayout rel_24h = dialog.findViewById(R.id.rel_24h);
        final TextView txt_24h = dialog.findViewById(R.id.txt_24h);
        final RelativeLayout rel_12h = dialog.findViewById(R.id.rel_12h);
        final TextView txt_12h = dialog.findViewById(R.id.txt_12h);
        String storedTimeFormat = AppPref.getTimeFormat(this);

        // Same rule as weight: any stored value other than "24h" shows 12h as selected. An
        // unchanged Save then stores "12h".
        if (storedTimeFormat.equals("24h")) { // 24h selected
            timeFormat[0] = "24h";
            rel_24h.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_24h.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_12h.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_12h.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {                        //else 12h
            timeFormat[0] = "12h";
            rel_12h.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_12h.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_24h.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_24h.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        rel_24h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTime = true;
                timeFormat[0] = "24h";
                rel_24h.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_24h.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_12h.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_12h.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        rel_12h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTime = false;
                timeFormat[0] = "12h";
                rel_12h.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_12h.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_24h.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_24h.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });


        //Date Format
        final RelativeLayout rel_date = dialog.findViewById(R.id.rel_date);
        final TextView txt_date = dialog.findViewById(R.id.txt_date);
        final RelativeLayout rel_fulldate = dialog.findViewById(R.id.rel_fulldate);
        final TextView txt_fulldate = dialog.findViewById(R.id.txt_fulldate);
        String storedDateFormat = AppPref.getDateFormat(this);

        // Only a stored "31.01" selects rel_date. Any other value selects rel_fulldate with the
        // pending value "01/31", which an unchanged Save writes back.
        if (storedDateFormat.equals("31.01")) {                          // if setdate
            dateFormat[0] = "31.01";
            rel_date.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_date.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_fulldate.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_fulldate.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {                                               //else fulldate
            dateFormat[0] = "01/31";
            rel_fulldate.setBackground(getResources().getDrawable(R.drawable.corners2));
            txt_fulldate.setTextColor(getResources().getColor(R.color.colorWhite));
            rel_date.setBackground(getResources().getDrawable(R.drawable.corners));
            txt_date.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // This pair keeps its choice only in the dateFormat array; unlike the other two pairs, it
        // sets no boolean field.
        rel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFormat[0] = "31.01";
                rel_date.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_date.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_fulldate.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_fulldate.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });

        rel_fulldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFormat[0] = "01/31";
                rel_fulldate.setBackground(getResources().getDrawable(R.drawable.corners2));
                txt_fulldate.setTextColor(getResources().getColor(R.color.colorWhite));
                rel_date.setBackground(getResources().getDrawable(R.drawable.corners));
                txt_date.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        });
    }
}
