/*
 * An EditText that reports keys to a listener before the input method sees them, while leaving
 * their normal handling unchanged.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ChatEditText extends EditText {

    public KeyImeChangeListener keyImeChangeListener;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is optional, and returning false lets the key go on to the input method and
     * this view as usual.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onPreImeKey(keyCode, event);
        }
        return false;
    }

    public void setKeyImeChangeListener(KeyImeChangeListener keyImeChangeListener) {
        this.keyImeChangeListener = keyImeChangeListener;
    }

    public interface KeyImeChangeListener {
        void onPreImeKey(int keyCode, KeyEvent event);
    }

}
