/*
 * Groups a live session summary into two plain nested holders. One holds a start date, an end date
 * and a minute count; the other holds a description and several counters. Unlike the other beans
 * in this package, it is not Parcelable and has no logic beyond getters and setters, so it cannot
 * be passed through a Parcelable putExtra as it stands.
 */
package com.dalvevio.bean;

public class LiveSummaryModel {
    /**
     * liveInfo : {"startDate":"","endDate":"","liveMinute":0}
     * summary : {"desc":"","guoLi":"","userOnlineNum":"","addFollowNum":"","payUserNum":"","sayUserNum":"","giveLikeNum":""}
     */

    private LiveInfoBean liveInfo;
    /**
     * The field names match the keys of the sample object shown above. Keep them identical if the
     * data is mapped by name.
     */
    private SummaryBean summary;

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    /**
     * Inside LiveSummaryModel this nested class shadows com.dalvevio.bean.LiveInfoBean, so the
     * liveInfo field uses this type, not the Parcelable one. Code elsewhere must write
     * LiveSummaryModel.LiveInfoBean to reach it.
     */
    public static class LiveInfoBean {
        /**
         * startDate :
         * endDate :
         * liveMinute : 0
         */

        private String startDate;
        private String endDate;
        /**
         * A long, unlike the String dates beside it. The sample shows 0, which is also what an
         * unset field holds.
         */
        private long liveMinute;

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public long getLiveMinute() {
            return liveMinute;
        }

        public void setLiveMinute(long liveMinute) {
            this.liveMinute = liveMinute;
        }
    }

    /**
     * Every counter here is a String, even those that hold counts, so it must be parsed before any
     * arithmetic and may hold non-numeric text.
     */
    public static class SummaryBean {
        /**
         * desc :
         * guoLi :
         * userOnlineNum :
         * addFollowNum :
         * payUserNum :
         * sayUserNum :
         * giveLikeNum :
         */

        private String desc;
        private String guoLi;
        private String userOnlineNum;
        private String addFollowNum;
        private String payUserNum;
        private String sayUserNum;
        /**
         * Like the other counters, it is stored unparsed. It is null until set, since no
         * constructor gives these fields values.
         */
        private String giveLikeNum;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGuoLi() {
            return guoLi;
        }

        public void setGuoLi(String guoLi) {
            this.guoLi = guoLi;
        }

        public String getUserOnlineNum() {
            return userOnlineNum;
        }

        public void setUserOnlineNum(String userOnlineNum) {
            this.userOnlineNum = userOnlineNum;
        }

        public String getAddFollowNum() {
            return addFollowNum;
        }

        public void setAddFollowNum(String addFollowNum) {
            this.addFollowNum = addFollowNum;
        }

        public String getPayUserNum() {
            return payUserNum;
        }

        public void setPayUserNum(String payUserNum) {
            this.payUserNum = payUserNum;
        }

        public String getSayUserNum() {
            return sayUserNum;
        }

        public void setSayUserNum(String sayUserNum) {
            this.sayUserNum = sayUserNum;
        }

        public String getGiveLikeNum() {
            return giveLikeNum;
        }

        public void setGiveLikeNum(String giveLikeNum) {
            this.giveLikeNum = giveLikeNum;
        }
    }
}
