package com.dalvevio.library.util;

import com.google.protobuf.Descriptors;
import com.google.protobuf.MessageOrBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObjectUtils {

    /**
     * The text as a JSON object, or null when it is null or not a JSON object.
     */
    public static JSONObject getJSONObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A protobuf message's set fields as a JSON object, by field name.
     */
    public static String toJson(MessageOrBuilder message) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<Descriptors.FieldDescriptor, Object> e : message.getAllFields().entrySet()) {
            fields.put(e.getKey().getName(), e.getValue());
        }
        return new JSONObject(fields).toString();
    }
}
