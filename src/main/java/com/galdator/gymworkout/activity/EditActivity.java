/*
 * Lets the user review and edit the sets logged for one exercise at one workout time, as read from
 * DBHelper. onCreate reads the exercise and timestamp from the launching intent. Init then fills
 * the labels, loads the sets into routineExercisesModels and wires the stepper, done and delete
 * buttons, and SetRecycler lists those sets through EditDataAdapter. When the adapter reports a
 * selection through onUpdate, the chosen set and its position are stored; the buttons change that
 * set in memory, done writes it back, and delete removes it from the database. Leaving the screen
 * returns the exercise and a deletion flag to the caller.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.EditDataAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

public class EditActivity extends AppCompatActivity {

	EditDataAdapter editDataAdapter;
	DBHelper dbHelper;
	ImageView ivweightminus, ivweightplus, ivrepsminus, ivrepsplus,ivdone,ivdelete;
	Toolbar toolbar;
	RecyclerView recyclerView;
	ExercisesModel exercisesModel;
	/**
	 * Workout timestamp taken from the "TIME" extra; it is both a query key for the sets and the
	 * source of the date label, and stays 0 if the extra is absent.
	 */
	long miliseconds;
	/**
	 * Set currently open in the edit card; it is null until onUpdate runs, and all four stepper
	 * buttons ignore clicks while it is null.
	 */
	WorkoutDetailModel model;
	/**
	 * Filled once in Init from the database and again with the adapter's list on each selection;
	 * stepper clicks replace the entry at the set number minus one.
	 */
	ArrayList<WorkoutDetailModel> updatedlist = new ArrayList<>();
	/**
	 * Becomes true only when the whole workout is deleted from the menu, and is sent back to the
	 * caller in onBackPressed.
	 */
	boolean Isdelete = false;
	/**
	 * Index of the selected set in routineExercisesModels; -1 means nothing is selected, which the
	 * single-set delete checks before asking for confirmation.
	 */
	int position = -1;
	/**
	 * Replaced in Init by a fresh query result before SetRecycler hands it to the adapter, so the
	 * adapter and the button handlers work on the same list.
	 */
	ArrayList<WorkoutDetailModel> routineExercisesModels = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_record);
		recyclerView = findViewById(R.id.recyclermain);

		setUpToolbar();
		dbHelper = new DBHelper(this);
		ivweightminus = findViewById(R.id.ivWeightMinus);
		ivweightplus = findViewById(R.id.ivWeightPlus);
		ivrepsminus = findViewById(R.id.ivRepsMinus);
		ivrepsplus = findViewById(R.id.ivRepsPlus);
		ivdone = findViewById(R.id.done);
		ivdelete = findViewById(R.id.delete);

		// The intent must carry "Exemodel", because Init reads exercisesModel without a null
		// check.
		if (getIntent().getExtras().get("Exemodel")!=null)
		{
			exercisesModel = getIntent().getParcelableExtra("Exemodel");
		}
		if (getIntent().getExtras().get("TIME")!=null)
		{
			miliseconds = getIntent().getExtras().getLong("TIME");
		}
		// Init must run before SetRecycler, since it swaps in the loaded list that the adapter is
		// then built with.
		Init();
		SetRecycler();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Of the three menu items only delete stays visible; it leads to the delete-all branch in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		MenuItem item = menu.findItem(R.id.fav);
		MenuItem delete = menu.findItem(R.id.delete);
		MenuItem done = menu.findItem(R.id.done);
		item.setVisible(false);
		delete.setVisible(true);
		done.setVisible(false);
		return true;
	}

	private void setUpToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The navigation arrow goes through onBackPressed so the result intent is set on this path
		// as well.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setTitle("Edit data record");

	}

	public void SetRecycler() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		editDataAdapter = new EditDataAdapter(this, routineExercisesModels, new ItemClickListener() {
			@Override
			public void onClick(View view, int position) {

			}

			@Override
			public void onswipe() {
				editDataAdapter.notifyDataSetChanged();
			}

			@SuppressLint("SetTextI18n")
			@Override
			public void onUpdate(ArrayList<WorkoutDetailModel> models, int position) {

				editDataAdapter.notifyDataSetChanged();
				// Shows the selected set in the edit card: weight and reps for an exercise with no
				// duration and no distance, otherwise duration and distance in the same two
				// fields.
				model = models.get(position);
				if (exercisesModel.getDuration() == 0 && exercisesModel.getDuration() == 0 && exercisesModel.getDistance() == 0 && exercisesModel.getDistance() == 0) {
					((TextView) findViewById(R.id.etWeight)).setText("" + model.getWeight());
					((TextView) findViewById(R.id.etReps)).setText("" + model.getReps());
				} else {
					((TextView) findViewById(R.id.etWeight)).setText("" + model.getDuration());
					((TextView) findViewById(R.id.etReps)).setText("" + model.getDistance());
				}
				((TextView) findViewById(R.id.txtSet)).setText("Set - " + (position + 1));
				findViewById(R.id.cardmain).setVisibility(View.VISIBLE);
				updatedlist.addAll(models);
				// Saved in the outer field so the stepper, done and delete handlers know which
				// list entry to change.
				EditActivity.this.position = position;
			}
		});
		recyclerView.setAdapter(editDataAdapter);
	}

	private void Init() {
		/**Getting records*/

		updatedlist.addAll(dbHelper.getWorkoutDetailnew(miliseconds, exercisesModel.getEX_ID(), exercisesModel.getRT_ID(), exercisesModel.getWK_ID()));

		// True only when the exercise has neither duration nor distance; such exercises are
		// labelled and edited as weight and reps, all others as duration and distance.
		if (exercisesModel.getDuration() == 0 && exercisesModel.getDuration() == 0 && exercisesModel.getDistance() == 0 && exercisesModel.getDistance() == 0) {
			((TextView) findViewById(R.id.txtWeight)).setText(getResources().getString(R.string.txt_weight));
			((TextView) findViewById(R.id.txtReps)).setText(getResources().getString(R.string.txt_reps));

			((TextView) findViewById(R.id.Txt_wieght)).setText(getResources().getString(R.string.txt_weight));
			((TextView) findViewById(R.id.Txt_Repsedit)).setText(getResources().getString(R.string.txt_reps));
		} else {
			((TextView) findViewById(R.id.txtWeight)).setText(R.string.txt_duraion);
			((TextView) findViewById(R.id.txtReps)).setText(R.string.txt_distance);

			((TextView) findViewById(R.id.Txt_wieght)).setText(R.string.txt_duraion);
			((TextView) findViewById(R.id.Txt_Repsedit)).setText(R.string.txt_distance);
		}
		((TextView) findViewById(R.id.txt_exercise_name)).setText(exercisesModel.getEX_Name());
		// A second query result kept apart from updatedlist; this list is the one shown, edited
		// and deleted from.
		routineExercisesModels = dbHelper.getWorkoutDetailnew(miliseconds, exercisesModel.getEX_ID(), exercisesModel.getRT_ID(), exercisesModel.getWK_ID());
		((TextView) findViewById(R.id.txt_date)).setText("" + HistoryActivity.getDate(miliseconds, AppConstant.getDatePattern(this)));

		// Adds one rep, or one unit of distance, only while the value is below 99. For example, 98
		// becomes 99 and then stays at 99, while a distance of 98.5 becomes 99.5. Reps are parsed
		// as an integer, so a reps string with a decimal part would throw.
		ivrepsplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model!=null)
				{
					double reps ;
					if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
					{
						reps = Integer.parseInt(model.getReps());
					}
					else {
						reps = AppConstant.parseDouble(model.getDistance());
					}
					if (reps < 99) {
						reps += 1;
						if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
						{
							model.setReps(String.valueOf((int) reps));
							routineExercisesModels.get(position).setReps(String.valueOf((int) reps));
							editDataAdapter.notifyDataSetChanged();
							// Indexing by set number minus one assumes set numbers start at 1 and
							// follow list order.
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etReps)).setText(String.valueOf((int) reps));
						}
						else {
							model.setDistance(String.valueOf(reps));
							routineExercisesModels.get(position).setDistance(String.valueOf(reps));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etReps)).setText(String.valueOf(reps));
						}

					}
				}

			}
		});

		// Subtracts one only while the value is above 1. For example, 2 becomes 1 and then stops,
		// while a distance of 1.5 becomes 0.5.
		ivrepsminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (model!=null)
				{
					double reps ;
					if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
					{
						reps = Integer.parseInt(model.getReps());
					}
					else {
						reps = AppConstant.parseDouble(model.getDistance());
					}

					if (reps > 1) {
						reps -= 1;
						if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
						{
							model.setReps(String.valueOf((int) reps));
							routineExercisesModels.get(position).setReps(String.valueOf((int) reps));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etReps)).setText(String.valueOf((int) reps));
						}
						else {
							model.setDistance(String.valueOf(reps));
							routineExercisesModels.get(position).setDistance(String.valueOf(reps));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etReps)).setText(String.valueOf(reps));
						}

					}
				}
			}
		});

		// Adds 2.5 to weight, or to duration, only while the value is below 999. For example,
		// 997.5 becomes 1000.0, which String.valueOf writes as "1000.0".
		ivweightplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model!=null)
				{
					double weight;
					if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
					{
						weight = Double.valueOf(model.getWeight());
					}
					else {
						weight = Double.valueOf(model.getDuration());
					}
					if (weight < 999) {
						weight += 2.5;
						if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
						{
							model.setWeight(String.valueOf(weight));
							routineExercisesModels.get(position).setWeight(String.valueOf(weight));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etWeight)).setText(String.valueOf(weight));
						}
						else
						{
							model.setDuration(String.valueOf(weight));
							routineExercisesModels.get(position).setDuration(String.valueOf(weight));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etWeight)).setText(String.valueOf(weight));
						}

					}
				}
			}
		});

		// Subtracts 2.5 only while the value is above 2.5, so 5.0 becomes 2.5 and stays there,
		// while 3.0 becomes 0.5.
		ivweightminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model!=null)
				{
					double weight;
					if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
					{
						weight = Double.valueOf(model.getWeight());
					}
					else {
						weight = Double.valueOf(model.getDuration());
					}

					if (weight > 2.5) {
						weight -= 2.5;
						if (exercisesModel.getDuration()==0&&exercisesModel.getDuration()==0&&exercisesModel.getDistance()==0&&exercisesModel.getDistance()==0)
						{
							model.setWeight(String.valueOf(weight));
							routineExercisesModels.get(position).setWeight(String.valueOf(weight));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etWeight)).setText(String.valueOf(weight));
						}
						else {
							model.setDuration(String.valueOf(weight));
							routineExercisesModels.get(position).setDuration(String.valueOf(weight));
							editDataAdapter.notifyDataSetChanged();
							updatedlist.set(model.getSetNO() - 1, model);
							((TextView) findViewById(R.id.etWeight)).setText(String.valueOf(weight));
						}
					}
				}
			}
		});

		// Deletes the single selected set after confirmation, using its log id and exercise id. It
		// clears both this screen's selection and the adapter's static clickedpos, then hides the
		// card; if no sets are left, it leaves the screen.
		ivdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position!=-1)
				{
					final AlertDialog alertDialog = new AlertDialog.Builder(EditActivity.this).create();
					alertDialog.setTitle("Delete Confirmation");
					alertDialog.setMessage("Are you sure you want to delete?");
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dbHelper.deleteWorkout(routineExercisesModels.get(position).getWlogID(), routineExercisesModels.get(position).geteId());
							updatedlist.remove(position);
							routineExercisesModels.remove(position);
							editDataAdapter.notifyDataSetChanged();
							position=-1;
							EditDataAdapter.clickedpos=-1;
							findViewById(R.id.cardmain).setVisibility(View.GONE);
							if (routineExercisesModels.size()==0)
							{
								onBackPressed();
							}
						}
					});
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else {
				Toast.makeText(EditActivity.this, "Please Select Workout", Toast.LENGTH_SHORT).show();

				}
			}
		});

		// Writes only the currently selected set to the database, relying on position having been
		// set by onUpdate. It then clears every set's selected flag and the selection indexes so
		// the list shows no highlight.
		ivdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditDataAdapter.clickedpos=-1;
				dbHelper.updateworkoutDetail(routineExercisesModels.get(position));
				for (int i=0;i<routineExercisesModels.size();i++)
				{
					routineExercisesModels.get(i).setIsselected(false);
				}
				editDataAdapter.notifyDataSetChanged();
				findViewById(R.id.cardmain).setVisibility(View.GONE);
				position=-1;
				Toast.makeText(EditActivity.this, "Record Updated Successfully", Toast.LENGTH_SHORT).show();

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Deletes every set listed for this workout and sets Isdelete so the caller can react,
		// then leaves the screen.
		if (item.getItemId() == R.id.delete) {
			final AlertDialog alertDialog = new AlertDialog.Builder(EditActivity.this).create();
			alertDialog.setTitle("Delete Confirmation");
			alertDialog.setMessage("Are you sure you want to delete workout?");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Isdelete = true;
					for (int i = 0; i < routineExercisesModels.size(); i++) {
						dbHelper.deleteWorkout(routineExercisesModels.get(i).getWlogID(), routineExercisesModels.get(i).geteId());
					}
					updatedlist.clear();
					onBackPressed();
				}
			});
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Reuses the launching intent as the result, adding the deletion flag and the exercise,
		// and returns it with result code AppConstant.EXE.
		Intent intent = getIntent();
		intent.putExtra("Isdelete", Isdelete);
		intent.putExtra("Exercisemodel", exercisesModel);
		setResult(AppConstant.EXE, intent);
		finish();
		super.onBackPressed();
	}
}
