package com.dalvevio.liveguo.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.library.module.PayModule;

/**
 * Both overrides have empty bodies, so pay and firstChargeDialog calls here do nothing.
 */
public class PayModuleImp extends PayModule {
    @Override
    public void pay(Context context, long id, long amount, int type, String title) {
    }

    @Override
    public void firstChargeDialog(AppCompatActivity context) {
    }
}
