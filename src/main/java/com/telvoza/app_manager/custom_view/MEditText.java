/*
 * An EditText that wraps the keyboard's input connection. When a soft keyboard asks to delete
 * exactly one character before the cursor, the wrapper turns that into DEL key down and up events.
 * Key listeners then see those deletions as KEYCODE_DEL presses, not as silent text removal.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class MEditText extends AppCompatEditText{

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context) {
        super(context);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // mutable true lets the wrapper forward calls that change the editor's text, not only read
        // it.
        return new ZanyInputConnection(conn, true);
    }


    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                event.getKeyCode();
            }

            // Every key event, including the synthesised DEL events, is passed through unchanged.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean  deleteSurroundingText (int beforeLength, int afterLength ){
            // (1, 0) is the one-character backspace case. The && short-circuits, so the key-up is
            // sent only if the key-down was accepted. Any other request, for example (2, 0),
            // deletes text directly with no key events.
            if(beforeLength==1&&afterLength==0){
                return  sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }else {
                return super.deleteSurroundingText(beforeLength,afterLength);
            }
        }


    }
}
