/*
 * Top panel where the anchor edits the live title, live type, location visibility and cover image,
 * and where a tip link opens a protocol page. Each change is sent with StreamApi.setLiveConfig.
 * updatePusherInfoModel has to run first, because it stores the model, live id and type id that
 * every later request and callback reads, and it fills the labels, cover and tip. Clicks open
 * dialogs that are created once and reused; their listener fields call the server and update
 * labels and the model only on success. A cover comes from the gallery through selectPic or from a
 * host bitmap through snapCrop. Both crop at 3:5, keep the result in file1 and hand it to
 * uploadImag, which compresses and uploads it. The host hears about snapshot and close requests
 * through AnchorTopViewListener and calls setLiveTitle to save the title.
 */
package com.dalvevio.live.anchor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.StreamApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.image.photo.WeChatPresenter;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ImageUtils;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.dialog.SelectLiveTypeDialog;
import com.dalvevio.live.dialog.SelectPosterDialog;
import com.dalvevio.live.dialog.ShowPositionDialog;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

public class ViiLiveAnchorTopView extends ViiBaseLiveView implements View.OnClickListener {

    private ImageView img_close;
    private RelativeLayout rr_tip;
    private RelativeLayout rr_close_push;
    private EditText et_live_title;
    private RelativeLayout rr_live_type;
    private TextView tv_live_type;
    private RelativeLayout rr_position;
    private TextView tv_position;
    private ImageView viil_avatar;
    private TextView tv_tip;
    private AnchorTopViewListener anchorTopViewListener=null;
    /**
     * Both ids are sent with every config request. The type id is kept as a string so it fits the
     * string parameters.
     */
    private String mLiveId;
    private PusherInfoModel mPusherInfoModel;
    private String mLiveTypeId;

    private SelectLiveTypeDialog selectLiveTypeDialog;
    private ShowPositionDialog showPositionDialog;
    private SelectPosterDialog selectPosterDialog;

    /**
     * Sends the chosen type id and blanks the other fields. The label, mLiveTypeId and the model
     * change only inside apiSuccess, so a failed request leaves the old type showing and only a
     * toast appears.
     */
    private SelectLiveTypeDialog.onLiveTypeListener onLiveTypeListener=new SelectLiveTypeDialog.onLiveTypeListener() {
        @Override
        public void onSelectLiveType(final String liveTypeName, final int typeId) {
            StreamApi.setLiveConfig(getContext(), null, mLiveId, "", "" + typeId, "", "", "",
                    new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse viiApiResponse) {
                            tv_live_type.setText(liveTypeName);
                            mLiveTypeId="" + typeId;
                            mPusherInfoModel.setLastLiveTypeId(typeId);
                            mPusherInfoModel.setLastLiveTypeName(liveTypeName);
                        }
                        @Override
                        public void apiFailed(String errorMessage) {
                            ToastUtil.show(getContext(), errorMessage);
                        }
                    });
        }
    };
    private ShowPositionDialog.onShowPositionListener onShowPositionListener=new ShowPositionDialog.onShowPositionListener() {
        @Override
        public void onShow(final int isShow) {
            // Sends the current type id along with the flag. On success, 1 selects the first label
            // and any other value selects the second, and the flag is stored in the model.
            StreamApi.setLiveConfig(getContext(), null, mLiveId, "", mLiveTypeId , ""+isShow, "", "",
                    new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse viiApiResponse) {
                            if (isShow == 1) {
                                tv_position.setText("显示位置");
                            } else {
                                tv_position.setText("隐藏位置");
                            }
                            mPusherInfoModel.setIsShowLocation(isShow);
                        }
                        @Override
                        public void apiFailed(String errorMessage) {
                            ToastUtil.show(getContext(),errorMessage);
                        }
                    });
        }
    };
    private SelectPosterDialog.onPosterListener onPosterListener =new SelectPosterDialog.onPosterListener() {
        @Override
        public void onSelectPoster(int type) { //(2,"手机相册"),(1,"重新拍摄"),(3,封面备用图);

            // Choice 1 asks the host for a snapshot, and choice 2 picks a gallery image as a
            // normal cover (type 0). Choice 3 reuses an existing backup image when the model says
            // there is one. Otherwise it picks a gallery image to upload as the backup (type 1).
            // Any other value does nothing.
            switch (type){
                case 1:
                    if (anchorTopViewListener != null) {
                        anchorTopViewListener.startSnap(0);
                    }
                    break;
                case 2:
                    selectPic(0);
                    break;
                case 3:
                    if (mPusherInfoModel.getHasBackupImage() == 1) {
                        // The "1" in the seventh slot is the same slot uploadImag fills with the
                        // image type. The flag is written back as 1 on success, which is the value
                        // it already had.
                        StreamApi.setLiveConfig(getContext(), null, mLiveId, "", mLiveTypeId, "","1", "",
                                new ApiCallBack() {
                                    @Override
                                    public void apiSuccess(ViiApiResponse viiApiResponse) {
                                        mPusherInfoModel.setHasBackupImage(1);
                                        ToastUtil.show(getContext(), "设置备用图成功");
                                    }
                                    @Override
                                    public void apiFailed(String errorMessage) {
                                        ToastUtil.show(getContext(), errorMessage);
                                    }
                                });

                    } else {
                        selectPic(1);
                    }
                    break;
            }
        }
    };
    private UpFileDialog upFileDialog;
    /**
     * Carries the cropped image from the picker callback to uploadImag. Each new pick overwrites
     * it.
     */
    private File file1;

    public void setAnchorTopViewListener(ViiLiveAnchorTopView.AnchorTopViewListener anchorTopViewListener) {
        this.anchorTopViewListener = anchorTopViewListener;
    }

    public ViiLiveAnchorTopView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_anchor_top, this, true);
        img_close = findViewById(R.id.img_close);
        rr_close_push = findViewById(R.id.rr_close_push);
        et_live_title = findViewById(R.id.et_live_title);
        rr_live_type = findViewById(R.id.rr_live_type);
        tv_live_type = findViewById(R.id.tv_live_type);
        rr_position = findViewById(R.id.rr_position);
        tv_position = findViewById(R.id.tv_position);
        viil_avatar = findViewById(R.id.viil_avatar);
        tv_tip = findViewById(R.id.tv_tip);
        // Only these five views get click handling. onClick tells them apart by view id.
        rr_close_push.setOnClickListener(this);
        rr_live_type.setOnClickListener(this);
        rr_position.setOnClickListener(this);
        viil_avatar.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
    }

    /**
     * A null model leaves every field and view unchanged. Otherwise the int type id becomes text,
     * for example 3 becomes "3". An empty type name shows the placeholder label. The tip is hidden
     * with INVISIBLE, so it keeps its layout space.
     */
    public void updatePusherInfoModel(PusherInfoModel pusherInfoModel) {
        mPusherInfoModel = pusherInfoModel;
        if (mPusherInfoModel != null) {
            mLiveId=mPusherInfoModel.getLiveId();
            mLiveTypeId="" + mPusherInfoModel.getLastLiveTypeId();
            int showLocation = mPusherInfoModel.getIsShowLocation();
            String lastLiveTypeName = mPusherInfoModel.getLastLiveTypeName();
            String mLiveTitle = mPusherInfoModel.getLastLiveTitle();

            if (StringUtil.isEmpty(lastLiveTypeName)) {
                tv_live_type.setText("直播类型");
            } else {
                tv_live_type.setText(lastLiveTypeName);
            }
            if (showLocation == 1) {
                tv_position.setText("显示位置");
            } else {
                tv_position.setText("隐藏位置");
            }

            // Loads the cover URL into the avatar view, stretched with FIT_XY to fill it.
            XLImageView.source(mPusherInfoModel.getLiveImage())
                    .imageConfig()
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .configImage().into(viil_avatar);
            if (et_live_title != null) {
                et_live_title.setText(mLiveTitle);
            }
            String tipText = mPusherInfoModel.getTipText();
            if (!StringUtil.isEmptyOrNullStr(tipText)) {
                if (tv_tip != null) {
                    tv_tip.setVisibility(VISIBLE);
                    tv_tip.setText(tipText);
                }
            }else{
                if (tv_tip != null) {
                    tv_tip.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each dialog is built on first use and kept. The live-type list and the poster data
            // are reloaded from the current model every time the dialog reopens. A dialog that is
            // already showing is not shown again.
            if (v.getId() == R.id.rr_live_type) {
                if (selectLiveTypeDialog == null) {
                    selectLiveTypeDialog = new SelectLiveTypeDialog(getContext());
                    selectLiveTypeDialog.setLiveTypeList(mPusherInfoModel.getLiveTypeConfigList(),
                            mPusherInfoModel.getLastLiveTypeId());
                    selectLiveTypeDialog.setOnLiveTypeListener(onLiveTypeListener);
                    selectLiveTypeDialog.show();
                } else {
                    if (!selectLiveTypeDialog.isShowing()) {
                        selectLiveTypeDialog.setLiveTypeList(mPusherInfoModel.getLiveTypeConfigList(),
                                mPusherInfoModel.getLastLiveTypeId());
                        selectLiveTypeDialog.show();
                    }
                }
            } else if (v.getId() == R.id.rr_position) {
                if (showPositionDialog == null) {
                    showPositionDialog = new ShowPositionDialog(getContext());
                    showPositionDialog.setOnPosterListener(onShowPositionListener);
                    showPositionDialog.show();
                } else {
                    if (!showPositionDialog.isShowing()) {
                        showPositionDialog.show();
                    }
                }
            } else if (v.getId() == R.id.viil_avatar) {
                if (selectPosterDialog == null) {
                    selectPosterDialog = new SelectPosterDialog(getContext());
                    selectPosterDialog.setData(mPusherInfoModel);
                    selectPosterDialog.setOnPosterListener(onPosterListener);
                    selectPosterDialog.show();
                } else {
                    if (!selectPosterDialog.isShowing()) {
                        selectPosterDialog.setData(mPusherInfoModel);
                        selectPosterDialog.show();
                    }
                }
            } else if (v.getId() == R.id.rr_close_push) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (((Activity) getContext()).getCurrentFocus() != null) {
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
                    }
                }
                if (anchorTopViewListener != null) {
                    anchorTopViewListener.closeListener();
                }
            } else if (v.getId() == R.id.tv_tip) {
                UserModule userModule = ModuleMaster.getInstance().getUserModule();
                if (userModule != null) {
                    userModule.goProtocolActivity(getContext(), "封面上传规范", ConstantUtil.ANCHOR_PROTOCOL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty title sends nothing. On success the model keeps the new title. On failure the field
     * is cleared while the model keeps its previous title. Both outcomes clear focus from the
     * field.
     */
    public void setLiveTitle() {
        final String title=et_live_title.getText().toString();
        if (!StringUtil.isEmpty(title)) {
            StreamApi.setLiveConfig(getContext(), null, mLiveId, title, mLiveTypeId, "", "","",
                    new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse viiApiResponse) {
                            mPusherInfoModel.setLastLiveTitle(title);
                            if (et_live_title != null) {
                                et_live_title.clearFocus();
                            }
                        }
                        @Override
                        public void apiFailed(String errorMessage) {
                            if (et_live_title != null) {
                                et_live_title.setText("");
                                et_live_title.clearFocus();
                            }
                            ToastUtil.show(getContext(), errorMessage);
                        }
                    });
        }
    }

    /**
     * The type is passed through to uploadImag: 0 for a normal cover, 1 for the backup image. The
     * picker hides the camera, shows only images in four columns and crops at a 3:5 ratio with a
     * 40 margin. The crop is not saved to DCIM.
     */
    public void selectPic(final int type) {
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setColumnCount(4)//显示列数
                .mimeTypes(MimeType.ofImage())//过滤类型
                .setSingleCropCutNeedTop(true)
                .showCamera(false)
                .cropSaveInDCIM(false)
                .cropRectMinMargin(40)
                .cropStyle(1)
                .setCropRatio(3, 5)
                .crop((Activity) getContext(), new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first returned item is used, and its cropped file becomes the
                        // upload source.
                        ImageItem imageItem = items.get(0);
                        file1 = new File(imageItem.getCropUrl());
                        uploadImag(type);
                    }
                });

    }

    /**
     * A null bitmap does nothing. Otherwise the bitmap is saved as a PNG whose name ends in the
     * current time in milliseconds, so every snapshot gets its own file. That file is then cropped
     * with the same 3:5 settings that selectPic uses. A picker failure shows its message and
     * nothing is uploaded.
     */
    public void snapCrop(Bitmap bitmap, final int type) {
        if (bitmap != null) {
            String imagePath = PBitmapUtils.saveBitmapToFile(getContext(), bitmap, "snap_png"+System.currentTimeMillis(), Bitmap.CompressFormat.PNG);
            CropConfig cropOptions = new CropConfig();
            cropOptions.setCropRatio(3,5);
            cropOptions.setCropRectMargin(40);
            cropOptions.setCircle(false);
            cropOptions.setCropStyle(1);
            ImagePicker.crop((Activity) getContext(), new WeChatPresenter(), cropOptions, imagePath, new OnImagePickCompleteListener2() {
                @Override
                public void onPickFailed(PickerError error) {
                    ToastUtil.show(getContext(), error.getMessage());
                }
                @Override
                public void onImagePickComplete(ArrayList<ImageItem> items) {
                    ImageItem imageItem = items.get(0);
                    file1 = new File(imageItem.getCropUrl());
                    uploadImag(type);
                }
            });
        }
    }

    /**
     * The progress dialog is set for one file and dismissed on every outcome: server success,
     * server failure and compression error. A compression error shows a failure message. The field is
     * replaced on each call, so only the latest dialog is reachable.
     */
    private void uploadImag(final int type) {
        // Exactly one file is queued, which matches the dialog's file count of 1.
        List<File> fileList = new ArrayList<>();
        fileList.add(file1);
        upFileDialog = new UpFileDialog(getContext());
        upFileDialog.setFileNum(1);
        upFileDialog.show();
        ImageUtils.getInstance().withLs(getContext(), fileList, new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is sent with the application context rather than the
                        // view context. The type goes in the seventh slot, and only type 1 marks
                        // the model as having a backup image.
                        StreamApi.setLiveConfig(AppMaster.getInstance().getAppContext(), file, mLiveId,
                                "", mLiveTypeId, "", "" + type,"", new ApiCallBack() {
                                    @Override
                                    public void apiSuccess(ViiApiResponse viiApiResponse) {
                                        ToastUtil.show(getContext(), "上传成功");
                                        upFileDialog.dismiss();
                                        if (type ==1) {
                                            mPusherInfoModel.setHasBackupImage(1);
                                        }
                                    }

                                    @Override
                                    public void apiFailed (String errorMessage){
                                        ToastUtil.show(getContext(), errorMessage);
                                        upFileDialog.dismiss();
                                    }
                                });
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), "上传失败");
                        upFileDialog.dismiss();
                    }
                }

        );


    }

    /**
     * startSnap receives 0 from poster choice 1. closeListener is called after the keyboard has
     * been hidden.
     */
    public interface AnchorTopViewListener {
        void startSnap(int type);
        void closeListener();
    }

}
