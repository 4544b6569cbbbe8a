/*
 * Anchor center screen. AnchorApi.getHomeIndex loads the anchor summary, and the callback fills
 * the header, union, violation-count and backup-cover views, then shows the statistics for one of
 * three tabs. Row clicks open union, room-management, violation-list or protocol screens, choosing
 * the branch by isJoinUnion and isManager as set by the last response. Changing the cover runs
 * frontPicListener, then selectPic or selectCamera (both crop to 3:5), then setFile(0), then
 * uploadImag. uploadImag compresses file1 and uploads the result, reporting progress to
 * upFileDialog, and on success shows the cropped image through showPoster. mAnchorCenterModel
 * stays null until the response arrives, so several handlers check it first.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.image.photo.WeChatPresenter;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.dialog.SelectPhotoDialog;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ImageUtils;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 主播中心
 */
public class ViiLiveAnchorCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rr_my_union, rr_live_manage, rr_vio_list;
    private ImageView img_avatae;
    private TextView tv_name, tv_guoli, tv_fensi, tv_union, tv_break_time, tv_modify_pic, tv_commit;
    private ImageView img_upload, img_add;
    private RelativeLayout rr_now, rr_week, rr_month, rr_protocol;
    private TextView tv_get_guoli, tv_get_audience, tv_get_fensi, tv_pay_num, tv_time;
    private View view_line1, view_line2, view_line3;
    private TextView tv_audience_title;
    /**
     * Null until getHomeIndex succeeds; each later response replaces it.
     */
    private AnchorCenterModel mAnchorCenterModel;
    private RelativeLayout rr_chose_img;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * The last picked and cropped image, read by showPoster after the upload succeeds.
     */
    private ImageItem imageItem;
    /**
     * Slots that setFile fills by index; uploadImag reads only file1.
     */
    private File file1, file2, file3;
    private UpFileDialog upFileDialog;
    /**
     * Compressed outputs of the current upload, cleared at the start of each uploadImag.
     */
    private List<File> compressFile = new ArrayList<>();
    /**
     * Starts as true, so a union click before any response reaches the null-model check and
     * returns. It is set from getMyZone().getHasZone() == 1.
     */
    boolean isJoinUnion = true;
    /**
     * Set from getAnchorInfo().getIsPresident() == 1; it picks the manager or the normal union
     * screen.
     */
    boolean isManager = true;

    /**
     * Builds an explicit intent with no extras, because the screen loads its own data.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiLiveAnchorCenterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {

        return R.layout.activity_anchor_center_layout;
    }

    @Override
    protected void initView() {
        tv_commit = findViewById(R.id.tv_commit);
        // The shared title-bar action is made visible and relabelled as the go-live button, and
        // its click is routed to appModule.checkAndGoPush.
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("去开播");
        tv_commit.setTextColor(Color.parseColor("#FB4369"));
        tv_commit.setOnClickListener(this);
        rr_my_union = findViewById(R.id.rr_my_union);
        rr_live_manage = findViewById(R.id.rr_live_manage);
        rr_vio_list = findViewById(R.id.rr_vio_list);
        img_avatae = findViewById(R.id.img_avatae);
        tv_name = findViewById(R.id.tv_name);
        tv_audience_title = findViewById(R.id.tv_audience_title);
        tv_guoli = findViewById(R.id.tv_guoli);
        tv_fensi = findViewById(R.id.tv_fensi);
        tv_union = findViewById(R.id.tv_union);
        img_upload = findViewById(R.id.img_upload);
        tv_break_time = findViewById(R.id.tv_break_time);
        tv_modify_pic = findViewById(R.id.tv_modify_pic);
        rr_now = findViewById(R.id.rr_now);
        rr_week = findViewById(R.id.rr_week);
        rr_month = findViewById(R.id.rr_month);
        tv_get_guoli = findViewById(R.id.tv_get_guoli);
        tv_get_audience = findViewById(R.id.tv_get_audience);
        tv_get_fensi = findViewById(R.id.tv_get_fensi);
        tv_pay_num = findViewById(R.id.tv_pay_num);
        view_line1 = findViewById(R.id.view_line1);
        view_line2 = findViewById(R.id.view_line2);
        view_line3 = findViewById(R.id.view_line3);
        tv_time = findViewById(R.id.tv_time);
        rr_protocol = findViewById(R.id.rr_protocol);
        // The view with id iv_add is stored as img_add and is shown only while there is no backup
        // cover URL.
        img_add = findViewById(R.id.iv_add);
        rr_protocol.setOnClickListener(this);
        rr_week.setOnClickListener(this);
        rr_now.setOnClickListener(this);
        rr_vio_list.setOnClickListener(this);
        rr_live_manage.setOnClickListener(this);
        rr_my_union.setOnClickListener(this);
        rr_month.setOnClickListener(this);
        rr_chose_img = findViewById(R.id.rr_chose_img);
        rr_chose_img.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The callback fills every view from the response and ends by selecting tab 0.
        AnchorApi.getHomeIndex(this, new ApiCallBack<AnchorCenterModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<AnchorCenterModel> apiResponse) {
                if (apiResponse != null) {
                    // Any exception thrown while filling views is caught and printed, so views
                    // after the failing step keep their previous content.
                    try {
                        mAnchorCenterModel = apiResponse.data;
                        if (mAnchorCenterModel != null) {
                            if (null != mAnchorCenterModel.getAnchorInfo()) {
                                String avatarUrl = mAnchorCenterModel.getAnchorInfo().getUserIcon();
                                // The avatar is loaded as a circle only when the URL is non-empty;
                                // otherwise img_avatae is left as it was.
                                if (!StringUtil.isEmptyOrNullStr(avatarUrl)) {
                                    XLImageView.source(avatarUrl)
                                            .imageConfig()
                                            .asCircle()
                                            .configImage()
                                            .into(img_avatae);
                                }
                                tv_name.setText(mAnchorCenterModel.getAnchorInfo().getNickName());
                                tv_guoli.setText("累计果粒：" + mAnchorCenterModel.getAnchorInfo().getTotalReceivedGuoLi());
                                tv_fensi.setText("粉丝总数：" + mAnchorCenterModel.getAnchorInfo().getTotalFollowMeNum());
                                // isManager becomes true only when getIsPresident() is exactly 1;
                                // for example, 0 or 2 both give false.
                                if (mAnchorCenterModel.getAnchorInfo().getIsPresident() == 1) {
                                    isManager = true;
                                } else {
                                    isManager = false;
                                }
                            }
                        }
                        if (mAnchorCenterModel.getMyZone() != null) {
                            // A hasZone of 1 shows the zone's tip text. Any other value marks the
                            // anchor as not joined and shows the fixed not-in-union text.
                            if (mAnchorCenterModel.getMyZone().getHasZone() == 1) {
                                isJoinUnion = true;
                                tv_union.setText(mAnchorCenterModel.getMyZone().getTip());
                            } else {
                                isJoinUnion = false;
                                tv_union.setText("未加入工会");
                            }
                        }

                        if (mAnchorCenterModel.getBreakRuleRecord() != null) {
                            String num = mAnchorCenterModel.getBreakRuleRecord().getNum();
                            // Appends the count suffix to the server string; for example, num "3"
                            // displays as 3次.
                            tv_break_time.setText(num + "次");
                        }
                        // A missing backup image object is treated the same as an empty URL.
                        String imgUrl = mAnchorCenterModel.getBackupImage() != null
                                ? mAnchorCenterModel.getBackupImage().getImageUrl3x5() : null;
                        // With a URL, the cover is loaded, the modify label is shown and the add
                        // icon is hidden; without one, the reverse happens. Either way exactly one
                        // of the two views is visible.
                        if (!StringUtil.isEmpty(imgUrl)) {
                            ImageViewUtil.getInstance().loadImage(ViiLiveAnchorCenterActivity.this, imgUrl, img_upload);
                            tv_modify_pic.setVisibility(View.VISIBLE);
                            img_add.setVisibility(View.GONE);

                        } else {
                            tv_modify_pic.setVisibility(View.GONE);
                            img_add.setVisibility(View.VISIBLE);
                        }
                        // Refreshes the statistics on every response, just as tapping rr_now does.
                        selectPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                // The failure message appears as a toast, and the views keep whatever they showed
                // before.
                showToast(message);
            }
        });
    }

    @Override
    protected CharSequence setTitle() {
        return "主播中心";
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id, and every startActivity call here adds
        // FLAG_ACTIVITY_CLEAR_TOP.
        int id = view.getId();
        if (id == R.id.rr_my_union) {
            // A joined anchor goes to their zone by zoneId, as a manager or as a normal member
            // depending on isManager; otherwise the anchor goes to the union selection screen.
            if (isJoinUnion) {
                if (mAnchorCenterModel == null || mAnchorCenterModel.getMyZone() == null) {
                    return;
                }
                if (isManager) {
                    startActivity(ViiMeMyUnionManagerActivity.createIntent(this, mAnchorCenterModel.getMyZone().getZoneId())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    startActivity(ViiMeMyUnionNormalActivity.createIntent(this, mAnchorCenterModel.getMyZone().getZoneId())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else {
                startActivity(ViiMeSelectUnionActivity.createIntent(this)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else if (id == R.id.rr_live_manage) {
            // The room id comes from anchorInfo, so this row does nothing until a response
            // containing anchor info has arrived.
            if (mAnchorCenterModel == null || mAnchorCenterModel.getAnchorInfo() == null) {
                return;
            }
            startActivity(ViiMeRoomManageActivity.createIntent(this, mAnchorCenterModel.getAnchorInfo().getRoomId())
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.rr_vio_list) {
            startActivity(ViiMeViolationListActivity.createIntent(this)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.rr_protocol) {
            startActivity(ViiMeSettlementProtocoltActivity.createIntent(this, "主播行为规范", ConstantUtil.BEHAVIOR_PROTOCOL)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.tv_commit) {
            // Going live is delegated to the app module obtained through ModuleMaster; when
            // getAppModule returns null, the click does nothing.
            AppModule appModule = ModuleMaster.getInstance().getAppModule();
            if (appModule != null) {
                appModule.checkAndGoPush(this);
            }
        } else if (id == R.id.rr_chose_img) {
            // The dialog is created once and reused, and a click while it is already showing is
            // ignored. The listener is set again before each show.
            if (selectPhotoDialog == null) {
                selectPhotoDialog = new SelectPhotoDialog(this);
                selectPhotoDialog.setOnSelectListener(frontPicListener);
                selectPhotoDialog.show();
            } else if (!selectPhotoDialog.isShowing()) {
                selectPhotoDialog.setOnSelectListener(frontPicListener);
                selectPhotoDialog.show();
            }
        } else if (id == R.id.rr_now) {
            // Tab indexes 0, 1 and 2 correspond to the now, week and month rows, and
            // selectPosition reads getTabList() at the same index.
            selectPosition(0);
        } else if (id == R.id.rr_week) {
            selectPosition(1);
        } else if (id == R.id.rr_month) {
            selectPosition(2);
        }
    }

    /**
     * Returns before touching any view when no response has arrived. Otherwise it hides all three
     * underline views, shows the one for position, and fills the description and the four
     * statistic texts from getTabList().get(position). Position 0 labels the audience figure as
     * online viewers, while positions 1 and 2 label it as average online viewers.
     */
    private void selectPosition(int position) {
        if (mAnchorCenterModel == null) {
            return;
        }
        view_line1.setVisibility(View.GONE);
        view_line2.setVisibility(View.GONE);
        view_line3.setVisibility(View.GONE);

        AnchorCenterModel.TabListBean.TabSummaryBean tabSummaryBean = mAnchorCenterModel.getTabList().get(position).getTabSummary();
        if (position == 0) {//现在
            view_line1.setVisibility(View.VISIBLE);
            tv_audience_title.setText("在线观众");
        } else if (position == 1) {//本周
            view_line2.setVisibility(View.VISIBLE);
            tv_audience_title.setText("平均在线观众");
        } else {//本月
            tv_audience_title.setText("平均在线观众");
            view_line3.setVisibility(View.VISIBLE);
        }
        tv_time.setText(mAnchorCenterModel.getTabList().get(position).getTabDesc());
        // Prefixing "" turns each value into a String, so setText takes the text overload. If a
        // getter returned an int, setText(int) would instead look the value up as a string
        // resource id.
        tv_get_guoli.setText("" + tabSummaryBean.getReceivedGuoLi());
        tv_get_audience.setText("" + tabSummaryBean.getUserAvgOnlineNum());
        tv_get_fensi.setText("" + tabSummaryBean.getNewFollowMeNum());
        tv_pay_num.setText("" + tabSummaryBean.getReceivedGift());

    }

    /**
     * Type 1 picks from the gallery and any other type takes a photo. Both use slot 0, which is
     * file1, the file that uploadImag sends.
     */
    private SelectPhotoDialog.onSelectListener frontPicListener = new SelectPhotoDialog.onSelectListener() {
        @Override
        public void onSelectType(int type) {
            if (type == 1) {
                selectPic(img_upload, 0);
            } else {
                selectCamera(img_upload, 0);

            }
        }
    };

    /**
     * 选择图片
     */
    private void selectPic(final ImageView imageView, final int index) {
        // Single-image gallery pick cropped to a 3:5 rectangle with a 40 margin and crop style 1,
        // the same settings selectCamera uses, so both sources give the same cover shape.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setColumnCount(4)
                .mimeTypes(MimeType.ofImage())//扫描的类型
                .setSingleCropCutNeedTop(true)
                .showCamera(false)
                .cropSaveInDCIM(false)
                .cropRectMinMargin(40)
                .cropStyle(1)
                .setCropRatio(3, 5)
                .crop(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first returned item is used: its crop path becomes the file for
                        // the slot, and the upload starts right away.
                        imageItem = items.get(0);
                        setFile(index, new File(imageItem.getCropUrl()));
                        uploadImag();
                    }
                });
    }

    /**
     * 拍照
     */
    private void selectCamera(final ImageView imageView, final int index) {
        // Sets the same 3:5 ratio, 40 margin and crop style 1 as the gallery path, passed to
        // takePhotoAndCrop as a CropConfig object.
        CropConfig config = new CropConfig();
        config.setCropRatio(3, 5);
        config.setCropRectMargin(40);
        config.setCircle(false);
        config.setCropStyle(1);
        ImagePicker.takePhotoAndCrop(this, new WeChatPresenter(), config, new OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                imageItem = items.get(0);
                setFile(index, new File((imageItem.getCropUrl())));
                uploadImag();
            }
        });
    }

    /**
     * 设置File
     *
     * @param file
     */
    public void setFile(int index, File file) {
        // Indexes 0, 1 and 2 select file1, file2 and file3; any other index is ignored.
        if (index == 0) {
            this.file1 = file;
        } else if (index == 1) {
            this.file2 = file;
        } else if (index == 2) {
            this.file3 = file;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImag() {
        // Clearing first makes compressFile.size() count only this run's outputs, so the == 1
        // check below matches the first compressed file.
        compressFile.clear();
        List<File> fileList = new ArrayList<>();
        fileList.add(file1);
        // A new dialog is created for each upload, and progressListener updates whichever dialog
        // this field currently refers to.
        upFileDialog = new UpFileDialog(this);
        upFileDialog.setFileNum(1);
        upFileDialog.show();
        // The one-element list is compressed, and onSuccess receives the compressed file.
        ImageUtils.getInstance().withLs(this, fileList, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.i(TAG, file.getAbsolutePath());
                compressFile.add(file);
                ImageUtils.getInstance().getThumbResultArg(fileList, file, compressFile.size() - 1);
                // Only the first compressed file is uploaded; with one input, the size is 1 on the
                // first success.
                if (compressFile.size() == 1) {
                    AnchorApi.uploadBackupImage(ViiLiveAnchorCenterActivity.this, file, progressListener, new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse apiResponse) {
                            // On success the screen shows the local cropped image instead of
                            // reloading from the server, and switches to the has-cover state.
                            showToastCenter("备用封面更新成功");
                            showPoster();
                            tv_modify_pic.setVisibility(View.VISIBLE);
                            img_add.setVisibility(View.GONE);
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
                upFileDialog.dismiss();
            }
        });
    }

    /**
     * 展示图片
     */
    private void showPoster() {
        // Prefers the non-empty crop path, then the content Uri, then the raw path.
        if (imageItem.getCropUrl() != null && imageItem.getCropUrl().length() > 0) {
            Glide.with(this).load(imageItem.getCropUrl()).into(img_upload);
        } else if (imageItem.getUri() != null) {
            Glide.with(this).load(imageItem.getUri()).into(img_upload);
        } else {
            Glide.with(this).load(imageItem.path).into(img_upload);
        }
    }

    /**
     * 进度更新监听
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgressUpdate(float progress) {
            // Null until the first upload creates the dialog, so any update before then is
            // dropped.
            if (upFileDialog != null) {
                upFileDialog.setProgress(progress);
            }
        }
    };
}
