/*
 * Abstract payment contract: pay takes a platform code and a trade number, and takes the amounts
 * as long values. firstChargeDialog requires an AppCompatActivity rather than a plain Context.
 */
package com.dalvevio.library.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public abstract class PayModule {
    public abstract void pay(Context context, long pd, long money ,int platform, String tradeNo);
    public abstract void firstChargeDialog(AppCompatActivity activity);

}
