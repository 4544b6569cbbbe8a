package com.dalvevio.gift.bean;

/**
 * One gift outside the panel: the quick gift, or the gift of a combo banner.
 */
public class GiftBean {

    private int productId;
    private String name;
    private String pic;
    private int price;

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPrice() {
        return price;
    }
}
