package com.telvoza.app_manager.people;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;

import org.robolectric.Robolectric;

/** Steps of the people tests: the contacts screens and their search fields. */
abstract class PeopleBase extends TestSupport {

    static ContactsActivity contacts(int type) {
        Intent intent = new Intent(app(), ContactsActivity.class).putExtra("type", type);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Types text into the field (the user taps it first) and presses the keyboard's search key. */
    static void search(Fragment fragment, int id, String text) {
        EditText edit = view(fragment, id);
        edit.requestFocus();
        shadowOf(fragment.getActivity()).setCurrentFocus(edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }
}
