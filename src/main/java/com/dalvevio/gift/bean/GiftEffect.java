/*
 * Holds one gift effect, built field by field through setters. webpUrl also has a getter, so it is
 * the one value read back through this class.
 */
package com.dalvevio.gift.bean;

/**
 * A gift effect to play: the animated WebP of an IM 2013 push.
 */
public class GiftEffect {

    private int id;
    private int productId;
    /**
     * effectType, playPosition and status are int codes; this class does not define their values.
     */
    private int effectType;
    /**
     * num is the gift count, kept as an int.
     */
    private int num;
    /**
     * playDuration is an int; its unit is not stated here.
     */
    private int playDuration;
    private int playPosition;
    private String webpUrl;
    private int status;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
