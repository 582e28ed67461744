/*
 * Receives a floating editor's submitted text, its cancellation, and the container it attaches to.
 */
package com.telvoza.app_manager.custom_view.floatingeditor;

import android.view.ViewGroup;

public interface EditorCallback {
        void onSubmit(String text);
        void onCancel();
        void onAttached(ViewGroup container);
}
