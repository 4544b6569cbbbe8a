package com.dalvevio.gift.bean;

/**
 * Graffiti rule of the gift panel: the fewest gifts a drawing may hold.
 */
public class GiftGraffiti {

    private int least;

    public int getLeast() {
        return least;
    }
}
