package com.dalvevio.login;

/**
 * 随便逛一逛
 **/
public class RoamEvent {
}
