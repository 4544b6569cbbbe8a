/*
 * Presenter variant carrying shared argument keys and result codes equal to Activity's RESULT_OK
 * and RESULT_CANCELED.
 */
package com.dalvevio.library.interfaces;

public interface FragmentPresenter extends Presenter {

    String ARGUMENT_ID = "ARGUMENT_ID";
    String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    int RESULT_OK = -1;
    int RESULT_CANCELED = 0;
}
