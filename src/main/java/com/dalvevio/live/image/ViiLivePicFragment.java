/*
 * Shows a horizontal list of device images where tapping an item selects it and tapping it again
 * clears the selection. The adapter starts on an empty list. ImageModel then scans storage, and
 * its callback posts the folder list through a Handler. The Handler's handleMessage swaps in the
 * first folder's images, while a null or empty result leaves the list empty. The adapter holds the
 * selection as an index, with -1 meaning none.
 */
package com.dalvevio.live.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLivePicAdapter;

import java.util.ArrayList;

public class ViiLivePicFragment extends Fragment{

    ViiLivePicAdapter picAdapter;
    RecyclerView rv_pic;
    private ArrayList<Image> mImages = new ArrayList<>();
    private ArrayList<Folder> mFolders;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pic_layout, container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View v) {
        rv_pic = v.findViewById(R.id.rv_pic);
        picAdapter = new ViiLivePicAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(manager);
        // Starts the adapter on the empty mImages list so the view can render before the scan
        // finishes.
        picAdapter.setNewData(mImages);
        rv_pic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggle: tap 2 selects index 2, and a second tap on 2 resets it to -1.
                if (picAdapter.getSelectIndex() ==  position){
                    picAdapter.setSelectIndex(-1);
                }else{
                    picAdapter.setSelectIndex(position);
                }
            }
        });
        loadImageForSDCard();
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        // The empty-state label gets its text but is kept hidden.
        tv_desc.setText("暂无图片");
        tv_desc.setVisibility(View.GONE);
    }
    private void loadImageForSDCard() {
        ImageModel.loadImageForSDCard(getContext(), new ImageModel.DataCallback() {
            @Override
            public void onSuccess(ArrayList<Folder> folders) {
                mFolders =folders;
                // The result goes through the Handler, not straight to the adapter. Created with
                // no Looper argument, the Handler is tied to the thread that built this fragment.
                Message message = new Message();
                message.obj=mFolders;
                handler.sendMessage(message);
            }
        });
    }
    // Shows the images of the first loaded folder
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            ArrayList<Folder> obj = (ArrayList<Folder>)msg.obj;
            if (obj != null && !obj.isEmpty()){
                picAdapter.setNewData(obj.get(0).getImages());
            }

            super.handleMessage(msg);
        }
    };
}
