package com.dalvevio.bean.pk;

import java.util.List;

/**
 * Page of PK friends or recommended anchors.
 */
public class PKFriend {

    private List<PKUser> items;

    public List<PKUser> getItems() {
        return items;
    }
}
