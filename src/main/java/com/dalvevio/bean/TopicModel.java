package com.dalvevio.bean;

/**
 * A conversation topic both matched users share.
 */
public class TopicModel {

    public String content;
}
