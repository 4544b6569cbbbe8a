/*
 * Holds the absolute URLs of the server endpoints as public static strings, built once when the
 * class is initialized. Each field joins a root from domain() with a path, either through
 * BaseUrl() (root plus "/live/"), through baseUserUrl() (root plus "/passport/"), or through
 * domain() directly with a path that starts with a slash. The root is read from the "dalvevio.api"
 * system property, so that property has to be set before anything first touches this class;
 * changing it afterwards leaves the stored URLs as they were. Helpers such as UserFollowApi and
 * VersionApi read these fields and pass them to DalvevioApi.requestUrl.
 */
package com.dalvevio.api;

/**
 * Every member is static. The helper methods read no fields, so calling them from these
 * initializers works even though they are declared below.
 */
public class ViiApiConst {

    //live
    public static String Anchor_addReviewInfoBySelfHelp = BaseUrl().concat("anchor/addReviewInfoBySelfHelp");
    /**
     * Paths under BaseUrl() carry no leading slash because BaseUrl() already ends with one; with a
     * root R this gives R + "/live/anchor/isAnchor".
     */
    public static String Anchor_isAnchor = BaseUrl().concat("anchor/isAnchor");
    public static String Anchor_getAnchorInfo = BaseUrl().concat("anchor/getAnchorInfo");
    public static String Anchor_getHomeIndex = BaseUrl().concat("anchor/homeIndex");
    public static String Anchor_uploadBackupImage = BaseUrl().concat("anchor/uploadBackupImage");
    public static String Anchor_pageByFzone = BaseUrl().concat("anchor/pageByFzone");
    public static String Anchor_CheckCanLive = BaseUrl().concat("anchor/checkCanLive");
    public static String Anchor_realNameVerify = BaseUrl().concat("anchor/realNameVerify");
    public static String Anchor_refreshVerify = BaseUrl().concat("anchor/refreshVerify");
    public static String Anchor_isLive = BaseUrl().concat("anchor/isLive");
    /**
     * The apply paths share the same live prefix, e.g. R + "/live/apply/submit".
     */
    public static String Apply_submit = BaseUrl().concat("apply/submit");
    public static String Apply_list = BaseUrl().concat("apply/list");
    public static String Apply_accept = BaseUrl().concat("apply/accept");

    /**
     * Each recommend list is its own path with no query part, so any paging or filter values have
     * to travel as request params, the way relations in UserFollowApi adds page and pageSize.
     */
    public static String Recommend_listIndex = BaseUrl().concat("recommend/listIndex");
    public static String Recommend_followIndex = BaseUrl().concat("recommend/followIndex");
    public static String Recommend_fzone = BaseUrl().concat("recommend/fzone");
    public static String Recommend_listInterest = BaseUrl().concat("recommend/listInterest");
    public static String Recommend_listLike = BaseUrl().concat("recommend/listLike");
    public static String Recommend_listNearby = BaseUrl().concat("recommend/listNearby");
    public static String Recommend_listMore = BaseUrl().concat("recommend/listMore");

    /**
     * This one also resolves under the recommend path, to R + "/live/recommend/listRoomChange",
     * although it stands apart from the group above.
     */
    public static String Recommend_listRoomChange = BaseUrl().concat("recommend/listRoomChange");
    /**
     * Fzone and like paths resolve under the same live prefix, e.g. R + "/live/fzone/info".
     */
    public static String Fzone_info = BaseUrl().concat("fzone/info");
    public static String Fzone_list = BaseUrl().concat("fzone/list");
    public static String Fzone_icon = BaseUrl().concat("fzone/icon");
    public static String Like_giveLike = BaseUrl().concat("like/giveLike");
    public static String Like_shareCallback = BaseUrl().concat("like/shareCallback");
    /**
     * Each stream step is a separate constant; nothing here links init, start, stop and forceStop
     * or enforces an order between them.
     */
    public static String Stream_get = BaseUrl().concat("stream/get");
    public static String Stream_getConfig = BaseUrl().concat("stream/getConfig");
    public static String Stream_init = BaseUrl().concat("stream/init");
    public static String Stream_start = BaseUrl().concat("stream/start");
    public static String Stream_stop = BaseUrl().concat("stream/stop");
    public static String Stream_setLiveConfig = BaseUrl().concat("stream/setLiveConfig");
    public static String Stream_forceStop = BaseUrl().concat("stream/forceStop");

    /**
     * Field names and paths do not always match in spelling: Room_basic_info maps to
     * "room/basicInfo". Search by the path string when matching a server route.
     */
    public static String Room_getLiveSummary = BaseUrl().concat("room/getLiveSummary");
    public static String Room_getMultiRoomInfo = BaseUrl().concat("room/getMultiRoomInfo");
    public static String Room_init = BaseUrl().concat("room/init");
    public static String Room_basic_info = BaseUrl().concat("room/basicInfo");
    public static String Room_getRoomLiveInfo = BaseUrl().concat("room/getRoomLiveInfo");
    public static String Room_uploadRoomImage = BaseUrl().concat("room/uploadRoomImage");


    /**
     * Chat paths sit under the live prefix, not the passport one, e.g. R + "/live/chat/getToken".
     */
    public static String Chat_getChatOnline = BaseUrl().concat("chat/getChatOnline");
    public static String Chat_getLastSay = BaseUrl().concat("chat/getLastSay");
    public static String Chat_getToken = BaseUrl().concat("chat/getToken");
    public static String Chat_say = BaseUrl().concat("chat/say");
    public static String Chat_syncOnlineStatus = BaseUrl().concat("chat/syncOnlineStatus");
    public static String Chat_getBlackUserByPage = BaseUrl().concat("chat/getBlackUserByPage");
    public static String Chat_getForbidSayUserByPage = BaseUrl().concat("chat/getForbidSayUserByPage");
    public static String Chat_getRoomAdmin = BaseUrl().concat("chat/getRoomAdmin");
    public static String Chat_handleForbidSayUser = BaseUrl().concat("chat/handleForbidSayUser");
    public static String Chat_handleRoomAdmin = BaseUrl().concat("chat/handleRoomAdmin");
    public static String Chat_handleBlackUser = BaseUrl().concat("chat/handleBlackUser");
    public static String Chat_chatManager = BaseUrl().concat("chat/chatManager");
    public static String Chat_kickOut = BaseUrl().concat("chat/kickOut");

    /**
     * Here too the last path segment differs from the field name: Search_live is
     * "search/searchLive" and Search_keyword is "search/searchReflectedKeyword".
     */
    public static String Search_live = BaseUrl().concat("search/searchLive");
    public static String Search_keyword = BaseUrl().concat("search/searchReflectedKeyword");
    public static String Search_user = BaseUrl().concat("search/searchUser");
    public static String Search_searchHotRank = BaseUrl().concat("search/searchHotRank");

    /**
     * A single rank path, R + "/live/rank/getHourRank".
     */
    public static String Rank_getHourRank = BaseUrl().concat("rank/getHourRank");

    /**
     * The path segment is lowercase "feedback" even though the fields spell FeedBack, and
     * FeedBack_getTypes maps to "feedback/feedbackTypes".
     */
    public static String FeedBack_getTypes = BaseUrl().concat("feedback/feedbackTypes");
    public static String FeedBack_publish = BaseUrl().concat("feedback/publish");
    public static String FeedBack_addReport = BaseUrl().concat("feedback/addReport");
    public static String FeedBack_getReportList = BaseUrl().concat("feedback/getReportList");

    /**
     * Resolves to R + "/live/rule/breaks".
     */
    public static String Rule_breaks = BaseUrl().concat("rule/breaks");

    /**
     * Message paths, including the Im session and temp entries, all resolve under R +
     * "/live/message/".
     */
    public static String Message_listSession = BaseUrl().concat("message/listSession");
    public static String Message_listIndex = BaseUrl().concat("message/listIndex");
    public static String Message_getImSessionList = BaseUrl().concat("message/getImSessionList");
    public static String Message_getImSessionDetail = BaseUrl().concat("message/getImSessionDetail");
    public static String Message_sendImMsg = BaseUrl().concat("message/sendImMsg");
    public static String Message_isShowImTmp = BaseUrl().concat("message/isShowImTmp");
    public static String Message_clearImTmp = BaseUrl().concat("message/clearImTmp");

    //passport
    public static String VERSION_CHECK = baseUserUrl().concat("version/check");
    /**
     * From here the fields use baseUserUrl(), so "config/info" becomes R +
     * "/passport/config/info". VERSION_CHECK just above is built the same way and is the URL
     * VersionApi requests.
     */
    public static String Config = baseUserUrl().concat("config/info");
    public static String User_nickname = baseUserUrl().concat("user/nickname");
    public static String User_profile = baseUserUrl().concat("user/profile");
    /**
     * A path may hold several segments, since concat simply appends text, e.g. R +
     * "/passport/user/protection/close".
     */
    public static String User_protectionClose = baseUserUrl().concat("user/protection/close");
    public static String User_protectionOpen = baseUserUrl().concat("user/protection/open");
    public static String User_region = baseUserUrl().concat("user/region");
    public static String User_sendSmsCode = baseUserUrl().concat("user/sendSmsCode");
    public static String User_userIcon = baseUserUrl().concat("user/userIcon");
    public static String User_userInfo = baseUserUrl().concat("user/userInfo");
    public static String User_getUserInfoByFields = baseUserUrl().concat("user/getUserInfoByFields");
    public static String User_getUserCardInfo = baseUserUrl().concat("user/getUserCardInfo");
    public static String User_getAccountCountInfo = baseUserUrl().concat("user/getAccountCountInfo");
    public static String User_bindMobile = baseUserUrl().concat("user/bindMobile");
    public static String User_checkNickname = baseUserUrl().concat("user/checkNickname");
    public static String User_updateUserPhotoWall = baseUserUrl().concat("user/updateUserPhotoWall");
    public static String User_sweet = baseUserUrl().concat("user/sweet");


    /**
     * Login paths use the "auth/" segment under passport, so Login_authLogin is R +
     * "/passport/auth/login".
     */
    public static String Login_authLogin = baseUserUrl().concat("auth/login");
    public static String Login_authLogout = baseUserUrl().concat("auth/logout");
    public static String Login_authThirdparty = baseUserUrl().concat("auth/thirdparty");
    public static String Login_authThirdpartyBind = baseUserUrl().concat("auth/thirdpartyBind");

    /**
     * UserFollowApi POSTs to the add and cancel URLs and chooses between with and me by its
     * boolean flag, so renaming or repointing these fields affects it directly.
     */
    public static String User_followAdd = baseUserUrl().concat("follow/add");
    public static String User_followCancel = baseUserUrl().concat("follow/cancel");
    public static String User_followMe = baseUserUrl().concat("follow/me");
    public static String User_followWith = baseUserUrl().concat("follow/with");

    /**
     * History paths resolve under passport, e.g. R + "/passport/history/clear".
     */
    public static String History_getViewList = baseUserUrl().concat("history/getViewList");
    public static String History_clear = baseUserUrl().concat("history/clear");

    //trade
    public static String User_Guoli_Amount = domain().concat(  "/trade/account/getAmount");
    /**
     * Trade fields bypass both prefix helpers and append a full path with its own leading slash,
     * e.g. R + "/trade/gift/list". Without that slash the path would be glued onto the root.
     */
    public static String User_account_topup = domain().concat(  "/trade/account/listTopup");
    public static String User_gift_list = domain().concat(  "/trade/gift/list");
    public static String User_gift_delete = domain().concat(  "/trade/gift/delete");

    //mcu
    //live
    public static String Mcu_accept = domain().concat(  "/live/mcu/accept");
    /**
     * These spell out "/live/..." by hand instead of using BaseUrl(), but the result has the same
     * form: R + "/live/mcu/addSettings" is what BaseUrl().concat("mcu/addSettings") would give.
     */
    public static String Mcu_add_settings = domain().concat(  "/live/mcu/addSettings");
    public static String Mcu_cancel_request = domain().concat(  "/live/mcu/cancelRequest");
    public static String Mcu_create_room = domain().concat(  "/live/mcu/createRoom");
    public static String Mcu_get_mcu_friend_list = domain().concat(  "/live/mcu/getMcuFriendList");
    public static String Mcu_get_online_audience = domain().concat(  "/live/mcu/getOnlineAudience");
    public static String Mcu_get_request_list = domain().concat(  "/live/mcu/getRequestList");
    public static String Mcu_get_request_total = domain().concat(  "/live/mcu/getRequestTotal");
    public static String Mcu_get_settings = domain().concat(  "/live/mcu/getSettings");
    public static String Mcu_search_history = domain().concat(  "/live/mcu/mcuSearchHistory");
    public static String Mcu_user_search = domain().concat(  "/live/mcu/mcuUserSearch");
    public static String Mcu_ready = domain().concat(  "/live/mcu/ready");
    public static String Mcu_reject = domain().concat(  "/live/mcu/reject");
    public static String Mcu_request = domain().concat(  "/live/mcu/request");
    public static String Mcu_stop = domain().concat(  "/live/mcu/stop");

    //pk
    public static String PK_cancelRandomPK = domain().concat(  "/live/pk/cancelRandomPKRequest");
    /**
     * PK paths follow the same hand-written live prefix, e.g. R + "/live/pk/cleanPkRecord".
     */
    public static String PK_cleanPkRecord = domain().concat(  "/live/pk/cleanPkRecord");
    public static String PK_listPKFriend = domain().concat(  "/live/pk/listPKFriend");
    public static String PK_listPKUser = domain().concat(  "/live/pk/listPKUser");
    public static String PK_listRecentPK = domain().concat(  "/live/pk/listRecentPK");
    public static String PK_listRecommend = domain().concat(  "/live/pk/listRecommend");
    public static String PK_listRecord = domain().concat(  "/live/pk/listRecord");
    public static String PK_quit = domain().concat(  "/live/pk/quit");
    public static String PK_randomPKRequest = domain().concat(  "/live/pk/randomPKRequest");
    public static String PK_refuseSet = domain().concat(  "/live/pk/refuseSet");
    public static String PK_requestHandle = domain().concat(  "/live/pk/requestHandle");
    public static String PK_requestPK = domain().concat(  "/live/pk/requestPK");
    public static String PK_retrieveRecords = domain().concat(  "/live/pk/retrieveRecords");

    //passport
    public static String Passport_meetNearby = domain().concat(  "/passport/meet/nearby");
    /**
     * This equals what baseUserUrl().concat("meet/fresh") would yield; both ways of building
     * passport URLs appear in this class.
     */
    public static String Passport_meetFresh = domain().concat(  "/passport/meet/fresh");
    public static String Passport_matchTimes = domain().concat(  "/passport/match/times");

    //live
    public static String Live_getPutUp = domain().concat(  "/live/audio/getPutUp");
    /**
     * Audio paths resolve to R + "/live/audio/...", built like the Mcu and PK fields.
     */
    public static String Live_audioCancel = domain().concat(  "/live/audio/cancel");
    public static String Live_audioMatch = domain().concat(  "/live/audio/match");
    public static String Live_audioPutup = domain().concat(  "/live/audio/putUp");
    public static String Live_audioReady = domain().concat(  "/live/audio/ready");
    public static String Live_audioStop = domain().concat(  "/live/audio/stop");

    //passport
    public static String Passport_attributeGetCommonTopic = domain().concat(  "/passport/attribute/getCommonTopic");


    /**
     * Returns the "dalvevio.api" system property, or the built-in default when the property is not
     * set. Every caller appends text that begins with a slash, so a root ending in "/" would put
     * "//" into every URL. It runs once per field during class initialization.
     */
    private static String domain() {
        return System.getProperty("dalvevio.api", "https://app-api.example");
    }

    /**
     * Root plus "/live/". This trailing slash is why the live fields' paths start without one.
     */
    private static String BaseUrl() {
        return domain().concat( "/live/");
    }

    /**
     * Root plus "/passport/", used by the passport section above. The later passport fields
     * instead call domain() with the full "/passport/..." path and reach the same form.
     */
    private static String baseUserUrl() {
        return domain().concat( "/passport/");
    }

}
