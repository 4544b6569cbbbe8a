package com.dalvevio.bean;

/**
 * Room entry of the nearby list; callers read nothing from it.
 */
public class RoomModel {
}
