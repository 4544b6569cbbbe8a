/*
 * Checks only that the name and ID number are non-empty, with no format check, then opens the
 * upload screen for a result under request code 100. If that screen returns RESULT_OK, this one
 * passes RESULT_OK on to its own caller and closes, so the whole verification flow unwinds at
 * once. Any other result leaves this screen open with the entered values for another try.
 */
package com.dalvevio.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.StringUtil;

/**
 * First step of real-name verification: takes the real name and ID card number and hands them to
 * ViiVerUploadActivity. When the upload screen ends with RESULT_OK this screen closes as well.
 */
public class ViiVerNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name, et_card_id;
    private TextView tv_next;

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiVerNameAuthenticationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ver_name_authentication;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        et_card_id = findViewById(R.id.et_card_id);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected CharSequence setTitle() {
        return "实名认证";
    }

    @Override
    public void onClick(View v) {
        // Only tv_next has this listener.
        if (v.getId() == R.id.tv_next) {
            String name = et_name.getText().toString().trim();
            String cardId = et_card_id.getText().toString().trim();
            // The fields are checked in order, so when both are empty only the name prompt shows.
            if (StringUtil.isEmpty(name)) {
                showToast("请输入真实姓名");
            } else if (StringUtil.isEmpty(cardId)) {
                showToast("请输入身份证号");
            } else {
                // onActivityResult matches this same 100 to recognise the upload screen's answer.
                startActivityForResult(ViiVerUploadActivity.createIntent(this, name, cardId), 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or an unrelated request code, keeps this screen open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Forwards the success so the screen that opened this one sees it too.
            setResult(RESULT_OK);
            finish();
        }
    }
}
