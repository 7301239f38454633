/*
 * Lists the file names in the app's "images" asset folder and shows them in a five-column grid
 * through TemplateAdapter. The adapter reports a tapped cell back through the Senddata sendPos
 * callback, and the chosen file name is returned to the caller.
 */
package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.TemplateAdapter;
import com.galdator.gymworkout.utils.AppConstant;

import java.io.IOException;
import java.util.ArrayList;

public class SelectTemplateActivity extends AppCompatActivity implements Senddata {

    String image;
    ArrayList<String> arrayList;
    RecyclerView recyclerView;
    TemplateAdapter adapter;
    String[] list;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);
        setUpToolbar();
        // Must run before setAdapter, since the adapter is built from the list array this fills;
        // init must also come first so recyclerView exists.
        listAssetFiles("images");
        init();
        setAdapter();
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.selecttemplate));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setAdapter() {
        arrayList = AppConstant.getAssestImages();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new TemplateAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        arrayList = new ArrayList<>();
    }


    @Override
    public void AddSet(boolean flag) {

    }

    @Override
    public void startTimeOut(boolean isShow) {

    }

    /**
     * Looks up the tapped position in the asset name array and returns that file name under the
     * "data" extra with result code 201.
     */
    @Override
    public void sendPos(int pos) {
        image=list[pos];
        Intent intent = new Intent();
        intent.putExtra("data", image);
        setResult(201, intent);
        finish();
    }

    /**
     * Logs each asset file name under the path and returns false only when listing throws an
     * IOException.
     */
    private boolean listAssetFiles(String path) {
        try {
            list = getAssets().list(path);
            if (list.length > 0) {
                for (String file : list) {
                    Log.i("list", "list: "+file);
                }

            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

}
