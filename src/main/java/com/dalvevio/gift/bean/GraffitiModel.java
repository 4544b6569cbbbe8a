package com.dalvevio.gift.bean;

/**
 * Graffiti send form: its points are written as {"giftId", "path":[{"x","y"}]} by GiftHelper.mergePostion.
 */
public class GraffitiModel {

    public static class GiftPath {

        private int x;
        private int y;

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
