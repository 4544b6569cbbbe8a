/*
 * Full-window dialog with a transparent background where a guest picks a sex before browsing.
 * Tapping a row updates the icons and the confirm background and stores the choice in fields.
 * Confirm does nothing until a row has been tapped. It then saves the sex through DalvevioLogin,
 * dismisses itself and posts RoamEvent, which ViiPreLoginActivity turns into a move to the main
 * screen.
 */
package com.dalvevio.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

public class ViiPreLoginSelectSexDialogFragment extends DialogFragment {
    /**
     * 1 for the male row and 2 for the female row. This starts at 1, the same default that
     * DalvevioLogin.getGeneralSex() returns.
     */
    private int generalSex = 1;
    /**
     * Stays false until a row is tapped, so confirming at once cannot save the default 1 unless
     * the male row was chosen.
     */
    private boolean confirmEnable = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog gets its content, which the fragment library
        // sets as soon as this view exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_fragment_select_sex, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // With no dialog or window there is nothing to style, so the method returns at once.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        super.onActivityCreated(savedInstanceState);
        // A transparent background lets the layout's own drawing show in place of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            layoutParams.dimAmount = 0.0F;
            layoutParams.flags = layoutParams.flags | 2;
            window.setAttributes(layoutParams);
        }

        // The listeners are bound here, where getView() already exists; binding again on a later
        // start only replaces them.
        initView();
    }

    private void initView() {
        getView().findViewById(R.id.ll_select_male).setOnClickListener(v -> {
            ImageView iv_select_male = getView().findViewById(R.id.iv_select_male);
            ImageView iv_select_female = getView().findViewById(R.id.iv_select_female);
            TextView tv_confirm = getView().findViewById(R.id.tv_confirm);
            iv_select_male.setImageResource(R.drawable.login_sex_select_male);
            iv_select_female.setImageResource(R.drawable.login_sex_select_none);
            tv_confirm.setBackgroundResource(R.drawable.confirm_sex_selected_background);
            // The male row sets 1, so confirm stores 1 and getGeneralSex later returns it.
            generalSex = 1;
            confirmEnable = true;
        });

        getView().findViewById(R.id.ll_select_female).setOnClickListener(v -> {
            ImageView iv_select_male = getView().findViewById(R.id.iv_select_male);
            ImageView iv_select_female = getView().findViewById(R.id.iv_select_female);
            TextView tv_confirm = getView().findViewById(R.id.tv_confirm);
            iv_select_male.setImageResource(R.drawable.login_sex_select_none);
            iv_select_female.setImageResource(R.drawable.login_sex_select_female);
            tv_confirm.setBackgroundResource(R.drawable.confirm_sex_selected_background);
            // The female row sets 2, so confirm stores 2 in place of the default 1.
            generalSex = 2;
            confirmEnable = true;
        });

        TextView tv_confirm = getView().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmEnable){
                    DalvevioLogin.setGeneralSex(generalSex);
                    // Allowing state loss lets the dialog close even if the activity's state has
                    // already been saved.
                    dismissAllowingStateLoss();
                    // Posted after the dismiss. The subscriber in ViiPreLoginActivity runs on the
                    // main thread and finishes that activity.
                    EventBus.getDefault().post(new RoamEvent());
                }
            }
        });
    }
}
