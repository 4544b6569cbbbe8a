/*
 * Common contract letting callers show any notification dialog with string extras.
 */
package com.dalvevio.widget.notification;

import java.util.Map;

public interface INotification {
    void showMessageNotification(Map<String, String> extra);
}
