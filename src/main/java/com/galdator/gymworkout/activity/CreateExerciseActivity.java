/*
 * Provides the screen for creating a new exercise or editing an existing one: its name, notes,
 * information, favorite flag, muscle groups, a training pick, and up to three images (preview,
 * start and end). init reads the intent to choose edit or create mode, fills the form from the
 * ExercisesModel and DBHelper, and sets up the three image slots. Tapping a slot records which
 * slot is being filled in the shared field type. Images then come from EasyImage camera or gallery
 * followed by CropActivity, or from SelectTemplateActivity, and setImagePath puts the result into
 * priviewPath, startPath or endPath. The Done menu item deletes stored files that were replaced or
 * removed, runs ImageCompressionAsyncTask unless all three paths contain AppConstant.ASSEST_PATH,
 * then calls add() or update(), which write to the database and return the model with result code
 * AppConstant.CREATE_EXERCISE.
 */
package com.galdator.gymworkout.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.ImageListener;
import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.GroupAdapter;
import com.galdator.gymworkout.adapter.TrainingAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesGroup;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.TrainingModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.ImageCompressionAsyncTask;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class CreateExerciseActivity extends AppCompatActivity {

    /**
     * Permission sets checked before opening a picker: the gallery needs both storage permissions
     * granted, the camera only CAMERA.
     */
    private static final String[] READ_AND_WRITE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    /**
     * Request codes used with requestPermissionsCompat so that onRequestPermissionsResult knows
     * which picker to open once permission is granted.
     */
    private static final int GALLERY_REQUEST_CODE = 7502, CAMERA_REQUEST_CODE = 7500;
    DBHelper dbHelper;

    ImageView ivTitleImage, ivStartImage, ivEndImage, ivFavorites, ivDone, ivTitleDelete, ivStartDelete, ivEndDelete;
    EasyImage easyImage;
    /**
     * isFavorites is a working copy of the favorite flag. Both ivFavorites and the fav menu item
     * toggle it, and it is written to the model only when the exercise is saved.
     */
    boolean isEdit = false, isFavorites;
    EditText etName, txtMuscle, etNotes, etInfo;
    TextView txtGroup, txtExercise, dialogName;
    ExercisesModel exercisesModel;
    List<TrainingModel> trainingModelList;
    /**
     * Selected group ids as ints, parsed from grp_id by setId. They are written as group links on
     * save and returned under AppConstant.GROUPID. The array starts empty, so the group dialog
     * preselects nothing until an id string has been parsed.
     */
    int[] gr_id = {};
    /**
     * Static, so it is shared by every instance; init replaces it with a new empty list each time
     * the activity is created.
     */
    public static List<Integer> groupId;
    /**
     * Comma-separated group ids, for example "3,7", kept in step with gr_id through setId.
     */
    String grp_id;
    /**
     * Newly picked image for each slot: a cropped file path, or ASSEST_PATH plus a template name.
     * An empty value means no new pick for that slot during this visit.
     */
    String priviewPath = "", startPath = "", endPath = "";
    /**
     * Set when the matching delete icon is tapped. In edit mode, Done then deletes the stored file
     * and clears the model field, but only if no new image was picked for that slot.
     */
    boolean firstDelete = false, secondDelete = false, thirdDelete = false;
    public ArrayList<ExercisesGroup> exercisesGroups;
    public ArrayList<ExercisesGroup> selectGroup;
    GroupAdapter groupAdapter;
    TrainingAdapter trainingAdapter;
    ImageView ivGroup;
    RelativeLayout rlGroup, rlAdd, startImage, endImage,titleImage;
    String imageName;
    LinearLayout linCamera, linGallery, linTemplate;
    /**
     * Slot that opened the picker dialog: 1 preview, 2 start, 3 end. setImagePath reads it after
     * the result arrives.
     */
    int type;
    Dialog dialog;
    Toolbar toolbar;
    /**
     * Set from the training list dialog by parsing the picked training's id as an int.
     */
    int trainingId;
    ArrayList<WorkoutLogModel> workoutLogModelList = new ArrayList<>();

    public CreateExerciseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpToolbar and init, because both look up views with
        // findViewById.
        setContentView(R.layout.activity_create_exercise);
        setUpToolbar();
        init();

        // allowMultiple is enabled, but onMediaFilesPicked keeps only the last file returned.
        // easyImage is only used from click handlers, so building it after init is enough.
        easyImage = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("EasyImage sample")
                .allowMultiple(true)
                .build();
    }

    private void setUpToolbar() {
        // The navigation icon calls onBackPressed, so leaving this way sets no result from this
        // class.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {

        // These lists are recreated on every onCreate. groupId is static, so resetting it here
        // affects every instance.
        trainingModelList = new ArrayList<>();
        exercisesGroups = new ArrayList<>();
        selectGroup = new ArrayList<>();
        groupId = new ArrayList<>();

        dbHelper = new DBHelper(this);
        ivTitleImage = findViewById(R.id.ivTitleImage);
        ivStartImage = findViewById(R.id.ivStartImage);
        ivEndImage = findViewById(R.id.ivEndImage);
        ivTitleDelete = findViewById(R.id.ivTitleDelete);
        ivStartDelete = findViewById(R.id.ivStartDelete);
        ivEndDelete = findViewById(R.id.ivEndDelete);
        etName = findViewById(R.id.etName);
        txtGroup = findViewById(R.id.txtGroup);
        txtMuscle = findViewById(R.id.txtMuscle);
        etNotes = findViewById(R.id.etNotes);
        etInfo = findViewById(R.id.etInfo);
        ivFavorites = findViewById(R.id.ivFavorites);
        ivDone = findViewById(R.id.ivDone);
        ivGroup = findViewById(R.id.ivGroup);
        rlGroup = findViewById(R.id.rlGroup);
        txtExercise = findViewById(R.id.txtExercise);
        startImage = findViewById(R.id.startImage);
        endImage = findViewById(R.id.endImage);
        titleImage = findViewById(R.id.titleImage);
        rlAdd = findViewById(R.id.rlAdd);

        // txtMuscle only displays the chosen group names. Groups are changed through the rlGroup
        // dialog.
        txtMuscle.setClickable(false);
        // In edit mode the model comes from the intent parcel. Otherwise a new model gets a fresh
        // id from AppConstant.getUniqueId, and addExercise uses that same id for the exercise and
        // for its group links.
        isEdit = getIntent().getBooleanExtra(AppConstant.IS_EDIT, false);
        if (isEdit) {
            exercisesModel = getIntent().getParcelableExtra(AppConstant.EXERCISE_MODEL);
        } else {
            exercisesModel = new ExercisesModel();
            exercisesModel.setEX_ID(AppConstant.getUniqueId());
        }
        // If the parcel is missing in edit mode the model is null and the form fields are not
        // filled.
        if (exercisesModel != null) {
            txtExercise.setText(exercisesModel.getEX_Name());
            etName.setText(exercisesModel.getEX_Name());
            etNotes.setText(exercisesModel.getNotes());
            etInfo.setText(exercisesModel.getInformation());
            if (exercisesModel.isFavorites()) {
                ivFavorites.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
            } else {
                ivFavorites.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_border));
            }
            isFavorites = exercisesModel.isFavorites();

            // All groups are loaded once here. openGroupDialog lists and matches against this
            // list.
            exercisesGroups = dbHelper.getGroup();
            if (isEdit) {
                // In the returned list, index 0 is taken as the group id string passed to setId
                // and index 1 as the muscle text shown in txtMuscle.
                ArrayList<String> list = dbHelper.getExercisesGroup(exercisesModel.getEX_ID());
                if (list != null && list.size() > 0) {
                    grp_id = list.get(0);
                    txtMuscle.setText(String.valueOf(list.get(1)));
                    setId(grp_id);
                }

            } else {
                // A new exercise defaults to the first group from the database. For example, a
                // first group with id 3 gives grp_id "3" and gr_id {3}.
                if (exercisesGroups != null && exercisesGroups.size() > 0) {
                    grp_id = String.valueOf(exercisesGroups.get(0).getId());
                    txtMuscle.setText(String.valueOf(exercisesGroups.get(0).getName()));
                    setId(grp_id);
                }
            }
        }
        if (!isEdit) {
            txtExercise.setText(getResources().getString(R.string.create_exercise));
        }

        ArrayList<ExercisesModel> exercisesModelArrayList = new ArrayList<>();
        exercisesModelArrayList.add(exercisesModel);

        // Listeners are attached before the slots are set up. The setup calls only change
        // visibility and load images, so the order does not matter to them.
        click();

        // isPath false means the values are names stored in the model, resolved in the setup
        // methods. Create mode passes "", which leaves the start and end slots hidden and the add
        // button visible.
        if (isEdit) {
            setupFirstImage(false, exercisesModel.getTitleImage());
            setupSecondImage(false, exercisesModel.getStartImage());
            setupThirdImage(false, exercisesModel.getEndImage());
        } else {
            setupFirstImage(false, "");
            setupSecondImage(false, "");
            setupThirdImage(false, "");
        }
    }


    /* ---------- this metod is  customised for set priview image--------*/

    private void setupFirstImage(boolean isPath, String image_path) {
        // Loads the preview image. isPath true loads a just-picked path or asset path directly.
        // isPath false treats the value as stored in the model: names without ASSEST_PATH are
        // resolved through AppConstant.getDbImagePath, and asset paths are loaded as they are. A
        // non-empty value shows the slot and its delete icon.
        if (!image_path.isEmpty()) {
            if (isPath) {
                Glide.with(getApplicationContext())
                        .load(image_path)
                        .placeholder(R.drawable.ic_add)
                        .into(ivTitleImage);
            } else {
                if (!image_path.contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(getApplicationContext())
                            .load(AppConstant.getDbImagePath(this, image_path))
                            .placeholder(R.drawable.ic_add)
                            .into(ivTitleImage);
                } else {
                    Glide.with(getApplicationContext())
                            .load(image_path)
                            .placeholder(R.drawable.ic_add)
                            .into(ivTitleImage);
                }
            }
            ivTitleDelete.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.VISIBLE);
        } else {
            // An empty value hides the delete icon. In edit mode with a default preview image the
            // container is made visible, but nothing is loaded into it here.
            if (isEdit) {
                if (exercisesModel.getDefaultPriviewImage() != null && !exercisesModel.getDefaultPriviewImage().isEmpty()) {
                    ivTitleDelete.setVisibility(View.GONE);
                    titleImage.setVisibility(View.VISIBLE);
                } else {
                    ivTitleDelete.setVisibility(View.GONE);
                }
            } else {
                ivTitleDelete.setVisibility(View.GONE);
            }
        }
        // The add button is hidden only when both the start and end containers are visible; the
        // preview slot has no effect on it. Each setup method repeats this check because each one
        // can change those visibilities.
        if (startImage.getVisibility() == View.VISIBLE && endImage.getVisibility() == View.VISIBLE) {
            rlAdd.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.VISIBLE);
        }
    }

    /* ---------- this metod is  customised for set start image--------*/

    private void setupSecondImage(boolean isPath, String image_path) {
        // Loads the start image with the same isPath and ASSEST_PATH rules as setupFirstImage.
        if (!image_path.isEmpty()) {
            if (isPath) {
                Glide.with(getApplicationContext())
                        .load(image_path)
                        .placeholder(R.drawable.ic_add)
                        .into(ivStartImage);
            } else {

                if (!image_path.contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(getApplicationContext())
                            .load(AppConstant.getDbImagePath(this, image_path))
                            .placeholder(R.drawable.ic_add)
                            .into(ivStartImage);
                } else {
                    Glide.with(getApplicationContext())
                            .load(image_path)
                            .placeholder(R.drawable.ic_add)
                            .into(ivStartImage);
                }
            }
            ivStartDelete.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.VISIBLE);
        } else {
            // With no path in edit mode, the model's default start image is shown, without a
            // delete icon, so a default image cannot be removed. With no default, the slot is
            // hidden and the add button comes back.
            if (isEdit) {
                if (exercisesModel.getDefaultStartImage() != null && !exercisesModel.getDefaultStartImage().isEmpty()) {
                    Glide.with(getApplicationContext())
                            .load(exercisesModel.getDefaultStartImage())
                            .into(ivStartImage);
                    ivStartDelete.setVisibility(View.GONE);
                    startImage.setVisibility(View.VISIBLE);
                } else {
                    startImage.setVisibility(View.GONE);
                }
            } else {
                startImage.setVisibility(View.GONE);
            }
        }
        if (startImage.getVisibility() == View.VISIBLE && endImage.getVisibility() == View.VISIBLE) {
            rlAdd.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.VISIBLE);
        }

    }

    /* ---------- this metod is  customised for set end image--------*/

    private void setupThirdImage(boolean isPath, String image_path) {
        // Loads the end image with the same rules as setupSecondImage, falling back to the model's
        // default end image in edit mode.
        if (!image_path.isEmpty()) {
            if (isPath) {
                Glide.with(getApplicationContext())
                        .load(image_path)
                        .placeholder(R.drawable.ic_add)
                        .into(ivEndImage);
            } else {

                if (!image_path.contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(getApplicationContext())
                            .load(AppConstant.getDbImagePath(this, image_path))
                            .placeholder(R.drawable.ic_add)
                            .into(ivEndImage);
                } else {
                    Glide.with(getApplicationContext())
                            .load(image_path)
                            .placeholder(R.drawable.ic_add)
                            .into(ivEndImage);
                }
            }
            ivEndDelete.setVisibility(View.VISIBLE);
            endImage.setVisibility(View.VISIBLE);
        } else {
            if (isEdit) {
                if (exercisesModel.getDefaultEndImage() != null && !exercisesModel.getDefaultEndImage().isEmpty()) {
                    Glide.with(getApplicationContext())
                            .load(exercisesModel.getDefaultEndImage())
                            .into(ivEndImage);
                    endImage.setVisibility(View.VISIBLE);
                    ivEndDelete.setVisibility(View.GONE);
                } else {
                    endImage.setVisibility(View.GONE);
                }
            } else {
                endImage.setVisibility(View.GONE);
            }
        }
        if (startImage.getVisibility() == View.VISIBLE && endImage.getVisibility() == View.VISIBLE) {
            rlAdd.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a comma-separated id string into gr_id. For example, "12,3" is sorted as strings to
     * ["12","3"] and gives gr_id {12,3}, so the order is textual, not numeric. The split reads
     * grp_id, and every caller passes grp_id.
     */
    private void setId(String ids) {
        String[] id = null;
        if (ids != null && ids.contains(",")) {
            id = grp_id.split(",");
        } else {
            id = new String[]{ids};
        }
        Arrays.sort(id, new Comparator<String>() {
            @Override
            public int compare(String id1, String id2) {
                return String.valueOf(id1).compareTo(String.valueOf(id2));
            }
        });
        gr_id = new int[id.length];
        // If an entry fails to parse, NumberFormatException is caught: earlier entries are kept
        // and the rest stay 0 at the same array length. A null id string gives a one-element array
        // that fails to parse, leaving gr_id {0}.
        try {
            for (int i = 0; i < id.length; i++) {
                gr_id[i] = Integer.valueOf(id[i]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /* ---------- this metod is  customised for set click--------*/

    private void click() {
        // Once the start slot is visible, the add button targets the end slot (type 3); otherwise
        // it targets the start slot (type 2). dialogName is set after openDialog because
        // openDialog reassigns it to the new dialog's view.
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startImage.getVisibility() == View.VISIBLE) {
                    type = 3;
                    openDialog();
                    dialogName.setText("2.Image");
                } else {
                    type = 2;
                    openDialog();
                    dialogName.setText("1.Image");
                }
            }
        });
        // The preview slot sets type 1 and leaves the dialog title as the layout defines it.
        ivTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                openDialog();
            }
        });
        ivStartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                openDialog();
                dialogName.setText("1.Image");
                // Tapping the start image also makes the end image view visible.
                ivEndImage.setVisibility(View.VISIBLE);
            }
        });
        ivEndImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                openDialog();
                dialogName.setText("2.Image");
            }
        });
        // Delete clears the pending path and raises the flag. The setup call with "" hides the
        // icon and may show the model's default image. The stored file itself is removed only when
        // Done is pressed in edit mode.
        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priviewPath = "";
                firstDelete = true;
                setupFirstImage(false, priviewPath);
            }
        });
        ivStartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPath = "";
                secondDelete = true;
                setupSecondImage(false, startPath);
            }
        });
        ivEndDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endPath = "";
                thirdDelete = true;
                setupThirdImage(false, endPath);
            }
        });
        // Only the local flag and the icon change here. The fav menu item toggles the same flag,
        // but its icon is updated separately.
        ivFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFavorites) {
                    isFavorites = false;
                    ivFavorites.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_border));
                } else {
                    isFavorites = true;
                    ivFavorites.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // txtGroup opens the training list, while rlGroup opens the muscle-group selection.
        txtGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrainingDialog();
            }
        });
        rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGroupDialog();
            }
        });
    }

    private int updateExercises() {
        // The image fields are set to their current values, so the images saved are whatever the
        // Done branch or the compression callback already stored in the model.
        exercisesModel.setEX_Name(etName.getText().toString());
        exercisesModel.setTitleImage(exercisesModel.getTitleImage());
        exercisesModel.setStartImage(exercisesModel.getStartImage());
        exercisesModel.setEndImage(exercisesModel.getEndImage());
        exercisesModel.setNotes(etNotes.getText().toString());
        exercisesModel.setInformation(etInfo.getText().toString());
        exercisesModel.setFavorites(isFavorites);
        exercisesModel.setCustom(exercisesModel.isCustom());

        // Returns DBHelper.updateExercise's result; update() treats -1 as failure and stays on the
        // screen.
        return dbHelper.updateExercise(exercisesModel);
    }

    private void addExercise() {
        exercisesModel.setEX_Name(etName.getText().toString());
        // Notes or information that are blank or whitespace only are stored as "". Any other text
        // is stored untrimmed.
        if ((etNotes.getText().toString()).trim().isEmpty()) {
            exercisesModel.setNotes("");
        } else {
            exercisesModel.setNotes(etNotes.getText().toString());
        }
        if ((etInfo.getText().toString()).trim().isEmpty()) {
            exercisesModel.setInformation("");
        } else {
            exercisesModel.setInformation(etInfo.getText().toString());
        }
        exercisesModel.setFavorites(isFavorites);
        // Every exercise created here is marked custom and given the constant default preview
        // image.
        exercisesModel.setCustom(true);
        exercisesModel.setDefaultPriviewImage(AppConstant.DEFAULT_PRIVIEW_IMAGE);

        dbHelper.addExercise(exercisesModel);
        // One group link is added per id. For example, gr_id {3,7} gives two
        // addDefaultExercisesGroup calls with the new exercise's id. The result of addExercise
        // itself is not checked.
        if (gr_id != null && gr_id.length > 0) {
            for (int i : gr_id) {
                dbHelper.addDefaultExercisesGroup(i, exercisesModel.getEX_ID());
            }
        }
    }

    /**
     * Rebuilds selectGroup from gr_id each time the dialog opens. Each id is wrapped in a probe
     * ExercisesGroup, and contains/indexOf find the matching loaded group through
     * ExercisesGroup.equals. Ids with no match are dropped from the selection.
     */
    private void openGroupDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_group);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        RecyclerView rvGroup = dialog.findViewById(R.id.rvGroup);
        FloatingActionButton fabCancel = dialog.findViewById(R.id.fabCancel);
        TextView btnSave = dialog.findViewById(R.id.btnSave);

        if (selectGroup != null) {
            selectGroup.clear();
        }
        // Sorts the gr_id field itself numerically, so the order later returned under GROUPID can
        // change just by opening this dialog.
        Arrays.sort(gr_id);

        for (int i = 0; i < gr_id.length; i++) {
            ExercisesGroup exercisesGroup = new ExercisesGroup();
            exercisesGroup.setId(gr_id[i]);
            if (exercisesGroups.contains(exercisesGroup)) {
                selectGroup.add(exercisesGroups.get(exercisesGroups.indexOf(exercisesGroup)));
            }
        }

        if (exercisesGroups != null) {
            // The adapter is created only when exercisesGroups is not null; otherwise the list
            // gets a null adapter.
            groupAdapter = new GroupAdapter(CreateExerciseActivity.this, exercisesGroups, new ItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The last selected group cannot be deselected. selectGroup is empty only when
                    // the exercise has no group and none was picked; Save then just closes.
                    if (selectGroup.contains(exercisesGroups.get(position))) {
                        if (selectGroup.size() > 1) {
                            selectGroup.remove(exercisesGroups.get(position));
                        }
                    } else {
                        selectGroup.add(exercisesGroups.get(position));
                    }
                    groupAdapter.notifyDataSetChanged();
                }

                @Override
                public void onUpdate(ArrayList<WorkoutDetailModel> workoutDetailModels, int position) {

                }

                @Override
                public void onswipe() {
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }

        // An empty selection closes the dialog and leaves grp_id and gr_id unchanged.
        btnSave.setOnClickListener(v -> {
            if (selectGroup.isEmpty()) {
                dialog.cancel();
                return;
            }
            // Sorts by id compared as text. For example, ids 12 and 3 give "12" before "3", so
            // txtMuscle shows group 12's name first and grp_id becomes "12,3".
            Collections.sort(selectGroup, new Comparator<ExercisesGroup>() {
                @Override
                public int compare(ExercisesGroup group1, ExercisesGroup group2) {
                    return String.valueOf(group1.getId()).compareTo(String.valueOf(group2.getId()));
                }
            });
            txtMuscle.setText(selectGroup.get(0).getName());
            for (int i = 1; i < selectGroup.size(); i++) {
                txtMuscle.append(", " + selectGroup.get(i).getName());
            }

            grp_id = String.valueOf(selectGroup.get(0).getId());
            for (int i = 1; i < selectGroup.size(); i++) {
                grp_id = grp_id + "," + String.valueOf(selectGroup.get(i).getId());
            }
            // Only grp_id, gr_id and the label change here. Nothing reaches the database until
            // Done is pressed.
            setId(grp_id);
            dialog.cancel();
        });

        // Cancel leaves gr_id and the label as they were. selectGroup may have been edited, but it
        // is rebuilt the next time the dialog opens.
        fabCancel.setOnClickListener(v -> dialog.cancel());


        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(groupAdapter);

        dialog.show();
    }

    // Replace the exercise's group links in database

    public void setGroupData() {
        // Replaces all group links for the exercise: it deletes them, then adds one per gr_id
        // entry. If the delete returns -1 nothing is added, so the old links remain. update()
        // calls this only after updateExercises succeeds.
        if (exercisesModel != null) {
            int i = dbHelper.deleteExercisesGroup(exercisesModel.getEX_ID());

            if (i != -1) {
                for (int j = 0; j < gr_id.length; j++) {
                    dbHelper.addDefaultExercisesGroup(gr_id[j], exercisesModel.getEX_ID());

                }
            }
        }
    }

    /**
     * ----------------- this method is open alert dialog for showing training list---------
     */

    private void openTrainingDialog() {
        // Trainings are reloaded from the database every time the dialog opens. A click shows the
        // training name and stores its id, which must be numeric text because Integer.parseInt is
        // used without a catch.
        trainingModelList = dbHelper.getTraining();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_taining);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        RecyclerView rvGroup = dialog.findViewById(R.id.rvTraining);
        TextView fabCancel = dialog.findViewById(R.id.fabCancel);


        trainingAdapter = new TrainingAdapter(CreateExerciseActivity.this, trainingModelList, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                txtGroup.setText(trainingModelList.get(position).getTraining_Name());
                trainingId = Integer.parseInt(trainingModelList.get(position).getTraining_ID());
                dialog.cancel();
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> workoutDetailModels, int position) {
                trainingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onswipe() {

            }
        });

        fabCancel.setOnClickListener(v -> dialog.cancel());
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(trainingAdapter);

        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.delete);
        MenuItem favitem = menu.findItem(R.id.fav);
        // The delete item is shown only in edit mode.
        if (isEdit) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        // The fav icon reflects the model's saved flag when the menu is inflated, not the current
        // isFavorites value.
        if (exercisesModel != null) {
            if (exercisesModel.isFavorites()) {
                favitem.setIcon(getResources().getDrawable(R.drawable.ic_favorite));
            } else {
                favitem.setIcon(getResources().getDrawable(R.drawable.ic_favorite_bordernew));
            }
        } else {
            favitem.setIcon(getResources().getDrawable(R.drawable.ic_favorite_bordernew));

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                openConfirmDialog();
                break;
            case R.id.done:
                // A blank or whitespace-only name blocks saving and shows a toast instead.
                if (!etName.getText().toString().trim().isEmpty()) {
                    if (isEdit) {
                        // check for delete images from private folder
                        if (!priviewPath.isEmpty()) {
                            if (!exercisesModel.getTitleImage().isEmpty()) {
                                deleteImageFromPrivateFolder(exercisesModel.getTitleImage());
                            }
                        } else {
                            if (firstDelete) {
                                deleteImageFromPrivateFolder(exercisesModel.getTitleImage());
                                exercisesModel.setTitleImage("");
                            }
                        }
                        if (!startPath.isEmpty()) {
                            if (!exercisesModel.getStartImage().isEmpty()) {
                                deleteImageFromPrivateFolder(exercisesModel.getStartImage());
                            }
                        } else {
                            if (secondDelete) {
                                deleteImageFromPrivateFolder(exercisesModel.getStartImage());
                                exercisesModel.setStartImage("");
                            }
                        }
                        if (!endPath.isEmpty()) {
                            if (!exercisesModel.getEndImage().isEmpty()) {
                                deleteImageFromPrivateFolder(exercisesModel.getEndImage());
                            }
                        } else {
                            if (thirdDelete) {
                                deleteImageFromPrivateFolder(exercisesModel.getEndImage());
                                exercisesModel.setEndImage("");
                            }
                        }

                        // When all three new paths are template assets, they are stored directly
                        // with no compression. Otherwise ImageCompressionAsyncTask processes the
                        // paths, and update runs in its callback after the task finishes.
                        if (priviewPath.contains(AppConstant.ASSEST_PATH) && startPath.contains(AppConstant.ASSEST_PATH) && endPath.contains(AppConstant.ASSEST_PATH)) {
                            exercisesModel.setTitleImage(priviewPath);
                            exercisesModel.setStartImage(startPath);
                            exercisesModel.setEndImage(endPath);
                            update();
                        } else {
                            new ImageCompressionAsyncTask(getApplicationContext(), priviewPath, startPath, endPath, new ImageListener() {
                                @Override
                                public void onImageCopy(String priviewImg, String startImg, String endImg) {
                                    // Only slots whose returned name is non-empty are overwritten,
                                    // so a slot with no new pick keeps its stored or already
                                    // cleared value.
                                    if (!priviewImg.isEmpty()) {
                                        exercisesModel.setTitleImage(priviewImg);
                                    }
                                    if (!startImg.isEmpty()) {
                                        exercisesModel.setStartImage(startImg);
                                    }
                                    if (!endImg.isEmpty()) {
                                        exercisesModel.setEndImage(endImg);
                                    }
                                    update();
                                }
                            }).execute();
                        }
                    } else {
                        // Create mode uses the same asset shortcut and compression path as edit
                        // mode, ending in add() instead of update().
                        if (priviewPath.contains(AppConstant.ASSEST_PATH) && startPath.contains(AppConstant.ASSEST_PATH) && endPath.contains(AppConstant.ASSEST_PATH)) {
                            exercisesModel.setTitleImage(priviewPath);
                            exercisesModel.setStartImage(startPath);
                            exercisesModel.setEndImage(endPath);
                            add();
                        } else {
                            new ImageCompressionAsyncTask(getApplicationContext(), priviewPath, startPath, endPath, new ImageListener() {
                                @Override
                                public void onImageCopy(String priviewImg, String startImg, String endImg) {

                                    if (!priviewImg.isEmpty()) {
                                        exercisesModel.setTitleImage(priviewImg);
                                    }
                                    if (!startImg.isEmpty()) {
                                        exercisesModel.setStartImage(startImg);
                                    }
                                    if (!endImg.isEmpty()) {
                                        exercisesModel.setEndImage(endImg);
                                    }
                                    add();
                                }
                            }).execute();
                        }
                    }
                } else {
                    Toast.makeText(this, "Enter exercises name", Toast.LENGTH_SHORT).show();
                }
                break;
            // Toggles the same isFavorites flag as ivFavorites. Only this menu icon is updated.
            case R.id.fav:
                if (isFavorites) {
                    isFavorites = false;
                    item.setIcon(getResources().getDrawable(R.drawable.ic_favorite_bordernew));
                } else {
                    isFavorites = true;
                    item.setIcon(getResources().getDrawable(R.drawable.ic_favorite));
                }
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private void add() {

        // Writes the exercise and its group links, then returns the model, the edit flag and gr_id
        // to the caller under AppConstant.CREATE_EXERCISE. Unlike update(), it puts no IS_DELETE
        // extra.
        addExercise();
        Intent intent = new Intent();
        intent.putExtra(AppConstant.IS_EDIT, isEdit);
        intent.putExtra(AppConstant.EXERCISE_MODEL, exercisesModel);
        intent.putExtra(AppConstant.GROUPID, gr_id);
        setResult(AppConstant.CREATE_EXERCISE, intent);
        finish();
    }

    private void update() {
        int i = updateExercises();
        // If the exercise update returns -1, group links are not touched and the activity stays
        // open with no message.
        if (i != -1) {
            setGroupData();
            Intent intent = new Intent();
            intent.putExtra(AppConstant.IS_EDIT, isEdit);
            intent.putExtra(AppConstant.EXERCISE_MODEL, exercisesModel);
            intent.putExtra(AppConstant.GROUPID, gr_id);
            intent.putExtra(AppConstant.IS_DELETE, false);
            setResult(AppConstant.CREATE_EXERCISE, intent);
            finish();
        }
    }

    /**
     * ----------------- This method is delete images from private folder---------
     */

    public boolean deleteImageFromPrivateFolder(String path) {
        // Resolves a stored name to the app's image path with AppConstant.getDbImagePath. Returns
        // true only when the file existed and was deleted; a missing file gives false. Callers in
        // this class ignore the result.
        File file = new File(AppConstant.getDbImagePath(this, path));
        if (file.exists())
            return file.delete();
        return false;
    }

    /**
     * ----------------- this method is open alert dialog---------
     */

    private void openDialog() {
        // Creates a new picker dialog on every call and stores it in the dialog field. dialogName
        // is reassigned here so that callers can set its title afterwards. Each option dismisses
        // the dialog before acting.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.select_image_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);
        dialogName = dialog.findViewById(R.id.dialogName);
        linCamera = dialog.findViewById(R.id.linCamera);
        linGallery = dialog.findViewById(R.id.linGallery);
        linTemplate = dialog.findViewById(R.id.linTemplate);


        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        linCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With the camera permission granted, the camera opens right away. Otherwise
                // permission is requested, and onRequestPermissionsResult opens the camera if it
                // is granted.
                if (arePermissionsGranted(CAMERA)) {
                    easyImage.openCameraForImage(CreateExerciseActivity.this);
                } else {
                    requestPermissionsCompat(CAMERA, CAMERA_REQUEST_CODE);
                }
            }
        });
        linTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The chosen template comes back under request code 201 and is handled in
                // onActivityResult.
                Intent intent = new Intent(getApplicationContext(), SelectTemplateActivity.class);
                startActivityForResult(intent, 201);
            }
        });
        linGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The gallery opens only when both storage permissions are already granted;
                // otherwise both are requested together.
                if (arePermissionsGranted(READ_AND_WRITE)) {
                    easyImage.openGallery(CreateExerciseActivity.this);
                } else {
                    requestPermissionsCompat(READ_AND_WRITE, GALLERY_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. For the gallery request that is the read
        // permission. A denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                easyImage.openCameraForImage(CreateExerciseActivity.this);
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                easyImage.openGallery(CreateExerciseActivity.this);
            }
        }
    }


    /**
     * --------method for copy the file-----------
     */

    public static void copy(File src, File dst) throws IOException {
        // Copies src to dst in 1024-byte chunks until read reports no more data. The nested
        // finally blocks close the output stream and then the input stream even when a read or
        // write throws, and the IOException still reaches the caller.
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * On Yes, the exercise's group links are deleted and updateExercise is called with only the
     * exercise id. Image files are removed, fields cleared and a result with IS_DELETE true
     * returned only if neither call returned -1; otherwise the activity stays open.
     */
    public void openConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete));
        builder.setMessage("Are you sure you want to delete exercises?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                int groupResult = dbHelper.deleteExercisesGroup(exercisesModel.getEX_ID());
                int exerciseResult = dbHelper.updateExercise(exercisesModel.getEX_ID());

                if (exerciseResult != -1) {
                    if (groupResult != -1) {
                        if (!exercisesModel.getTitleImage().isEmpty()) {
                            deleteImageFromPrivateFolder(exercisesModel.getTitleImage());
                            exercisesModel.setTitleImage("");
                        }
                        if (!exercisesModel.getStartImage().isEmpty()) {
                            deleteImageFromPrivateFolder(exercisesModel.getStartImage());
                            exercisesModel.setStartImage("");
                        }
                        if (!exercisesModel.getEndImage().isEmpty()) {
                            deleteImageFromPrivateFolder(exercisesModel.getEndImage());
                            exercisesModel.setEndImage("");
                        }
                        Intent intent = new Intent();
                        intent.putExtra(AppConstant.IS_EDIT, isEdit);
                        intent.putExtra(AppConstant.EXERCISE_MODEL, exercisesModel);
                        intent.putExtra(AppConstant.IS_DELETE, true);
                        setResult(AppConstant.CREATE_EXERCISE, intent);
                        finish();
                    }
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is first offered to EasyImage, which calls onMediaFilesPicked only for its
        // own camera or gallery requests.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                File imgFile = null;
                // With several files picked, only the last one is kept. Its file Uri goes to
                // CropActivity, whose result returns under code 101.
                for (MediaFile mediaFile : imageFiles) {
                    imgFile = new File(mediaFile.getFile().toString());
                }

                Intent intent = new Intent(CreateExerciseActivity.this, CropActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Uri", String.valueOf(Uri.fromFile(imgFile)));
                startActivityForResult(intent, 101);
            }

        });

        // Crop results (101) carry a file path in "sendPath". Template results (201) carry a name
        // that is prefixed with ASSEST_PATH, so the setup methods and Done treat it as an asset.
        // Only data is checked for null; resultCode is not checked.
        if (requestCode == 101) {
            if (data != null) {
                imageName = data.getStringExtra("sendPath");
                setImagePath(imageName, type);
            }
        } else if (requestCode == 201) {
            if (data != null) {
                imageName = data.getStringExtra("data");
                setImagePath(AppConstant.ASSEST_PATH + imageName, type);
            }
        }

    }

    /**
     * Routes a picked image to the slot chosen when the dialog opened. In create mode, a start
     * image picked before any preview image fills both slots. For example, a first pick through
     * the add button (type 2) sets priviewPath and startPath to the same cropped path. Edit mode
     * does not copy it to the preview.
     */
    private void setImagePath(String imageName, int type) {
        if (type == 1) {
            priviewPath = imageName;
            setupFirstImage(true, priviewPath);
        } else if (type == 2) {
            if (isEdit) {
                startPath = imageName;
                setupSecondImage(true, startPath);
            } else {
                if (priviewPath.isEmpty()) {
                    startPath = imageName;
                    priviewPath = imageName;
                    setupFirstImage(true, priviewPath);
                    setupSecondImage(true, startPath);
                } else {
                    startPath = imageName;
                    setupSecondImage(true, startPath);
                }
            }
        } else if (type == 3) {
            endPath = imageName;
            setupThirdImage(true, endPath);
        }
    }

    /**
     * Returns true only when every listed permission is granted; an empty array gives true.
     */
    private boolean arePermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissionsCompat(String[] permissions, int requestCode) {
        // The user's answer arrives later in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
