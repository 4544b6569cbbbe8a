/*
 * Exposes a page of nearby or new people as public fields with no getters. It uses the shared
 * Parcelable PageInfo rather than a private paging type.
 */
package com.dalvevio.bean;

import java.util.List;

/**
 * Page of people nearby or new; read through its public fields.
 */
public class MeetNearbyModel {

    public List<ItemsBean> items;
    public PageInfo pageInfo;

    public static class ItemsBean {

        public long userId;
        public String nickName;
        public String userIcon;
        public int age;
        public String constellation;
        public String dist;
        public String location;
        public String lastActive;
        public int isLive;
        public int isOnline;
        public boolean verified;
        public List<String> userTags;
    }
}
