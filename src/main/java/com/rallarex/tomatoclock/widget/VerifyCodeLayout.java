/*
 * Code entry that reads keystrokes from an EditText and shows them in four TextView cells. Each
 * text change is moved into the verifyCodes list and the field is cleared, while the delete key
 * removes the last entry. After either change, showVerify redraws the cells from the list. When
 * the list holds four entries the soft keyboard is hidden and the joined code goes to the
 * OnInputOverListener. As a LifecycleObserver it clears its state on ON_DESTROY.
 */
package com.rallarex.tomatoclock.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rallarex.tomatoclock.R;

import java.util.ArrayList;

public class VerifyCodeLayout extends RelativeLayout implements LifecycleObserver {

    private EditText verEt;
    private TextView[] textViews;
    private InputMethodManager inputMethodManager;
    /**
     * Entries shown in the cells, in order; at most four are kept, and one entry can hold more
     * than one character.
     */
    private final ArrayList<String> verifyCodes = new ArrayList<String>();
    private OnInputOverListener listener;

    public VerifyCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.layout_enter_verify, this);
        verEt = findViewById(R.id.verify_et);
        inputMethodManager.showSoftInput(verEt, 0);
        textViews = new TextView[4];
        textViews[0] = findViewById(R.id.ver_first);
        textViews[1] = findViewById(R.id.ver_two);
        textViews[2] = findViewById(R.id.ver_three);
        textViews[3] = findViewById(R.id.ver_four);

        verEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.length() > 0) {
                    // Clearing the field fires this watcher again with empty text, which the
                    // length check above ignores.
                    verEt.setText("");
                    // Text of exactly four characters arriving while the list is empty, such as a
                    // pasted "1234", is split into four single-character entries.
                    if (s.length() == 4 && verifyCodes.size() == 0) {
                        for (int i = 0; i < s.length(); i++) {
                            verifyCodes.add(String.valueOf(s.charAt(i)));
                        }
                        showVerify();
                        return;
                    }
                    // Any other text is stored whole as one entry while fewer than four exist;
                    // once four are held, further input is dropped.
                    if (verifyCodes.size() < 4) {
                        verifyCodes.add(s.toString());
                        showVerify();
                    }
                }
            }
        });

        // Only a DEL key-down changes the list. Returning false leaves the event unconsumed, so
        // the EditText still handles it.
        verEt.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (verifyCodes.size() > 0) {
                    verifyCodes.remove(verifyCodes.size() - 1);
                    showVerify();
                }
            }
            return false;
        });
    }

    private void showVerify() {
        for (int i = 0; i < textViews.length; i++) {
            if (i < verifyCodes.size()) {
                textViews[i].setText(verifyCodes.get(i));
            } else {
                textViews[i].setText("");
            }
        }
        // This runs after every change, so the listener fires each time the list refills to four,
        // e.g. after a delete and a retype.
        if (verifyCodes.size() == textViews.length) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(verEt.getWindowToken(), 0);
            }
            if (listener != null) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < verifyCodes.size(); i++) {
                    s.append(verifyCodes.get(i));
                }
                listener.onInputOver(s.toString());
            }
        }
    }

    public void setOnInputOverListener(OnInputOverListener listener) {
        this.listener = listener;
    }

    public interface OnInputOverListener {
        void onInputOver(String code);
    }

    /**
     * Runs only if this view has been added as an observer to a lifecycle; afterwards textViews is
     * null and the list is empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        textViews = null;
        verifyCodes.clear();
    }
}
