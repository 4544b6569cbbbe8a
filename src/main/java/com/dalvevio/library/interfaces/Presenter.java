package com.dalvevio.library.interfaces;

/**
 * Common root of the activity and fragment presenters.
 */
public interface Presenter {
}
