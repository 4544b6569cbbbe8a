package com.dalvevio.image.photo;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvevio.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static android.content.ContentValues.TAG;

public class CameraImp implements IPicture {

    /**
     * Returns a flag that is already true when CAMERA is granted. Otherwise the flag is set by the
     * permission request's callback, which runs onGranted on a grant and shows a toast on a denial.
     */
    private AtomicBoolean isRxPermission(Activity context, Runnable onGranted){
        AtomicBoolean accessible = new AtomicBoolean(false);
        RxPermissions mRxPermissions = new RxPermissions(context);
        if(mRxPermissions.isGranted(Manifest.permission.CAMERA)){
            accessible.set(true);
        }else{
            mRxPermissions.request(Manifest.permission.CAMERA)
                    .subscribe((obj) -> {
                        if (obj) {
                            accessible.set(true);
                            onGranted.run();
                        }else{
                            accessible.set(false);
                            ToastUtil.show(context,"请打开摄像头权限");
                        }
                    });
        }
        return accessible;
    }

    /**
     * Opens the camera for one still image, crops it 1:1 and compresses it. Hands the compressed
     * file path to the listener.
     */
    @Override
    public void selectPhoto(Activity context, IPictureListener pictureListener) {
        // Returns without opening the camera while the permission is being asked; a grant calls
        // selectPhoto again, and a denial leaves the listener uncalled.
        AtomicBoolean accessible = isRxPermission(context, () -> selectPhoto(context, pictureListener));
        if(!accessible.get()){
            return ;
        }
        // 单独拍照
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureStyle(PictureHelper.getInstance().pictureParameterStyle(context))// 动态自定义相册主题
                .setPictureCropStyle(PictureHelper.getInstance().cropParameterStyle(context))// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(PictureHelper.getInstance().mWindowAnimationStyle())// 自定义相册启动退出动画
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isUseCustomCamera(false)// 是否使用自定义相机
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isPreviewVideo(false)// 是否可预览视频 true or false
                .isEnablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isEnableCrop(true)// 是否裁剪 true or false
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(100)// 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cutOutQuality(100)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // Both lists get the crop output path, in the same order. So files.get(i) and
                    // strings.get(i) name the same image.
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<File> files = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Uses the compressed path when there is one, else the crop path;
                            // the original paths are only logged.
                            String path = media.isCompressed() ? media.getCompressPath() : media.getCutPath();
                            files.add(new File(path));
                            strings.add(path);
                            Log.i(TAG, "是否压缩:" + media.isCompressed());
                            Log.i(TAG, "压缩:" + media.getCompressPath());
                            Log.i(TAG, "原图:" + media.getPath());
                            Log.i(TAG, "是否裁剪:" + media.isCut());
                            Log.i(TAG, "裁剪:" + media.getCutPath());
                            Log.i(TAG, "是否开启原图:" + media.isOriginal());
                            Log.i(TAG, "原图路径:" + media.getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                            Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                            Log.i(TAG, "Size: " + media.getSize());
                        }
                        // With a null listener the captured image is dropped. Nothing else
                        // receives the result.
                        if (pictureListener != null) {
                            pictureListener.uploadPhoto(context, files, strings);
                        }
                    }

                    // Cancelling the camera gives no callback to the listener.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Same flow as selectPhoto, with compression off. The listener still gets the crop path.
     */
    @Override
    public void selectAvatar(Activity context, IPictureListener pictureListener) {
        // The same early return as selectPhoto applies when the flag is false.
        AtomicBoolean accessible = isRxPermission(context, () -> selectAvatar(context, pictureListener));
        if(!accessible.get()){
            return ;
        }
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureStyle(PictureHelper.getInstance().pictureParameterStyle(context))// 动态自定义相册主题
                .setPictureCropStyle(PictureHelper.getInstance().cropParameterStyle(context))// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(PictureHelper.getInstance().mWindowAnimationStyle())// 自定义相册启动退出动画
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isUseCustomCamera(false)// 是否使用自定义相机
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isPreviewVideo(false)// 是否可预览视频 true or false
                .isEnablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isEnableCrop(true)// 是否裁剪 true or false
                .isCompress(false)// 是否压缩 true or false
                .compressQuality(100)// 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .isOpenClickSound(false)// 是否开启点击声音 true or false
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cutOutQuality(100)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<File> files = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (LocalMedia media : result) {
                            files.add(new File(media.getCutPath()));
                            strings.add(media.getCutPath());
                            Log.i(TAG, "是否压缩:" + media.isCompressed());
                            Log.i(TAG, "压缩:" + media.getCompressPath());
                            Log.i(TAG, "原图:" + media.getPath());
                            Log.i(TAG, "是否裁剪:" + media.isCut());
                            Log.i(TAG, "裁剪:" + media.getCutPath());
                            Log.i(TAG, "是否开启原图:" + media.isOriginal());
                            Log.i(TAG, "原图路径:" + media.getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                            Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                            Log.i(TAG, "Size: " + media.getSize());
                        }
                        if (pictureListener != null) {
                            pictureListener.uploadPhoto(context, files, strings);
                        }
                    }

                    // Cancelling here also leaves the listener uncalled.
                    @Override
                    public void onCancel() {
                    }
                });
    }
}
