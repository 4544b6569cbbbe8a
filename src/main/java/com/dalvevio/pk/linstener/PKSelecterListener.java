/*
 * Single callback asking for a random PK, with a boolean flag from the caller.
 */
package com.dalvevio.pk.linstener;

public interface PKSelecterListener {
    void randomPK(boolean selecterUser);
}
