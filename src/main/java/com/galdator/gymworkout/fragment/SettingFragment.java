/*
 * Shows a settings screen with two entries: one opens BackupActivity, and the other opens a dialog
 * where the user picks a weight unit (kg or lbs), a time format (24h or 12h) and a date format
 * (31.01 or 01/31). onCreateView inflates the layout, then init binds the entries, setToolBar
 * installs the toolbar as the host's action bar, and onBackPress hooks the back key; init must run
 * before setToolBar because the toolbar field is assigned there. Both the toolbar's up arrow and
 * the back key lead to replaceFragment, which starts MainActivity in a fresh task. The dialog
 * reads the three current choices from AppPref, lets the user toggle them locally, and writes all
 * three back only when Save is pressed.
 */
package com.galdator.gymworkout.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BackupActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.utils.AppPref;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; init and onBackPress look up views on it or attach
     * listeners to it, so it must be set before either runs.
     */
    View view;
    Toolbar toolbar;
    LinearLayout linBackup, linUnitSystem;
    /**
     * Set to true or false by the kg/lbs and 24h/12h taps in openDialog; the values saved to
     * AppPref come from the dialog's local arrays, not from these flags.
     */
    boolean isWeight = true;
    boolean isTime = true;
    boolean isDate = true;

    /**
     * Holds the most recently opened unit dialog; each openDialog call replaces it, and the Save
     * and close listeners dismiss whichever dialog this field holds when they fire.
     */
    Dialog dialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_setting, container, false);

        init();

        setToolBar();


        onBackPress();

        return view;
    }

    private void onBackPress() {

        // The root view receives key events only while it is focusable and focused, so the
        // OnKeyListener below depends on these two calls.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; its press and every other key
                // return false, so normal handling continues for them.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        replaceFragment();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void replaceFragment() {
        // With NEW_TASK and CLEAR_TASK together, the current task is cleared, including the
        // activity hosting this fragment, and MainActivity becomes the root of a new one. Pressing
        // back from there therefore does not return to this screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    private void init() {

        toolbar = view.findViewById(R.id.toolbar);
        // These lookups use the fragment's own root view; the click listeners set below fire only
        // after onCreateView has returned.
        linBackup = view.findViewById(R.id.linBackup);
        linUnitSystem = view.findViewById(R.id.linUnitSystem);

        linUnitSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();

            }
        });

        linBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BackupActivity is started with no flags, so it sits on top of this screen and
                // back returns here.
                startActivity(new Intent(getActivity(), BackupActivity.class));
            }
        });

    }

    /**
     * The host must be an AppCompatActivity because of these casts; getSupportActionBar returns
     * the toolbar's action bar right after setSupportActionBar.
     */
    private void setToolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The up arrow needs its own listener because a toolbar tap does not pass through the root
        // view's key listener; both paths end in replaceFragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                replaceFragment();
            }
        });
    }

    private void openDialog() {

        // A new Dialog is built on every tap, so toggles from an earlier opening never carry over
        // and the stored AppPref values decide the starting highlight each time.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.unit_system_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Full width, height fitted to the content, centered; the transparent background replaces
        // the default dialog frame, so only the inflated layout is drawn.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // One-element arrays let the anonymous listeners below change the current selection, since
        // they can capture only effectively final locals. These starting values are overwritten
        // from AppPref before any click can happen.
        String[] weightFormat = {"kg"};
        String[] timeFormat = {"24h"};
        String[] dateFormat = {"31.01"};
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);

        Button btnSave = dialog.findViewById(R.id.btn_save);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three choices are written on every save, including the ones the user did not
                // touch.
                AppPref.setWeightFormat(getActivity(), weightFormat[0]);
                AppPref.setTimeFormat(getActivity(), timeFormat[0]);
                AppPref.setDateFormat(getActivity(), dateFormat[0]);

                dialog.dismiss();
            }
        });

        // Closing here, like pressing back or tapping outside the cancelable dialog, dismisses it
        // without writing anything, so toggles made in the dialog are discarded.
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        /*kg and lbs */
        RelativeLayout rel_kg = dialog.findViewById(R.id.rel_kg);
        TextView txt_kg = dialog.findViewById(R.id.txt_kg);
        RelativeLayout rel_lbs = dialog.findViewById(R.id.rel_lbs);
        TextView txt_lbs = dialog.findViewById(R.id.txt_lbs);

        // Any stored value other than exactly "kg" is shown and kept as lbs; for example, a stored
        // "lbs" or any other string selects the lbs row and sets weightFormat[0] to "lbs".
        if (AppPref.getWeightFormat(getActivity()).equals("kg")) {
            weightFormat[0] = "kg";
            // A selected option gets the corners2 background with white text, and the other option
            // gets corners with accent text. Every branch and click handler below repeats this
            // pair, so exactly one option in each group looks selected.
            rel_kg.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_kg.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_lbs.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_lbs.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        } else {
            weightFormat[0] = "lbs";
            rel_lbs.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_lbs.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_kg.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_kg.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        }

        // A tap changes only the local choice and the highlight; nothing reaches AppPref until
        // Save is pressed.
        rel_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isWeight = true;

                weightFormat[0] = "kg";

                rel_kg.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_kg.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_lbs.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_lbs.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));

            }
        });

        rel_lbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isWeight = false;

                weightFormat[0] = "lbs";

                rel_lbs.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_lbs.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_kg.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_kg.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        });

        /*24h and 12h */
        RelativeLayout rel_24h = dialog.findViewById(R.id.rel_24h);
        TextView txt_24h = dialog.findViewById(R.id.txt_24h);
        RelativeLayout rel_12h = dialog.findViewById(R.id.rel_12h);
        TextView txt_12h = dialog.findViewById(R.id.txt_12h);


        // As with weight, any stored value other than "24h" falls through to 12h.
        if (AppPref.getTimeFormat(getActivity()).equals("24h")) {
            timeFormat[0] = "24h";

            rel_24h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_24h.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_12h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_12h.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        } else {

            timeFormat[0] = "12h";

            rel_12h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_12h.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_24h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_24h.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        }

        rel_24h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isTime = true;

                timeFormat[0] = "24h";
                rel_24h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_24h.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_12h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_12h.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        });

        rel_12h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isTime = false;
                timeFormat[0] = "12h";
                rel_12h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_12h.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_24h.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_24h.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        });

        /* 31.01 and 01/31 */
        RelativeLayout rel_date = dialog.findViewById(R.id.rel_date);
        TextView txt_date = dialog.findViewById(R.id.txt_date);
        RelativeLayout rel_fulldate = dialog.findViewById(R.id.rel_fulldate);
        TextView txt_fulldate = dialog.findViewById(R.id.txt_fulldate);

        // Any stored value other than "31.01" is treated as the 01/31 format, and that exact
        // string is what Save stores.
        if (AppPref.getDateFormat(getActivity()).equals("31.01")) {

            dateFormat[0] = "31.01";

            rel_date.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_date.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_fulldate.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_fulldate.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        } else {


            dateFormat[0] = "01/31";
            rel_fulldate.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
            txt_fulldate.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

            rel_date.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
            txt_date.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
        }

        rel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dateFormat[0] = "31.01";
                rel_date.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_date.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_fulldate.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_fulldate.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        });

        // The same exclusive toggle applies to the date pair: choosing one option restyles both
        // rows and updates dateFormat[0].
        rel_fulldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dateFormat[0] = "01/31";
                rel_fulldate.setBackground(getActivity().getResources().getDrawable(R.drawable.corners2));
                txt_fulldate.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));

                rel_date.setBackground(getActivity().getResources().getDrawable(R.drawable.corners));
                txt_date.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            }
        });


    }


}
