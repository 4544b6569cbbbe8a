// Replacement for ypx ImagePicker's PickerError: why a pick, photo or crop gave no image.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL("已取消"),
    NO_APP("没有可用的相册或相机应用"),
    READ_FAILED("读取图片失败"),
    TAKE_PHOTO_FAILED("拍照失败"),
    CROP_FAILED("裁剪失败");

    private final String message;

    PickerError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
