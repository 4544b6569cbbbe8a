/*
 * Posted through EventBus after login; data carries the LoginModel and can be null.
 */
package com.dalvevio.login;

import com.dalvevio.bean.LoginModel;

public class LoginEvent {

    public LoginModel data;
}
