// Replacement for ypx ImagePicker's CropConfig: the aspect ratio a crop cuts to.
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig {
    private int cropRatioX;
    private int cropRatioY;
    private boolean circle;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    /** A circle crop is cut square. */
    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /** Margin of the crop frame on the crop screen; there is no crop screen here. */
    public void setCropRectMargin(int margin) {
    }

    /** Look of the crop screen; there is no crop screen here. */
    public void setCropStyle(int style) {
    }

    public int getCropRatioX() {
        return circle ? 1 : cropRatioX;
    }

    public int getCropRatioY() {
        return circle ? 1 : cropRatioY;
    }
}
