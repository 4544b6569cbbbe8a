/*
 * Collects three identity-card photos, compresses and uploads them with the name and card id
 * passed in, then runs a follow-up verification through the Alipay verification SDK. Each of the
 * three tiles opens one shared photo dialog whose listener is swapped to tell which slot is being
 * filled, and gallery or camera picks land in file1 to file3 through setFile and are previewed
 * with Glide. The next button checks all three files and compresses them, and only once three
 * compressed files have arrived does it call the upload API with a progress dialog. A successful
 * upload fetches a verification model, kept in a field so both the SDK callback and a later
 * onNewIntent result can call refreshVerfiy, which sets the user's anchor review status to 1,
 * returns RESULT_OK and finishes.
 */
package com.dalvevio.verification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorVerfiyModel;
import com.dalvevio.image.photo.WeChatPresenter;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.dialog.SelectPhotoDialog;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ImageUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

public class ViiVerUploadActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rr_pic1,rr_pic2,rr_pic3;
    private ImageView img_pic1,img_pic2,img_pic3;
    private TextView tv_next;


    private SelectPhotoDialog selectPhotoDialog;




    /**
     * Slot 0 listener: type 1 opens the gallery picker and any other type opens the camera, both
     * filling img_pic1 and file1; backPicListener and holdPicListener below do the same for slots
     * 1 and 2.
     */
    private SelectPhotoDialog.onSelectListener frontPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            if (type == 1){
                selectPic(img_pic1,0);
            }else {
                selectCamera(img_pic1,0);
            }
        }
    };

    private SelectPhotoDialog.onSelectListener backPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            if (type == 1){
                selectPic(img_pic2,1);
            }else {
                selectCamera(img_pic2,1);
            }
        }
    };

    private SelectPhotoDialog.onSelectListener holdPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            if (type == 1){
                selectPic(img_pic3,2);
            }else {
                selectCamera(img_pic3,2);
            }
        }
    };

    /**
     * Shared Glide options so every preview is center-cropped into its tile.
     */
    RequestOptions options = new RequestOptions()
            .centerCrop();

    private String name;
    private String cardId;


    /**
     * Photo chosen for each slot, null until picked; onClick refuses to upload while any of them
     * is null.
     */
    private File file1,file2,file3;
    /**
     * Collects compressed results in the order compression reports them; it is cleared before each
     * upload attempt, and its size reaching 3 is what triggers the upload.
     */
    List<File> compressFile  = new ArrayList<>();

    /**
     * Extras are read back under the same keys in initView, which is where name and cardId get
     * their values.
     */
    public static Intent createIntent(Context context,String name,String cardId){
        Intent intent = new Intent(context,ViiVerUploadActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("cardId",cardId);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_upload_authentication;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Either value is null when the launching intent lacks that extra, and it is then passed
        // as is to the upload call.
        name =  getIntent().getStringExtra("name");
        cardId =  getIntent().getStringExtra("cardId");
        img_pic1 = findViewById(R.id.img_pic1);
        img_pic2 = findViewById(R.id.img_pic2);
        img_pic3 = findViewById(R.id.img_pic3);
        tv_next = findViewById(R.id.tv_next);

        rr_pic1 = findViewById(R.id.rr_pic1);
        rr_pic2 = findViewById(R.id.rr_pic2);
        rr_pic3 = findViewById(R.id.rr_pic3);

        tv_next.setOnClickListener(this);

        // The one dialog is created on the first tap and reused after that; its listener is
        // replaced before every show so the chosen type reaches this slot's listener, and a tap
        // while it is already showing does nothing, leaving the current listener in place.
        rr_pic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectPhotoDialog == null){
                    selectPhotoDialog = new SelectPhotoDialog(ViiVerUploadActivity.this);
                    selectPhotoDialog.setOnSelectListener(frontPicListener);
                    selectPhotoDialog.show();
                }else {
                    if (!selectPhotoDialog.isShowing()){
                        selectPhotoDialog.setOnSelectListener(frontPicListener);
                        selectPhotoDialog.show();
                    }
                }
            }
        });

        // Same pattern as the first tile, but routes the choice to slot 1.
        rr_pic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectPhotoDialog == null){
                    selectPhotoDialog = new SelectPhotoDialog(ViiVerUploadActivity.this);
                    selectPhotoDialog.setOnSelectListener(backPicListener);
                    selectPhotoDialog.show();
                }else {
                    if (!selectPhotoDialog.isShowing()){
                        selectPhotoDialog.setOnSelectListener(backPicListener);
                        selectPhotoDialog.show();
                    }
                }
            }
        });

        // Same pattern again, routing the choice to slot 2.
        rr_pic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectPhotoDialog == null){
                    selectPhotoDialog = new SelectPhotoDialog(ViiVerUploadActivity.this);
                    selectPhotoDialog.setOnSelectListener(holdPicListener);
                    selectPhotoDialog.show();
                }else {
                    if (!selectPhotoDialog.isShowing()){
                        selectPhotoDialog.setOnSelectListener(holdPicListener);
                        selectPhotoDialog.show();
                    }
                }
            }
        });


    }

    /**
     * Opens a picker limited to one image; on completion the first item's path is stored for the
     * slot and its preview is shown in the given view.
     */
    private void selectPic(final ImageView imageView, final int index){
        ImagePicker.withMulti(new WeChatPresenter())//设置presenter，不设置无法开启图片选择
                .setMaxCount(1)                       //設置最多選擇個數
                .setColumnCount(4)                   //設置列數
                .setOriginal(true)                   //設置顯示原圖選項，size和勾選數會自動根據選中的圖片實際大小變化，gif不會顯示大小
                .mimeTypes(MimeType.ofImage())       //展示內容類型
                .setSelectMode(0)                    //設置選中模式
                .setDefaultOriginal(false)            //是否默認選中原圖，可以直接設置true或者false
                .setPreviewVideo(false)              //列表是否直接顯示視頻並播放
                .showCamera(true)                    //是否顯示相機
                .showCameraOnlyInAllMediaSet(true)   //是否僅在全部模式中顯示相機，true：全部模式顯示相機，其餘模式無，false：每個模式都有相機，注意：單獨模式無法開啟相機
                .setPreview(false)                    //是否需要預覽

                //如果要添加視頻，必須要setMimeTypes(ofAll())或者setMimeTypes(ofVideo())讓列表顯示video，否則只會顯示img
                .setVideoSinglePick(false)           //視頻單選
                .setSinglePickWithAutoComplete(false)//單選末尾自動完成(無論圖片還是視頻)
                .setSinglePickImageOrVideoType(false)//單選圖片或視頻，開啟此功能，視頻單選將不會生效


                .setMaxVideoDuration(2 * 60000L)     //設置選中最大可選視頻時長
                .setMinVideoDuration(5000L)           //設置選中最小可選視頻時長

                .setSingleCropCutNeedTop(true)        //單獨選中圖片時是否進行裁剪時需要小編輯欄
                .setLastImageList(null)              //初始化將選中的圖片傳入，相當於初始化默認選中，會自動選中在列表中的圖片
                .setShieldList(null)                 //屏蔽列表，在屏蔽列表中的圖片將顯示為灰色且無法點擊
                .pick(ViiVerUploadActivity.this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A failed pick only shows the picker's message; the slot keeps whatever
                        // file it already had.
                        Toast.makeText(ViiVerUploadActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item is used, matching the one-image limit; the stored
                        // file always comes from getPath, while the preview prefers a non-empty
                        // crop URL, then the URI, then the raw path.
                        ImageItem item = items.get(0);
                        setFile(index,new File(item.getPath()));

                        if (item.getCropUrl() != null && item.getCropUrl().length() > 0){
                            Glide.with(ViiVerUploadActivity.this).load(item.getCropUrl()).apply(options).into(imageView);
                        }else {

                            if (item.getUri() != null){
                                Glide.with(ViiVerUploadActivity.this).load(item.getUri()).apply(options).into(imageView);
                            }else {
                                Glide.with(ViiVerUploadActivity.this).load(item.path).apply(options).into(imageView);
                            }
                        }
                    }
                });
    }

    /**
     * Takes a photo directly, passing the current time in milliseconds as the image name, and
     * handles the result exactly as the gallery path does.
     */
    private void selectCamera(final ImageView imageView, final int index){

        ImagePicker.takePhoto(ViiVerUploadActivity.this, System.currentTimeMillis() + "", true, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                ImageItem item = items.get(0);
                setFile(index,new File(item.getPath()));
                if (item.getCropUrl() != null && item.getCropUrl().length() > 0){
                    Glide.with(ViiVerUploadActivity.this).load(item.getCropUrl()).apply(options).into(imageView);
                }else {

                    if (item.getUri() != null){
                        Glide.with(ViiVerUploadActivity.this).load(item.getUri()).apply(options).into(imageView);
                    }else {
                        Glide.with(ViiVerUploadActivity.this).load(item.path).apply(options).into(imageView);
                    }
                }
            }
        });
    }


    /**
     * Maps slot index 0, 1 and 2 to file1, file2 and file3; any other index is ignored.
     */
    public void setFile(int index,File file){
        if (index == 0){
            file1 = file;
        }else if (index == 1){
            file2 = file;
        }else if (index == 2){
            file3 = file;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next){
            // Checks the slots in order and reports only the first missing photo, so a user
            // missing both the second and third photo is told about the second first.
            if (file1 == null){

                showToast("请上传身份证姓名面照片");
            }else if (file2 == null){
                showToast("请上传身份证国徽面照片");
            }else if (file3 == null){
                showToast("请上传手持身份证照片");
            } else {
                // The button stays disabled during compression so a second tap cannot start
                // another run; it is re-enabled when the third compressed file arrives or when
                // compression reports an error.
                tv_next.setEnabled(false);
                compressFile.clear();
                final List<File> fileList = new ArrayList<>();
                fileList.add(file1);
                fileList.add(file2);
                fileList.add(file3);

                // The dialog is told to expect three files, and progressListener forwards upload
                // progress into it.
                upFileDialog = new UpFileDialog(this);
                upFileDialog.setFileNum(3);
                upFileDialog.show();

                ImageUtils.getInstance().withLs(this, fileList, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i(TAG, file.getAbsolutePath());
                        compressFile.add(file);
                        // compressFile.size() - 1 is the position of the file just added, e.g. 0
                        // for the first result and 2 for the third.
                        ImageUtils.getInstance().getThumbResultArg(fileList, file, compressFile.size() - 1);
                        // Upload starts only once three results are in, and the files are passed
                        // in the order compression reported them.
                        if (compressFile.size() == 3){
                            tv_next.setEnabled(true);
                            AnchorApi.authenticationPic(ViiVerUploadActivity.this, cardId, name, compressFile.get(0),compressFile.get(1),compressFile.get(2), progressListener, new ApiCallBack() {
                                @Override
                                public void apiSuccess(ViiApiResponse dataModule) {
                                    showToast("上传成功");
                                    upFileDialog.dismiss();
                                    // The verification step starts only after a successful upload;
                                    // on failure the user sees the error and, since the button was
                                    // re-enabled above, can tap next again.
                                    realNameVerify();
                                }

                                @Override
                                public void apiFailed(String error) {
                                    showToast(error);
                                    upFileDialog.dismiss();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error drops the progress dialog and lets the user retry;
                        // results already in compressFile are cleared on the next attempt.
                        tv_next.setEnabled(true);
                        upFileDialog.dismiss();

                    }
                });
            }
        }
    }
    //获取认证token
    private void realNameVerify(){
        // Requests the verification model, whose url, certifyId and bizcode feed the SDK call and
        // which is kept in anchorVerfiyModel for queryCertifyResult; a null model or a failed
        // request stops the flow without any message.
        AnchorApi.realNameVerify(this, new ApiCallBack<AnchorVerfiyModel>() {
            @Override
            public void apiSuccess(final ViiApiResponse<AnchorVerfiyModel> dataModule) {
                anchorVerfiyModel = dataModule.data;
                if (anchorVerfiyModel != null){
                    //认证成功打开支付宝验证

                  zhifubaoVerify(anchorVerfiyModel);

                }
            }

            @Override
            public void apiFailed(String error) {

            }
        });
    }


    /**
     * Set by realNameVerify; queryCertifyResult does nothing while it is null.
     */
    private AnchorVerfiyModel anchorVerfiyModel;
    UpFileDialog upFileDialog;



    /**
     * Guards against the dialog not existing yet; rate is passed straight through to setProgress.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgressUpdate(float rate) {
            if (upFileDialog != null){
                upFileDialog.setProgress(rate);
            }
        }
    };



    /**
     * Packs the model's url, certifyId and bizcode into a fastjson object and starts the
     * verification SDK service; only a resultStatus equal to the string 9000 leads on to
     * refreshVerfiy, and any other status leaves the screen open.
     */
    private void zhifubaoVerify(final AnchorVerfiyModel verfiyModel){
        JSONObject data = new JSONObject();
        data.put("url", verfiyModel.getUrl());
        data.put("certifyId", verfiyModel.getCertifyId());
        data.put("bizCode", verfiyModel.getBizcode());
        ServiceFactory.build().startService(this, data, new ICallback() {
            @Override
            public void onResponse(Map<String, String> map) {
                String resultCode = map.get("resultStatus");
                if ("9000".equals(resultCode)){

                    refreshVerfiy(verfiyModel);
                }
            }
        });
    }



    /**
     * Reports the certifyId back to the server; on success it sets the cached user's anchor review
     * status to 1, returns RESULT_OK to the caller and closes, while failures are ignored.
     */
    private void refreshVerfiy(AnchorVerfiyModel model){
        AnchorApi.refreshVerify(this, model.getCertifyId(), new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse dataModule) {
                ModuleMaster.getInstance().getUserModule().getUserInfo().setAnchorReviewStatus(1);
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void apiFailed(String error) {

            }
        });
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A result delivered to this activity through a new intent is checked here, as a second
        // route to refreshVerfiy besides the SDK callback.
        queryCertifyResult(intent);
    }

    // 查询当前验证结果
    protected void queryCertifyResult(Intent intent) {
        // Acts only on an intent carrying a data URI whose queryResult parameter is the string
        // true, and only when an earlier realNameVerify stored a model; otherwise it returns
        // without action.
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        String queryResult = data.getQueryParameter("queryResult");
        if ("true".equals(queryResult) && anchorVerfiyModel != null) {
            // result为true表示用户已完成认证，此处可以使用token调接口查询认证结果

            refreshVerfiy(anchorVerfiyModel);
        }
    }


    @Override
    protected CharSequence setTitle() {
        // Unlike the success screen, which returns null, this screen supplies a fixed title
        // string.
        return "上传身份证明";
    }


}
