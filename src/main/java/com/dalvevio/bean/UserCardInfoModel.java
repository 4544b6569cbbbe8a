/*
 * Parses the user card shown for one user. Five nested beans hold the profile, follow, permission,
 * live and gift figures; each is read through its own getter and stays null when the reply lacks
 * it. Most flags are ints, and some setters let callers change the follow and permission flags in
 * place.
 */
package com.dalvevio.bean;

/**
 * User card: profile, follow counts, what the viewer may do to the user in this room, and
 * live and gift totals.
 */
public class UserCardInfoModel {

    private UserInfoBean userInfo;
    private FollowInfoBean followInfo;
    private UserRoleBean userRole;
    private LiveInfoBean liveInfo;
    private GuoLiInfoBean guoLiInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public FollowInfoBean getFollowInfo() {
        return followInfo;
    }

    public UserRoleBean getUserRole() {
        return userRole;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public GuoLiInfoBean getGuoLiInfo() {
        return guoLiInfo;
    }

    public static class UserInfoBean {

        private String userId;
        private String nickName;
        private String userIcon;
        /**
         * sex and age are ints and read 0 when absent; this class does not define what each sex
         * value means.
         */
        private int sex;
        private int age;
        private String provinceName;
        private String cityName;
        /**
         * regionFullName is a separate string, not built from provinceName and cityName.
         */
        private String regionFullName;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getRegionFullName() {
            return regionFullName;
        }
    }

    public static class FollowInfoBean {

        /**
         * isFollow is an int flag rather than a boolean; setIsFollow lets the card show a follow
         * or unfollow in place.
         */
        private int isFollow;
        /**
         * The follow counts are strings, kept as the server formats them, so they are shown rather
         * than summed.
         */
        private String followMeNum;
        private String myFollowNum;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getFollowMeNum() {
            return followMeNum;
        }

        public String getMyFollowNum() {
            return myFollowNum;
        }
    }

    public static class UserRoleBean {

        /**
         * Each permission is an int flag. Only isAddRoomAdmin, isCanForbiddenSay and isCanAddBlack
         * have setters, so isShow and isCanKickOutRoom stay as received.
         */
        private int isShow;
        private int isAddRoomAdmin;
        private int isCanKickOutRoom;
        private int isCanForbiddenSay;
        private int isCanAddBlack;

        public int getIsShow() {
            return isShow;
        }

        public int getIsAddRoomAdmin() {
            return isAddRoomAdmin;
        }

        public void setIsAddRoomAdmin(int isAddRoomAdmin) {
            this.isAddRoomAdmin = isAddRoomAdmin;
        }

        public int getIsCanKickOutRoom() {
            return isCanKickOutRoom;
        }

        public int getIsCanForbiddenSay() {
            return isCanForbiddenSay;
        }

        public void setIsCanForbiddenSay(int isCanForbiddenSay) {
            this.isCanForbiddenSay = isCanForbiddenSay;
        }

        public int getIsCanAddBlack() {
            return isCanAddBlack;
        }

        public void setIsCanAddBlack(int isCanAddBlack) {
            this.isCanAddBlack = isCanAddBlack;
        }
    }

    public static class LiveInfoBean {

        /**
         * minutes and round are strings, shown as given.
         */
        private String minutes;
        private String round;

        public String getMinutes() {
            return minutes;
        }

        public String getRound() {
            return round;
        }
    }

    public static class GuoLiInfoBean {

        /**
         * Both gift totals are strings, shown as given.
         */
        private String obtainNum;
        private String sendNum;

        public String getObtainNum() {
            return obtainNum;
        }

        public String getSendNum() {
            return sendNum;
        }
    }
}
