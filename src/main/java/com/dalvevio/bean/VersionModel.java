/*
 * Holds the version check's answer: the newest version's code, name, download address and notes,
 * plus forceUpdate as an int flag. The fields have no setters, so their values come only from the
 * reply.
 */
package com.dalvevio.bean;

/**
 * Reply of the version check (passport/version/check), read by UpdateContoller.
 */
public class VersionModel {

    private long versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateContent;
    private int forceUpdate;

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
