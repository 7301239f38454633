/*
 * Shows one workout log, chosen by the WLOG_ID extra: its start and end time, the duration passed
 * in, set and weight totals, and the exercise sets read from DBHelper. The done menu action
 * records the current time as the log's end time and closes the screen, returning ISDONE and
 * endTime under result code AppConstant.SUMMARY. The share action saves a PNG snapshot of the root
 * layout to the cache path and offers it through a chooser. Storage permissions are requested
 * first when missing, and the request is retried through the EasyPermissions callbacks. Perform
 * again reopens the routine with the same ids.
 */
package com.galdator.gymworkout.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.SummaryAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SummaryActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    RecyclerView rvSet;
    TextView txtWorkoutName, txtStartTime, txtEndTime, txtDuration, txtSet, txtWeight, title_weight;
    DBHelper dbHelper;
    long wlog_id, endTime;
    String duration, durationTime;
    SummaryAdapter summaryAdapter;
    ArrayList<WorkoutLogModel> workoutLogModelList;
    ArrayList<ExercisesModel> exercisesModelList;
    ArrayList<WorkoutDetailModel> routineExercisesModels = new ArrayList<>();
    /**
     * Extra key that callers read from this screen's result, and that onActivityResult checks on
     * results it receives.
     */
    public static String ISDONE = "Isdone";
    boolean Isdone = false;

    String Rtname = "";
    long WK_ID = 0, RT_ID = 0;
    String Routinename = "";
    Toolbar toolbar;

    /**
     * Set by the done action so the fall-through into the share case does not also share; that
     * case resets it.
     */
    boolean Isclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        setUpToolbar();
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {

        // Each extra is read only when present. A missing WLOG_ID, RT_ID or WK_ID stays 0, and
        // missing names stay "". A missing Duration stays null and is later shown as the text
        // "null".
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("WLOG_ID") != null) {
                    wlog_id = getIntent().getExtras().getLong("WLOG_ID");
                }
                if (getIntent().getExtras().get("Duration") != null) {
                    duration = getIntent().getExtras().getString("Duration");
                }
                if (getIntent().getExtras().get("RT_ID") != null) {
                    RT_ID = getIntent().getExtras().getLong("RT_ID");
                }
                if (getIntent().getExtras().get("WK_ID") != null) {
                    WK_ID = getIntent().getExtras().getLong("WK_ID");
                }
                if (getIntent().getExtras().get("Routinename") != null) {
                    Routinename = getIntent().getExtras().getString("Routinename");
                }
                if (getIntent().getExtras().get("RT_NAME") != null) {
                    Rtname = getIntent().getExtras().getString("RT_NAME");
                }
            }
        }

        dbHelper = new DBHelper(SummaryActivity.this);
        workoutLogModelList = new ArrayList<>();
        exercisesModelList = new ArrayList<>();

        rvSet = findViewById(R.id.rvSet);
        txtWorkoutName = findViewById(R.id.txtWorkoutName);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtEndTime = findViewById(R.id.txtEndTime);
        txtDuration = findViewById(R.id.txtDuration);
        txtSet = findViewById(R.id.txtSet);
        txtWeight = findViewById(R.id.txtWeight);
        title_weight = findViewById(R.id.title_weight);

        // For example, a stored "lbs" gives the heading "Weight( lbs )".
        title_weight.setText("Weight( " + AppPref.getWeightFormat(getApplicationContext()) + " )");

        // Both reads are keyed by the same wlog_id. The get(0) calls below need at least one log
        // row, or they throw IndexOutOfBoundsException.
        workoutLogModelList = dbHelper.getWorkoutLog(wlog_id);

        routineExercisesModels = dbHelper.getHistoryofWorkout(wlog_id);

        txtStartTime.setText(time(workoutLogModelList.get(0).getStartTime()));
        // A log still running (end_time 0, as when opened from Finish) ends now.
        txtEndTime.setText(time(workoutLogModelList.get(0).getEndTime() > 0 ? workoutLogModelList.get(0).getEndTime() : System.currentTimeMillis()));
        // The duration text is shown exactly as passed in; it is not recomputed from the start and
        // end times here.
        txtDuration.setText("" + duration);
        txtSet.setText("" + workoutLogModelList.get(0).getTotalset());
        txtWeight.setText("" + workoutLogModelList.get(0).getTotalweight());
        txtWorkoutName.setText("" + Routinename);

        rvSet.setLayoutManager(new LinearLayoutManager(this));
        summaryAdapter = new SummaryAdapter(SummaryActivity.this, routineExercisesModels, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> exercises, int position) {

            }

            @Override
            public void onswipe() {
                // A swipe only redraws the list from routineExercisesModels; the click and update
                // callbacks do nothing on this screen.
                summaryAdapter.notifyDataSetChanged();
            }
        });
        rvSet.setAdapter(summaryAdapter);

        findViewById(R.id.llperformagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The routine name is forwarded from the RT_NAME extra under the key RoutineName.
                // This screen stays on the back stack underneath.
                Intent newTask = new Intent(SummaryActivity.this, RoutineExercisesActivity.class);
                newTask.putExtra("WK_ID", WK_ID);
                newTask.putExtra("RT_ID", RT_ID);
                newTask.putExtra("RoutineName", Rtname);
                newTask.putExtra("isFromWorkout", false);
                startActivity(newTask);
            }
        });
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.summary));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);

        menu.findItem(R.id.ivdone);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ivdone:
                Isclick = true;
                endTime = System.currentTimeMillis();
                if (workoutLogModelList.size() > 0) {
                    // Example: a diff of 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and
                    // seconds 3725 % 60 = 5, so "01:02:05". Hours wrap at 24, so 25 hours also
                    // shows "01".
                    long diff = endTime - workoutLogModelList.get(0).getStartTime();
                    String hours = String.valueOf((int) ((diff / (1000 * 60 * 60)) % 24));
                    String minutes = String.valueOf((int) ((diff / (1000 * 60)) % 60));
                    String seconds = String.valueOf((int) ((diff / 1000) % 60));

                    // Each part is padded to two digits; values are at most 59, or 23 for hours,
                    // so one leading zero is enough.
                    hours = hours.length() < 2 ? "0" + hours : hours;
                    minutes = minutes.length() < 2 ? "0" + minutes : minutes;
                    seconds = seconds.length() < 2 ? "0" + seconds : seconds;


                    durationTime = hours + ":" + minutes + ":" + seconds;

                    if (durationTime != null && durationTime.length() > 0) {
                        duration = durationTime;
                    }

                    // Stores the end time on this log row before the result is returned.
                    dbHelper.updateWorkoutLog(wlog_id, endTime, 0);

                    Isdone = true;
                    // Returns Isdone true with this endTime to the caller. If no log rows were
                    // loaded, nothing is recorded and the screen stays open.
                    onBackPressed();
                }
                // falls through: Isclick keeps the done action from sharing and is reset here
            case R.id.ivshare:
                if (!Isclick) {
                    share();
                } else {
                    Isclick = false;
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isHasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    private void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions((Activity) context, rationale, requestCode, perms);
    }

    private void share() {
        // Both storage permissions must be held. If not, they are requested, and
        // onPermissionsGranted calls share again once they are granted.
        if (isHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                shareFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            requestPermissions(this, getString(R.string.rationale_save), AppConstant.REQUEST_PERM_FILE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // The view must already be laid out, because createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // A view without its own background is painted onto the summarybg colour first, so
            // transparent areas are not empty in the shared image.
            canvas.drawColor(getResources().getColor(R.color.summarybg));
        }

        view.draw(canvas);
        return bitmap;
    }

    private void shareFile() throws IOException {
        // The same cache path is used on every share, so each new image overwrites the previous
        // one.
        String filePath = AppConstant.getCachePath(getApplicationContext());
        File imageFile = new File(filePath);
        FileOutputStream fos = new FileOutputStream(imageFile);
        Bitmap bitmap = getBitmapFromView(findViewById(R.id.rootlayout));
        // PNG is lossless, so the quality value 85 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fos.close();

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);

        // Lets the receiving app read the content URI built below without holding storage
        // permissions itself.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        sharingIntent.setType("image/*");

        // API 24 and above gets a FileProvider content URI, as a plain file URI given to another
        // app throws there. The authority must match a provider declared for the app, or
        // getUriForFile throws. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(this, "com.galdator.gymworkout.provider", new File(filePath));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        } else {
            Uri photoURI = Uri.fromFile(new File(filePath));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }

        startActivity(Intent.createChooser(sharingIntent, "Share Images...."));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == AppConstant.REQUEST_PERM_FILE) {
            // Re-enters share, whose permission check now passes, so the snapshot is written and
            // shared.
            share();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app settings dialog. An ordinary denial does nothing,
        // and the next share tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * The clock chosen in Unit System, in the default time zone and locale. For example, 14:05 is
     * shown as "02:05 PM", or as "14:05" with 24h.
     */
    public String time(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppConstant.getTimePattern(this));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return sdf.format(cal.getTimeInMillis());
    }

    @Override
    public void onBackPressed() {
        // endTime stays 0 unless the done action ran. The result code is AppConstant.SUMMARY
        // rather than RESULT_OK, so the caller must compare against that value.
        Intent intent = new Intent();
        intent.putExtra(ISDONE, Isdone);
        intent.putExtra("endTime", endTime);
        setResult(AppConstant.SUMMARY, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chains the close: when a screen answering request code SUMMARY reports ISDONE true, this
        // screen closes as well and passes its own result back.
        if (data != null) {
            if (requestCode == AppConstant.SUMMARY) {
                if ((data.getBooleanExtra(ISDONE, false))) {
                    onBackPressed();
                }
            }
        }
    }
}
