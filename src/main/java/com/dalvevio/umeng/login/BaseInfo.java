/*
 * Defines the common set of login result fields that platform responses are mapped onto: token,
 * user id, refresh token, expiry and profile data. Subclasses add extra fields for a given
 * platform, and AuthCallback is typed on this class so one callback shape serves all of them.
 */
package com.dalvevio.umeng.login;

/**
 * 三方登录统一json数据格式
 */

public class BaseInfo {
    /***授权ID***/
    public String accessToken;  //access_token/accesstoken   取决于三方
    /*** openID ***/
    public String uid; // uid/openid   取决于三方
    /*** refreshToken ***/
    public String refreshtoken;  // refreshtoken/refresh_token  取决于三方
    /*** 授权失效时间 ***/
    public String expiration;
    /*** 性别（其他） ***/
    public String gender;
    /*** 头像 ***/  // iconurl/profile_image_url  取决于三方
    public String iconurl;
    /*** 地市 ***/
    public String city; //city/location   取决于三方
    /*** 省份 ***/
    public String province;
    /*** 昵称 ***/
    public String name; //name/screen_name  取决于三方

    /**
     * Prints all nine fields in declaration order; string concatenation prints any unset field as
     * null.
     */
    @Override
    public String toString() {
        return  "BaseInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", uid='" + uid + '\'' +
                ", refreshtoken='" + refreshtoken + '\'' +
                ", expiration='" + expiration + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
