package com.dalvevio.bean;

/**
 * Reply of the in-live check; callers read nothing from it.
 */
public class InLiveModel {
}
