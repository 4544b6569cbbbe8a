package com.dalvevio.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MessageApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.message.MessageShowTmp;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.message.ChatEvent;
import com.dalvevio.message.R;
import com.dalvevio.message.activity.ViiGreetFlutterActivity;
import com.dalvevio.slidingtab.SlidingTabLayout;
import com.dalvevio.slidingtab.SuperViewPager;
import com.dalvevio.slidingtab.SuperViewPagerAdapter;

import io.flutter.embedding.android.FlutterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViiMessageFragmentManager extends BaseFragment {

    private RelativeLayout tv_hello_layout;
    private SlidingTabLayout message_tab;
    private SuperViewPager message_tab_view;
    private TextView tv_hello;
    private TextView tv_hello_red;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setStatuBar();
        setContentView(R.layout.tab_message);
        initView();
        initData();
        initEvent();
        EventBus.getDefault().register(this);
        return view;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowImTmp();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        message_tab = findViewById(R.id.message_tab);
        message_tab_view = findViewById(R.id.message_tab_view);
        tv_hello_layout = findViewById(R.id.tv_hello_layout);
        tv_hello_layout.setOnClickListener(v -> {
            Intent build = new FlutterActivity.NewEngineIntentBuilder(ViiGreetFlutterActivity.class).build(getContext());
            build.setAction(Intent.ACTION_RUN);
            build.putExtra("route", "/private_chat/hello");
            startActivity(build);
        });
        tv_hello = findViewById(R.id.tv_hello);
        tv_hello_red = findViewById(R.id.tv_hello_red);
        List<String> titles = new ArrayList<>();
        titles.add("私聊");
        titles.add("系统消息");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PrivateMessageFragment.createInstance());
        fragments.add(SystemMessageFragment.createInstance());
        SuperViewPagerAdapter adapter = new SuperViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles);
        message_tab_view.setAdapter(adapter);
        message_tab.setViewPager(message_tab_view);
        message_tab.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                message_tab.hideMsg(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatEvent event) {
        if (event.showRedDot) {
            if (message_tab != null) {
                message_tab.showDot(0);
            }
        } else {
            if (message_tab != null) {
                message_tab.hideMsg(0);
            }
        }
    }

    private void isShowImTmp() {
        MessageApi.isShowImTmp(getContext(), new ApiCallBack<MessageShowTmp>() {
            @Override
            public void apiSuccess(ViiApiResponse<MessageShowTmp> response) {
                MessageShowTmp data = response.data;
                if (data.isShow()) {
                    tv_hello_layout.setVisibility(View.VISIBLE);
                    if (tv_hello != null)
                        tv_hello.setVisibility(View.VISIBLE);
                    if (data.isHasRed()) {
                        if (tv_hello_red != null)
                            tv_hello_red.setVisibility(View.VISIBLE);
                    } else {
                        if (tv_hello_red != null)
                            tv_hello_red.setVisibility(View.GONE);
                    }
                } else {
                    tv_hello_layout.setVisibility(View.GONE);
                    if (tv_hello != null)
                        tv_hello.setVisibility(View.GONE);
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
            }
        });
    }

}
