/*
 * Switches the container fragment_container between two child fragments: the nearby-people list
 * and the Flutter fate page. On every onStart, logged-in users get the people list and everyone
 * else gets the fate page. changeTo adds both children once under fixed tags and then only toggles
 * show and hide, so the hidden child keeps its state.
 */
package com.dalvevio.near.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.near.R;

/**
 * 相逢 的fragment
 */
public class ViiMeetFragmentManager extends BaseFragment {

    ViiNearPeopleFragment viiNearPeopleFragment;
    ViiFateFlutterFragment viiFateFlutterFragment;

    /**
     * Both children are built once here and reused, unless changeTo finds restored ones in the
     * child manager. changeTo adds each to the container only the first time.
     */
    public ViiMeetFragmentManager() {
        // After a recreation these fresh instances are replaced in changeTo by the ones the child
        // manager restored.
        viiNearPeopleFragment = ViiNearPeopleFragment.createInstance();
        viiFateFlutterFragment = new ViiFateFlutterFragment();
    }


    public static ViiMeetFragmentManager createInstance() {
        ViiMeetFragmentManager fragment = new ViiMeetFragmentManager();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setStatuBar();
        setContentView(R.layout.fragment_meet_manager);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this check runs on every start, the shown child follows the current login state
        // whenever the fragment returns to view.
        if (DalvevioLogin.isLogin()){
            changeTo(0);
        } else {
            changeTo(1);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * 切换
     */
    public void changeTo(int type) {
        // The child manager scopes both children to this fragment's lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuse children that the child manager restored after recreation
        Fragment restoredNear = fragmentManager.findFragmentByTag("near_people");
        if (restoredNear instanceof ViiNearPeopleFragment) {
            viiNearPeopleFragment = (ViiNearPeopleFragment) restoredNear;
        }
        Fragment restoredFate = fragmentManager.findFragmentByTag("fate_flutter");
        if (restoredFate instanceof ViiFateFlutterFragment) {
            viiFateFlutterFragment = (ViiFateFlutterFragment) restoredFate;
        }
        // Add both fragments once, then show only the selected one
        if (!viiNearPeopleFragment.isAdded()) {
            transaction.add(R.id.fragment_container, viiNearPeopleFragment, "near_people");
        }
        if (!viiFateFlutterFragment.isAdded()) {
            transaction.add(R.id.fragment_container, viiFateFlutterFragment, "fate_flutter");
        }
        // Any type other than 0 or 1 still adds the children but changes no visibility.
        if (type == 0) {
            transaction.show(viiNearPeopleFragment).hide(viiFateFlutterFragment);
        }else if (type == 1){
            transaction.show(viiFateFlutterFragment).hide(viiNearPeopleFragment);
        }
        // The commit is asynchronous and throws IllegalStateException if it runs after the host's
        // state has been saved.
        transaction.commit();
    }
}
