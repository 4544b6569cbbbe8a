package com.dalvevio.live.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevio.live.R;

/**
 * Screenshot tab of the gallery sheet. Like the spare tab it shares the picture layout and keeps
 * its list empty; the screenshot itself is taken by the pusher screen's countdown.
 */
public class ViiLiveScreenShotFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pic_layout, container, false);
        TextView tv_desc = inflate.findViewById(R.id.tv_desc);
        tv_desc.setText("暂无图片");
        tv_desc.setVisibility(View.GONE);
        return inflate;
    }
}
