/*
 * A plain pair of a feedback type's numeric id and its display text, read through getters only.
 */
package com.dalvevio.bean;

/**
 * One feedback type.
 */
public class FeedBackListModel {

    private int typeId;
    private String typeDesc;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
