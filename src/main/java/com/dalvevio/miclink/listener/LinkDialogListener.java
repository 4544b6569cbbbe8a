/*
 * Callback the mic-link list adapters use to ask their host dialog to close.
 */
package com.dalvevio.miclink.listener;

public interface LinkDialogListener {
    void closeDialog();
}
