package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.fragment.HomeFragment;
import com.galdator.gymworkout.fragment.SettingFragment;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

/**
 * Drawer host. Shows HomeFragment in frameLayout; the drawer leads to Home, Body, History and
 * Settings. On the first start it seeds the built-in groups, trainings and exercises.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Seeded once; the flag keeps later starts from inserting the set again.
        if (!AppPref.isDefault(this)) {
            insertDefaultData(new DBHelper(this));
            AppPref.setDefault(this, true);
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        findViewById(R.id.navHome).setOnClickListener(this);
        findViewById(R.id.navBody).setOnClickListener(this);
        findViewById(R.id.navHistory).setOnClickListener(this);
        findViewById(R.id.navSettings).setOnClickListener(this);

        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * Called by HomeFragment's toolbar menu icon.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = view.getId();
        if (id == R.id.navHome) {
            showFragment(new HomeFragment());
        } else if (id == R.id.navBody) {
            startActivity(new Intent(this, BodyActivity.class));
        } else if (id == R.id.navHistory) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.navSettings) {
            showFragment(new SettingFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built-in working set. Group images are plain names (ExercisesGroupAdapter adds the asset
     * path), training images are full asset paths (TrainingAdapter loads them as they are), and
     * addDefaultExercise adds the asset path to the exercise images itself.
     */
    private void insertDefaultData(DBHelper dbHelper) {
        String[] groups = {"Chest", "Back", "Shoulders", "Biceps", "Triceps", "Legs", "Abs", "Cardio"};
        String[][] exercises = {
                {"Bench Press", "Push Up"},
                {"Deadlift", "Pull Up"},
                {"Overhead Press", "Lateral Raise"},
                {"Barbell Curl", "Hammer Curl"},
                {"Triceps Pushdown", "Bench Dip"},
                {"Squat", "Leg Press"},
                {"Crunch", "Hanging Leg Raise"},
                {"Running"}};
        int exId = 1;
        for (int i = 0; i < groups.length; i++) {
            String image = groups[i].toLowerCase() + ".png";
            dbHelper.addGroup(i + 1, image, groups[i], i + 1);
            int isCardio = groups[i].equals("Cardio") ? 1 : 0;
            for (String name : exercises[i]) {
                // Strength exercises start at the code's own default set of 40 x 8.
                dbHelper.addDefaultExercise(exId, name, "", "", "", "", 0, 0,
                        image, "start.png", "end.png", isCardio == 1 ? 0 : 40, isCardio == 1 ? 0 : 8, 0, 0, isCardio);
                dbHelper.addDefaultExercisesGroup(i + 1, exId);
                exId++;
            }
        }
        String[] trainings = {"Barbell", "Dumbbell", "Machine", "Body Weight"};
        for (String training : trainings) {
            dbHelper.addDefaultTraining(training, AppConstant.ASSEST_PATH + AppConstant.DEFAULT_PRIVIEW_IMAGE);
        }
    }
}
