package com.dalvevio.live.anchor.listener;

/**
 * 类描述：主播开播 继续 关播事件
 */
public interface AnchorStartListener {

    //开播
    void anchorStartPusher();
    //继续
    void anchorContinuePusher();
    //关闭
    void anchorExitPusher();
}
