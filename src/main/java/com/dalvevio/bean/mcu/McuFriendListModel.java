/*
 * Holds a page of friend entries, each with int online, video and audio values, a user id, a
 * nickname and an icon, along with page data.
 */
package com.dalvevio.bean.mcu;

import com.dalvevio.bean.PageInfo;

import java.util.List;

public class McuFriendListModel {
    public List<McuFriendModel> items;
    private PageInfo pageInfo;

    public class McuFriendModel {
        public int isOnline;
        public int isVideo;
        public int isAudio;
        public int userId;
        public String nickName;
        public String userIcon;
    }

}
