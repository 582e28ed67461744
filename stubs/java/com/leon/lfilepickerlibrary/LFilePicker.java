// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): not served by Maven Central or any registry here.
// The builder the app calls; start() opens LFilePickerActivity for a result with extra "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private String startPath;
    private int maxNum = Integer.MAX_VALUE;
    private String notFoundFiles;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        this.startPath = startPath;
        return this;
    }

    /** The app always passes true (pick files), which is what the picker does. */
    public LFilePicker withChooseMode(boolean chooseMode) {
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /** The tip shown when the user confirms with nothing picked. */
    public LFilePicker withNotFoundBooks(String notFoundFiles) {
        this.notFoundFiles = notFoundFiles;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra("startPath", startPath);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("notFoundFiles", notFoundFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
