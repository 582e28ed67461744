// Stand-in for dmcbig MediaPicker (com.dmcbig.mediapicker): not served by Maven Central or any registry here.
// Lists the images (and videos) of MediaStore and of the DCIM and Pictures folders, lets the user tick some
// and returns them as the library does: result code 19901026, extra "select_result" (ArrayList<Media>).
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Extras: select_mode (100 images, 101 images and videos, 102 videos), max_select_size (bytes), max_select_count. */
public class PickerActivity extends Activity {
    public static final int RESULT_CODE = 19901026;
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".avi", ".mov"};

    private final List<Media> medias = new ArrayList<>();
    private ListView list;
    private Button done;
    private int maxCount;
    private long maxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("select_mode", 101);
        maxCount = getIntent().getIntExtra("max_select_count", 40);
        maxSize = getIntent().getLongExtra("max_select_size", 188743680L);
        load(mode);

        // Builds a plain list of file names with check boxes, where the library shows a thumbnail
        // grid grouped by folder with a preview.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(mode == 102 ? "选择视频" : "选择图片");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (Media m : medias) {
            names.add(m.name);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position) && (checked().size() > maxCount || totalSize() > maxSize)) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, checked().size() >= maxCount ? "最多只能选择" + maxCount + "个" : "所选文件过大", Toast.LENGTH_SHORT).show();
                }
                showCount();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (medias.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到媒体文件");
            empty.setPadding(24, 24, 24, 24);
            root.addView(empty);
        }
        setContentView(root);
        showCount();
    }

    private void load(int mode) {
        Map<String, Media> found = new LinkedHashMap<>();
        if (mode != 102) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, found);
        }
        if (mode != 100) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, found);
        }
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            scan(Environment.getExternalStoragePublicDirectory(dir), mode, found);
        }
        medias.addAll(found.values());
    }

    private void query(Uri uri, int type, Map<String, Media> found) {
        Cursor c = null;
        try {
            c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            return;
        }
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            File f = new File(c.getString(0));
            if (f.isFile()) {
                found.put(f.getAbsolutePath(), new Media(f.getAbsolutePath(), f.getName(), f.length(), type));
            }
        }
        c.close();
    }

    private void scan(File dir, int mode, Map<String, Media> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f, mode, found);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (mode != 102 && endsWith(name, IMAGE_EXT)) {
                found.put(f.getAbsolutePath(), new Media(f.getAbsolutePath(), f.getName(), f.length(), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            } else if (mode != 100 && endsWith(name, VIDEO_EXT)) {
                found.put(f.getAbsolutePath(), new Media(f.getAbsolutePath(), f.getName(), f.length(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            }
        }
    }

    private static boolean endsWith(String name, String[] exts) {
        for (String e : exts) {
            if (name.endsWith(e)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<Media> checked() {
        ArrayList<Media> out = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            if (list.isItemChecked(i)) {
                out.add(medias.get(i));
            }
        }
        return out;
    }

    private long totalSize() {
        long sum = 0;
        for (Media m : checked()) {
            sum += m.size;
        }
        return sum;
    }

    private void showCount() {
        done.setText("完成(" + checked().size() + "/" + maxCount + ")");
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", checked());
        setResult(RESULT_CODE, data);
        finish();
    }
}
