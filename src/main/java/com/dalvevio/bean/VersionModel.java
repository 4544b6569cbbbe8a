package com.dalvevio.bean;

/**
 * Reply of the version check; callers read nothing from it.
 */
public class VersionModel {
}
