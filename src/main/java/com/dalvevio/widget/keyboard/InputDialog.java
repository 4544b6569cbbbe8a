/*
 * A dialog docked at the bottom, full width, with the soft keyboard shown. Any initial text is
 * placed with the cursor at its end. The send button and the keyboard's send action both go
 * through send, which ignores blank text, calls the listener if one is set, then clears the field
 * and dismisses.
 */
package com.dalvevio.widget.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalvevio.widget.R;

/**
 * Bottom input bar with the soft keyboard up. It opens with the given text (an "@name" prefix or
 * empty); Send hands a non-blank text to the listener and closes the dialog.
 */
public class InputDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private final String initText;
    /**
     * Optional; when null, send still clears the field and closes the dialog.
     */
    private OnTextSendListener mOnTextSendListener;
    private EditText editText;

    public InputDialog(Activity activity, String initText) {
        super(activity);
        this.initText = initText;
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_input_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks for the keyboard to be shown as soon as the window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText = findViewById(R.id.input_dialog_edit);
        if (!TextUtils.isEmpty(initText)) {
            editText.setText(initText);
            // The cursor goes to the end so typing continues after the given text.
            editText.setSelection(initText.length());
        }
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the send action is consumed; others return false so the default handling still
            // runs.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        findViewById(R.id.input_dialog_send).setOnClickListener(v -> send());
    }

    private void send() {
        String msg = editText.getText().toString();
        // Whitespace-only text is ignored and the dialog stays open. Other text goes out
        // untrimmed, so " hi " is sent as is.
        if (TextUtils.isEmpty(msg.trim())) {
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // Cleared before dismissing, so a reused dialog does not show the old text.
        editText.setText("");
        dismiss();
    }
}
