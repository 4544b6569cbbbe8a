/*
 * Callback that receives one boolean flag when a bottom drag is reported.
 */
package com.dalvevio.library.interfaces;

public interface OnBottomDragListener {

    void onDragBottom(boolean bottom);
}
