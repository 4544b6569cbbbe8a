/*
 * Callbacks for closing a PK invitation, ending a PK, and starting one.
 */
package com.dalvevio.pk.linstener;

public interface PKInviteListener {
    void closePkInvit(boolean cancel);
    void ovPK();
    void startPK();
}
