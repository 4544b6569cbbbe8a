package com.dalvevio.live.anchor.listener;

/**
 * 类描述：美颜事件分发
 */
public interface AnchorEffectListener {

    //切换摄像头
    void switchCamera();
    //切换镜像
    void swtchMirror(boolean enable);
}
