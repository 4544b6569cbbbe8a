/*
 * Single no-argument callback, pkOver, for the end of a PK.
 */
package com.dalvevio.pk.linstener;

public interface PKStatusListener {
    void pkOver();
}
