// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): not served by Maven Central or any registry here.
// Browses the device's storage from the start path (or the external storage root when that path is absent):
// a folder row opens it, a file row ticks it (file mode, the only one the app asks for); "选中" returns RESULT_OK
// with extra "paths" (ArrayList<String>).
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the folder being shown in entries and the chosen absolute paths in picked. open refills
 * entries with folders first, then names ignoring case, and leaves out hidden files. toggle adds
 * or removes a path, refusing to add past maxNum. After each change, refresh rebuilds the list and
 * the count on the button.
 */
public class LFilePickerActivity extends Activity {
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private File root;
    private File current;
    private int maxNum;
    private String notFoundFiles;
    private TextView path;
    private Button done;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra("startPath");
        maxNum = getIntent().getIntExtra("maxNum", Integer.MAX_VALUE);
        notFoundFiles = getIntent().getStringExtra("notFoundFiles");
        root = start != null && new File(start).isDirectory() ? new File(start) : Environment.getExternalStorageDirectory();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        path = new TextView(this);
        path.setPadding(24, 24, 24, 24);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(path, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        layout.addView(bar);
        list = new ListView(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f.isDirectory()) {
                    open(f);
                } else {
                    toggle(f);
                }
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        open(root);
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder at a time until the start folder is reached, then leaves the
        // picker without setting a result.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            List<File> sorted = new ArrayList<>(Arrays.asList(files));
            Collections.sort(sorted, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : sorted) {
                if (!f.isHidden()) {
                    entries.add(f);
                }
            }
        }
        path.setText(dir.getAbsolutePath());
        refresh();
    }

    private void toggle(File f) {
        String p = f.getAbsolutePath();
        if (picked.contains(p)) {
            picked.remove(p);
        } else if (picked.size() >= maxNum) {
            Toast.makeText(this, "最多可以选择" + maxNum + "个文件", Toast.LENGTH_SHORT).show();
        } else {
            picked.add(p);
        }
        refresh();
    }

    private void refresh() {
        List<String> rows = new ArrayList<>();
        for (File f : entries) {
            rows.add(f.isDirectory() ? f.getName() + "/" : (picked.contains(f.getAbsolutePath()) ? "✔ " : "") + f.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        done.setText("选中(" + picked.size() + ")");
    }

    private void finishWithSelection() {
        if (picked.isEmpty()) {
            Toast.makeText(this, notFoundFiles == null ? "请选择文件" : notFoundFiles, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
