package com.dalvevio.library.util;

import com.alibaba.fastjson.JSONObject;

/**
 * fastjson in the shape Flutter channels take: a bean becomes a map of its properties, a list
 * becomes JSON text.
 */
public class JSON {

    public static JSONObject parseObject(Object object) {
        return (JSONObject) com.alibaba.fastjson.JSON.toJSON(object);
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
