/*
 * Presenter variant that exposes its Activity and handles return and forward clicks.
 */
package com.dalvevio.library.interfaces;

import android.app.Activity;
import android.view.View;

public interface ActivityPresenter extends Presenter {

    Activity getActivity();

    void onReturnClick(View v);

    void onForwardClick(View v);

}
