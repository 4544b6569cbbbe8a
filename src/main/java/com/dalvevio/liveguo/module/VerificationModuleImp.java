/*
 * Implements VerificationModule by opening the real-name authentication and phone-binding screens.
 * Each uses FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is reused and the screens above it
 * are closed.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;
import android.content.Intent;

import com.dalvevio.library.module.VerificationModule;
import com.dalvevio.verification.ViiVerBindPhoneActivity;
import com.dalvevio.verification.ViiVerNameAuthenticationActivity;

public class VerificationModuleImp extends VerificationModule {

    @Override
    public void goVerification(Context context) {
        context.startActivity(ViiVerNameAuthenticationActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void goBindPhone(Context context) {
        context.startActivity(ViiVerBindPhoneActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
