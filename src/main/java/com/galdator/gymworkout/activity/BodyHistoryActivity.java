/*
 * Lists the stored history of one body value and lets the user delete entries. onCreate picks the
 * table from the part name, then loadData asks DBHelper for the rows and puts them in the
 * bodyLists field, which the inner HistoryAdapter reads directly on every bind and count. A
 * confirmed delete clears the value through DBHelper, sets the activity result and calls loadData,
 * so the list and the empty-state text are rebuilt from the database after each deletion.
 */
package com.galdator.gymworkout.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.BodyList;
import com.galdator.gymworkout.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * History of one body part, named by the "Exename" extra: its stored non-zero values, newest
 * first. Deleting a value clears it in its day's record and tells the caller, through "delete"
 * and "type" (the table), to reload that tab.
 */
public class BodyHistoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView txtNoData;
    DBHelper dbHelper;
    /**
     * The Exename extra is required: it is read into this field and compared straight away in
     * onCreate, and it is also the toolbar title and the key for every query.
     */
    String exename;
    /**
     * Weight, Fat and Muscle are stored in basic_body, every measurement in body_measurements.
     */
    String table_name;
    /**
     * HistoryAdapter has no list of its own and reads this field on each call, so loadData may
     * swap in a new list object.
     */
    ArrayList<BodyList> bodyLists = new ArrayList<>();
    HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_history);

        dbHelper = new DBHelper(this);
        exename = getIntent().getStringExtra("Exename");
        // Exact, case-sensitive match; any other name, including one with different
        // capitalisation, is looked up in body_measurements.
        if (exename.equals("Weight") || exename.equals("Fat") || exename.equals("Muscle")) {
            table_name = "basic_body";
        } else {
            table_name = "body_measurements";
        }

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        txtNoData = findViewById(R.id.txtNoData);
        toolbar.setTitle(exename);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new HistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Replaces the list object instead of refilling it; the adapter sees the new one because
        // it reads the field, not a stored reference.
        bodyLists = dbHelper.getBasicBodyData(exename, table_name);
        // An empty result shows the no-data text over the empty list.
        txtNoData.setVisibility(bodyLists.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void deleteData(final BodyList bodyList) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete) + " " + exename + " " + bodyList.getWeight() + "?")
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the row's time as the key of the record whose value for this part
                        // is cleared.
                        dbHelper.clearBodyPart(exename, table_name, bodyList.getTime());
                        Intent intent = new Intent();
                        intent.putExtra("delete", true);
                        intent.putExtra("type", table_name);
                        // Set on the first deletion and kept for any later ones, so one RESULT_OK
                        // with the table name covers however many rows were deleted before
                        // leaving.
                        setResult(RESULT_OK, intent);
                        // Reloads from the database rather than removing the row locally, so the
                        // list reflects exactly what remains stored.
                        loadData();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(BodyHistoryActivity.this).inflate(R.layout.item_body_history, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Final so the delete listener below refers to the entry bound to this row.
            final BodyList bodyList = bodyLists.get(position);
            holder.txtValue.setText(String.valueOf(bodyList.getWeight()));
            // Builds the formatter on each bind from the pattern AppConstant.getDatePattern
            // returns for this activity.
            holder.txtDate.setText(AppConstant.getFormattedDate(bodyList.getTime(), new SimpleDateFormat(AppConstant.getDatePattern(BodyHistoryActivity.this))));
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens the confirmation dialog; nothing is changed until its delete
                    // button is pressed.
                    deleteData(bodyList);
                }
            });
        }

        @Override
        public int getItemCount() {
            return bodyLists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtValue, txtDate;
            ImageView imgDelete;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtValue = itemView.findViewById(R.id.txtValue);
                txtDate = itemView.findViewById(R.id.txtDate);
                imgDelete = itemView.findViewById(R.id.imgDelete);
            }
        }
    }
}
