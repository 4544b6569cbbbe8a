package com.dalvevio.gift.bean;

import java.util.List;

/**
 * Answer of gift/product: the panel's tabs, the quick gift and the graffiti rule.
 */
public class GiftModel {

    private List<GiftProductTabs> productTabs;
    private GiftBean gift;
    private GiftGraffiti graffiti;

    public List<GiftProductTabs> getProductTabs() {
        return productTabs;
    }

    public GiftBean getGift() {
        return gift;
    }

    public GiftGraffiti getGraffiti() {
        return graffiti;
    }
}
