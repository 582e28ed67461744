/*
 * Hosts a one-off text editor as its own activity. openEditor stores the callback and layout ids
 * in static fields and starts the activity with any draft text. onCreate then inflates the layout
 * pinned to the bottom of a full-size frame, fills in the draft and wires the buttons. Submit
 * passes the text to the callback, while cancel and the back key both go through onBackPressed, so
 * each path calls exactly one of onSubmit or onCancel before finishing.
 */
package com.telvoza.app_manager.custom_view.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Shows an editor layout at the bottom of the screen and reports submit or cancel to the caller's
 * callback, then closes.
 */
public class FloatEditorActivity extends Activity {

    /**
     * Static so onCreate can reach what openEditor was given, which means openEditor must run
     * first; the listeners read the callback at click time, so a later openEditor call swaps the
     * callback an already-open editor reports to.
     */
    private static EditorCallback editorCallback;
    private static EditorHolder editorHolder;

    public static void openEditor(Context context, EditorCallback callback, EditorHolder holder, String cache) {
        editorCallback = callback;
        editorHolder = holder;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra("cache", cache);
        // Starting an activity from a non-activity context, such as the application or a service,
        // requires NEW_TASK or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        View editor = LayoutInflater.from(this).inflate(editorHolder.layoutResId, container, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(editor, lp);
        setContentView(container);
        final EditText editText = (EditText) findViewById(editorHolder.editTextId);
        editorCallback.onAttached(container);
        String cache = getIntent().getStringExtra("cache");
        if (cache != null) {
            editText.setText(cache);
            editText.setSelection(cache.length());
        }
        findViewById(editorHolder.cancelViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(editorHolder.submitViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorCallback.onSubmit(editText.getText().toString());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        editorCallback.onCancel();
        finish();
    }
}
