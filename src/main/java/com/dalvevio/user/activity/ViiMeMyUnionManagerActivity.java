/*
 * Manages one zone whose id arrives as a string extra. It shows the zone's logo, name and counts,
 * switches between an anchor tab and an apply tab, and lets the user replace the logo. onCreate
 * runs setContentView, initView, initData and initEvent in that order, so initView reads the id
 * before the two tab fragments are built with it and before initData fetches the zone info.
 * Tapping the logo opens a dialog that leads to the gallery or camera picker. The picked file is
 * kept in fields, compressed and uploaded while a dialog shows progress, and on success the
 * returned icon replaces the avatar.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.FzoneApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.ZoneInfoModel;
import com.dalvevio.image.photo.WeChatPresenter;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.dialog.SelectPhotoDialog;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.util.ImageUtils;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.JSONObjectUtils;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.fragment.ViiMeUnionAnchorFragment;
import com.dalvevio.user.fragment.ViiMeUnionApplyFragment;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 公会管理
 */
public class ViiMeMyUnionManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The int id is sent as a string under the key "zoomId" (42 becomes "42"); initView reads it
     * back with getStringExtra under the same key, so both must change together.
     */
    public static Intent createIntent(Context context, int zoneId) {
        Intent intent = new Intent(context, ViiMeMyUnionManagerActivity.class);
        intent.putExtra("zoomId", "" + zoneId);
        return intent;
    }

    FrameLayout main_frame_container;
    private ImageView img_avatae;
    private TextView tb_union_name;
    private TextView tv_union_anchor;
    private TextView tv_union_apply;
    private TextView tv_anchor_info;
    private TextView tv_apply_num;

    /**
     * Zone id exactly as received from the intent, passed unchanged to the fragments, the info
     * request and the icon upload.
     */
    private String mZoneId;
    /**
     * Pending apply count shown in tv_apply_num; set from the server response and lowered locally
     * by removeApplyNum.
     */
    private int mApplyNum;

    BaseFragment unionAnchorFragment;
    BaseFragment unionApplyFragment;

    /**
     * The tab fragment currently shown, or null before the first switch; switchFragment compares
     * against it to skip reselecting the same tab.
     */
    private BaseFragment tempFragemnt;
    private SelectPhotoDialog mSelectPhotoDialog;

    /**
     * Created anew for each upload; progressListener reads it, and it is null only before the
     * first upload starts.
     */
    private UpFileDialog upFileDialog;

    /**
     * Routes the dialog's choice: type 1 opens the gallery picker, and any other value opens the
     * camera.
     */
    private SelectPhotoDialog.onSelectListener backPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            if (type == 1) {
                //从相册选取
                selectPic();
            } else {
                //拍照
                selectCamera();
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.activity_me_union_manager_layout);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        Intent newIntent = getIntent();
        // Null if the activity was started without createIntent's extra; the value is passed along
        // as is.
        mZoneId = newIntent.getStringExtra("zoomId");

        img_avatae = findViewById(R.id.img_avatae);
        tb_union_name = findViewById(R.id.tb_union_name);
        tv_union_anchor = findViewById(R.id.tv_union_anchor);
        tv_union_apply = findViewById(R.id.tv_union_apply);
        tv_anchor_info = findViewById(R.id.tv_anchor_info);
        tv_apply_num = findViewById(R.id.tv_apply_num);

        tv_union_anchor.setOnClickListener(this);
        tv_union_apply.setOnClickListener(this);
        img_avatae.setOnClickListener(this);

        // The anchor tab starts selected, with the highlight color on it and the other color on
        // apply, matching the fragment shown below.
        tv_union_anchor.setTextColor(Color.parseColor("#FB4369"));
        tv_union_apply.setTextColor(Color.parseColor("#999999"));

        main_frame_container = (FrameLayout) findViewById(R.id.main_frame_container);
        // Both fragments are built once here and reused on every tab switch.
        unionAnchorFragment = ViiMeUnionAnchorFragment.createInstance(mZoneId);
        unionApplyFragment = ViiMeUnionApplyFragment.createInstance(mZoneId);
        // On this first call the current fragment is null, so nothing is hidden and the anchor
        // fragment is added.
        switchFragment(tempFragemnt, unionAnchorFragment);


    }

    @Override
    public void initData() {
        getZoneInfo();

    }

    private void getZoneInfo() {
        FzoneApi.getZoneInfo(ViiMeMyUnionManagerActivity.this, mZoneId, new ApiCallBack<ZoneInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ZoneInfoModel> response) {
                if (response != null) {
                    try {
                        // A null data, or any call in this block that throws, is caught and
                        // printed; views set before the failure keep their new values.
                        ZoneInfoModel data = response.data;
                        ImageViewUtil.getInstance().loadImage(ViiMeMyUnionManagerActivity.this, data.getLogo(), img_avatae);
                        tb_union_name.setText(data.getZoneName());
                        // Example: anchorNum 10 and onliveNum 3 produce "主播：10  正在主播：3".
                        tv_anchor_info.setText("主播：" + data.getAnchorNum() + "  正在主播：" + data.getOnliveNum());
                        mApplyNum = data.getApplyNum();
                        // The count is wrapped in full-width parentheses; 5 shows as （5）.
                        tv_apply_num.setText("（" + mApplyNum + "）");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
            }
        });
    }


    /**
     * fragment is the one currently shown, and the parameter tempFragemnt, which shadows the
     * field, is the target; the field is updated before the transaction. Example: going from
     * anchor to apply the first time hides anchor and adds apply; going back hides apply and shows
     * anchor, which is already added. Passing the visible fragment again does nothing.
     */
    private void switchFragment(BaseFragment fragment, BaseFragment tempFragemnt) {
        if (this.tempFragemnt != tempFragemnt) {
            this.tempFragemnt = tempFragemnt;
            if (tempFragemnt != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!tempFragemnt.isAdded()) { // 先判断是否被add过
                    if (fragment != null) {
                        transaction.hide(fragment); // 隐藏当前的fragment
                    }
                    transaction
                            .add(R.id.main_frame_container, tempFragemnt)
                            .commit();// 添加到Activity的UI中
                } else { // 隐藏当前的fragment，显示下一个
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                    transaction.show(tempFragemnt).commit();
                }
            }
        }
    }


    @Override
    public void initEvent() {

    }

    /**
     * Lowers the local count and label by one without asking the server, so 5 shows as （4）; it is
     * public, so code outside this class can call it.
     */
    public void removeApplyNum() {
        mApplyNum--;
        tv_apply_num.setText("（" + mApplyNum + "）");
    }

    @Override
    protected CharSequence setTitle() {
        return "我的工会";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_union_anchor) {
            tv_union_anchor.setTextColor(Color.parseColor("#FB4369"));
            tv_union_apply.setTextColor(Color.parseColor("#999999"));

            // this.tempFragemnt is read before the call runs, so it names the fragment to hide.
            switchFragment(tempFragemnt, unionAnchorFragment);
        } else if (id == R.id.tv_union_apply) {
            tv_union_apply.setTextColor(Color.parseColor("#FB4369"));
            tv_union_anchor.setTextColor(Color.parseColor("#999999"));

            switchFragment(tempFragemnt, unionApplyFragment);
        } else if (id == R.id.img_avatae) {
            // A new dialog is built on each tap and given backPicListener to handle the choice.
            mSelectPhotoDialog = new SelectPhotoDialog(this);
            mSelectPhotoDialog.setOnSelectListener(backPicListener);
            mSelectPhotoDialog.show();
        }
    }

    /**
     * 从相册选择
     */
    private void selectPic() {
        // The maximum count is 1, so the completion callback reads only the first item.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(1)//设置最大选择图片数目
                .setColumnCount(4)//设置列数
                .setOriginal(true)//设置原图功能是否可见
                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型
                .setSelectMode(0)//设置图片选择模式
                .setDefaultOriginal(false)//设置默认原图模式：true为原图，false为非原图
                .setPreviewVideo(false)
                .showCamera(true)//显示拍照按钮
                .showCameraOnlyInAllMediaSet(true)//设置是否仅在全部内容模式中显示拍照按钮
                .setPreview(false)//是否开启预览功能
                .setVideoSinglePick(false)//是否为视频单选模式
                .setSinglePickWithAutoComplete(false)//是否开启单选模式下的自动完成功能
                .setSinglePickImageOrVideoType(false)//是否开启图片或视频其中一种的单选模式
                .setMaxVideoDuration(120000)//视频最大长度(单位：毫秒)
                .setMinVideoDuration(5000)//视频最短时间(单位：毫秒)
                .setSingleCropCutNeedTop(true)
                .setLastImageList(null)//设置上次已加载的图片或视频列表
                .setShieldList(null)//设置需屏蔽的图片或视频列表
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError weChatPickError) {
                        Toast.makeText(ViiMeMyUnionManagerActivity.this, weChatPickError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // The pick is stored in fields because uploadImag takes its input from
                        // file1, not from a parameter.
                        imageItem = items.get(0);
                        file1 = new File(imageItem.getPath());
                        uploadImag();
                    }
                });

    }

    /**
     * Last picked image and its file, shared by both pick callbacks and by uploadImag.
     */
    ImageItem imageItem;
    File file1;

    private void selectCamera() {
        // The current time in milliseconds is used as the photo's name, so successive captures get
        // different names.
        ImagePicker.takePhoto(this, System.currentTimeMillis() + "", true, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                imageItem = items.get(0);
                file1 = new File(imageItem.getPath());
                uploadImag();
            }
        });
    }

    /**
     * Compressed outputs of the current upload; cleared at the start of each upload so the size
     * check below counts only this run's files.
     */
    List<File> compressFile = new ArrayList<>();
    private void uploadImag() {
        List<File> pathList = new ArrayList<>();
        pathList.add(file1);

        // The dialog is told one file is coming and stays up until the upload finishes or
        // compression fails.
        upFileDialog = new UpFileDialog(this);
        upFileDialog.setFileNum(1);
        upFileDialog.show();
        compressFile.clear();
        ImageUtils.getInstance().withLs(this, pathList, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                compressFile.add(file);
                // With a single input, the first compressed file brings the size to 1 and starts
                // the upload; another callback in the same run would not upload again.
                if (compressFile.size() == 1) {
                    // progressListener feeds the upload's progress into upFileDialog.
                    FzoneApi.uploadIcon(ViiMeMyUnionManagerActivity.this, mZoneId, file, progressListener, new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            // The success toast is shown before the response is checked.
                            showToastCenter("工会图片更新成功");
                            if (response != null) {
                                // The new icon URL is read as the "data" string of the raw JSON
                                // body; an empty value leaves the current avatar in place.
                                String icon = JSONObjectUtils.getJSONObject(response.original).optString("data");
                                if (!StringUtil.isEmpty(icon)) {
                                    ImageViewUtil.getInstance().loadImage(ViiMeMyUnionManagerActivity.this, icon, img_avatae);
                                }
                            }
                            upFileDialog.dismiss();
                        }

                        @Override
                        public void apiFailed(String message) {
                            showToastCenter(message);
                            upFileDialog.dismiss();

                        }
                    });

                }

            }

            @Override
            public void onError(Throwable e) {
                // A compression error only closes the dialog; nothing is uploaded and the avatar
                // stays unchanged.
                upFileDialog.dismiss();
            }
        });


    }

    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgressUpdate(float percent) {
            // Skips the update if progress arrives before any dialog has been created.
            if (upFileDialog != null) {
                upFileDialog.setProgress(percent);
            }

        }
    };
}
