package com.dalvevio.liveguo;

import android.app.Activity;
import android.os.Bundle;

import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.login.ViiPreLoginActivity;

/**
 * The launcher. The main screen asks for the privacy consent, so until it is given (a fresh
 * install) the main screen opens; after that a logged-out user starts at the pre-login screen,
 * whose RoamEvent/LoginEvent lead on to the main screen.
 */
public class ViiLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DalvevioLogin.isPrivacyStatus() && !DalvevioLogin.isLogin()) {
            startActivity(ViiPreLoginActivity.createIntent(this));
        } else {
            startActivity(ViiMainActivity.createIntent(this));
        }
        finish();
    }
}
