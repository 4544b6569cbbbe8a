/*
 * Holds a single public showRedDot flag and has no behaviour of its own.
 */
package com.dalvevio.message;

public class ChatEvent {
    public boolean showRedDot;
}
