/*
 * Abstract contract with two navigation methods, each starting from a Context.
 */
package com.dalvevio.library.module;

import android.content.Context;

public abstract class VerificationModule {

    public abstract void goBindPhone(Context context);
    public abstract void goVerification(Context context);
}
