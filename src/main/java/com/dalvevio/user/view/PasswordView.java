/*
 * An EditText for digits only, shown masked and capped at PASSWORD_LENGTH characters by a
 * LengthFilter. A TextWatcher forwards each edit to one optional listener and also reports
 * completion whenever the text reaches full length. Callers register through
 * setTextChangedListener and compare the completed entry themselves.
 */
package com.dalvevio.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for the 4-digit youth mode password. The listener hears every change and, once all the
 * digits are in, the completed entry.
 */
public class PasswordView extends AppCompatEditText {
    public static final int PASSWORD_LENGTH = 4;

    private TextChangedListener textChangedListener;

    public PasswordView(Context context) {
        super(context);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Gives a numeric keyboard and masks the digits as they are typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Because the filter stops the text from ever exceeding 4, the length check in
        // afterTextChanged is the only full state.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits pass silently.
                if (textChangedListener == null) {
                    return;
                }
                textChangedListener.textChanged(s);
                // This fires on each change that leaves 4 digits. Deleting one digit and typing it
                // again fires textCompleted a second time, and so does a setText of four digits.
                if (s.length() == PASSWORD_LENGTH) {
                    textChangedListener.textCompleted(s);
                }
            }
        });
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface TextChangedListener {
        void textChanged(CharSequence s);

        void textCompleted(CharSequence s);
    }
}
