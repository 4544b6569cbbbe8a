/*
 * Adds an openid and a VIP string to the shared login fields.
 */
package com.dalvevio.umeng.login;

public class QQInfo extends BaseInfo{

    public String openid;//QQ返回的OpenId

    public String is_yellow_year_vip;//vip

}
