/*
 * Callback that receives a user id and an int follow state; LiveModule.openFollowDialog accepts
 * it.
 */
package com.dalvevio.library.interfaces;

public interface onFollowListener {
    void onFollowListener(int userId, int isFollow);
}
