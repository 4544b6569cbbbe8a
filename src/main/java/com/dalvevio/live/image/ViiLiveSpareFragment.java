/*
 * Inflates the same picture-panel layout as ViiLivePicFragment but wires no list or adapter, only
 * setting the empty-state label text and keeping it hidden.
 */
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

public class ViiLiveSpareFragment extends Fragment{



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pic_layout, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View v) {

        TextView tv_desc = v.findViewById(R.id.tv_desc);
        tv_desc.setText("暂无图片");
        tv_desc.setVisibility(View.GONE);
    }

}
