package com.dalvevio.bean.pk;

/**
 * PK record list reply; callers read nothing from it.
 */
public class PKResult {
}
