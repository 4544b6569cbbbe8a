/*
 * Collects user feedback and sends it to the server, with at most one image attached. On load,
 * initData fetches the feedback types and adds one selectable item to the FeedBackListView per
 * type, in list order. The add-image row opens a gallery-or-camera dialog, and the chosen picture
 * is stored in file1 and previewed in img_upload. On submit, onClick checks that a type and some
 * text are present, compresses file1 if there is one, and then calls commitFeedBack. A successful
 * upload closes the screen; a failure re-enables the submit button.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.FeedBackApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FeedBackListModel;
import com.dalvevio.image.photo.WeChatPresenter;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.dialog.SelectPhotoDialog;
import com.dalvevio.library.util.ImageUtils;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.view.FeedBackListView;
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

public class ViiMeFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_commit;
    private FeedBackListView view_feedback;
    private EditText et_report_content;
    private EditText et_contact;
    private RelativeLayout rr_add_img;
    private ImageView img_upload;
    /**
     * Created on the first tap of the add-image row and reused after that, so the listener is
     * attached again before each show.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Builds the explicit intent that callers use to open this screen; no extras are needed.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeFeedBackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_feedback_layout;
    }

    @Override
    protected void initData() {
        // Each returned type becomes one item, added with its position in the list. That position
        // is the same index that onClick later uses to look up the type id, so the two stay
        // aligned as long as items are added in list order.
        FeedBackApi.getType(this, new ApiCallBack<List<FeedBackListModel>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<FeedBackListModel>> t) {
                if(t!=null){
                    try{
                        feedBackListModel =t.data;
                        int index = 0;
                        for(FeedBackListModel model :feedBackListModel){
                            view_feedback.addItemView(model.getTypeDesc(),model.getTypeId(),index, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the position stored in the tapped TextView's tag and
                                    // marks that item as selected in the list view.
                                    int index = (int)((TextView)v).getTag();
                                    view_feedback.setSelectIndex(index);
                                }
                            });
                            index++;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void apiFailed(String errorMsg) {

            }
        });

    }

    @Override
    protected void initView() {
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("提交");
        tv_commit.setOnClickListener(this);

        view_feedback = findViewById(R.id.view_feedback);
        et_report_content = findViewById(R.id.et_report_content);
        et_contact = findViewById(R.id.et_contact);
        rr_add_img = findViewById(R.id.rr_add_img);
        img_upload  = findViewById(R.id.img_upload);
        rr_add_img.setOnClickListener(this);

    }
    /**
     * Filled by setFile at slots 0, 1 and 2; submission reads only file1.
     */
    private File file1,file2,file3;
    /**
     * Set from the type response. onClick indexes it with the selected position to get the type id
     * to submit.
     */
    private List<FeedBackListModel> feedBackListModel;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            // A selected index of -1 is treated as no type chosen, so nothing is sent.
            if(view_feedback.getSelectIndex()==-1){
                showToastCenter("请选择反馈类型");
            }else{
                 final String content = et_report_content.getText().toString().trim();
                 if(StringUtil.isEmpty(content)){
                     showToastCenter("请输入内容");
                 }else{
                     // Disabled so repeated taps cannot start a second upload. It is enabled again
                     // when compression fails or the API reports failure; on success the activity
                     // finishes instead.
                     tv_commit.setEnabled(false);
                     final int type = feedBackListModel.get(view_feedback.getSelectIndex()).getTypeId();
                     final List<File> fileList = new ArrayList<>();
                     if(file1!=null){
                         fileList.add(file1);
                         // results of an earlier attempt must not block this submission
                         compressFile.clear();
                         // Compresses the picked image through ImageUtils. Results come back
                         // through Luban's OnCompressListener, with one onSuccess per compressed
                         // file.
                         ImageUtils.getInstance().withLs(this,fileList, new OnCompressListener() {
                             @Override
                             public void onStart() {
                             }

                             @Override
                             public void onSuccess(File file) {
                                 Log.i(TAG,file.getAbsolutePath());
                                 compressFile.add(file);
                                 ImageUtils.getInstance().getThumbResultArg(fileList,file,compressFile.size()-1);
                                 // Only the first compressed result submits the feedback. If
                                 // onSuccess fires twice, the second call sees a size of 2 and is
                                 // not sent again.
                                 if(compressFile.size()==1){
                                     commitFeedBack(content,file,type);
                                 }
                             }
                             @Override
                             public void onError(Throwable e) {
                                 tv_commit.setEnabled(true);

                             }
                         });
                     }else{
                         // No image was picked, so the feedback is sent without a file.
                         commitFeedBack(content,null,type);
                     }

                 }
            }
        }else if(id == R.id.rr_add_img){
            if (selectPhotoDialog == null) {
                selectPhotoDialog = new SelectPhotoDialog(this);
                selectPhotoDialog.setOnSelectListener(frontPicListener);
                selectPhotoDialog.show();
            } else if (!selectPhotoDialog.isShowing()) {
                selectPhotoDialog.setOnSelectListener(frontPicListener);
                selectPhotoDialog.show();
            }
        }
    }
    /**
     * Holds the compressed outputs for the current submission. It is cleared before compression
     * starts, so the size check in onSuccess counts only this attempt.
     */
    List<File> compressFile = new ArrayList<>();


    private SelectPhotoDialog.onSelectListener frontPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            // Type 1 opens the gallery picker; any other value opens the camera. Both write slot
            // 0, which is file1, and show the preview in img_upload.
            if (type == 1) {
                selectPic(img_upload,0);
            } else {
                selectCamera(img_upload,0);
            }
        }
    };

    /**
     * Uploads the text, the optional file, the type id and the trimmed contact field. A non-null
     * success response shows a thank-you toast, hides the keyboard and closes the screen.
     */
    private void commitFeedBack(String content,File file,int type) {
        FeedBackApi.feedBackPublish(this, content, file,  type,et_contact.getText().toString().trim(), new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse t) {
                if(t!=null){
                    showToastCenter("感谢您的反馈，我们将尽快处理！");
                    hideSoftInput();
                    finish();
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                tv_commit.setEnabled(true);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Opens a multi-select picker capped at one image with the camera tile shown. The single
     * result is stored through setFile at the given index and shown in the given ImageView.
     */
    private void selectPic(final ImageView img,final int index) {
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(MimeType.ofImage())
                .setSelectMode(0)
                .setDefaultOriginal(false)
                .setPreviewVideo(false)
                .showCamera(true)
                .showCameraOnlyInAllMediaSet(true)
                .setPreview(false)
                .setVideoSinglePick(false)
                .setSinglePickWithAutoComplete(false)
                .setSinglePickImageOrVideoType(false)
                .setMaxVideoDuration((long) (2 * 60 * 1000))
                .setMinVideoDuration(5 * 1000)
                .setSingleCropCutNeedTop(true)
                .setLastImageList(null)
                .setShieldList(null)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        Toast.makeText(ViiMeFeedBackActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Taking element 0 is enough here because setMaxCount(1) limits the picker
                        // to one item.
                        ImageItem item = items.get(0);
                        setFile(index,new File(item.getPath()));
                        // The preview prefers the cropped URL, then the content URI, then the raw
                        // path. The file stored for upload always comes from the path.
                        if (item.getCropUrl() != null && item.getCropUrl().length() > 0) {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.getCropUrl()).into(img);
                        } else if (item.getUri() != null) {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.getUri()).into(img);
                        } else {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.path).into(img);
                        }
                    }
                });
    }

    private void selectCamera(final ImageView img,final int index) {
        // Takes a photo named after the current time in milliseconds, then stores and previews it
        // the same way as a gallery pick.
        ImagePicker.takePhoto(this,  System.currentTimeMillis() + "", true, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                ImageItem item = items.get(0);
                setFile(index,new File(item.getPath()));
                        if (item.getCropUrl() != null && item.getCropUrl().length() > 0) {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.getCropUrl()).into(img);
                        } else if (item.getUri() != null) {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.getUri()).into(img);
                        } else {
                                    Glide.with(ViiMeFeedBackActivity.this).load(item.path).into(img);
                        }
            }
        });
    }

    /**
     * Maps slot 0, 1 or 2 to file1, file2 or file3. Any other index is ignored.
     */
    public void setFile(int index,File file){
        if(index == 0){
            file1 = file;
        }else if(index == 1){
            file2 = file;
        }else if(index == 2){
            file3 = file;
        }
    }
    @Override
    public void showToastCenter(String tip) {
        Toast toast = Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected CharSequence setTitle() {
        return "意见反馈";
    }

}
