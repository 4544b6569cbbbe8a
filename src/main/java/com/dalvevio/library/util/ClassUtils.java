package com.dalvevio.library.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * The index-th type argument of clazz's own generic superclass (for an anonymous
     * {@code new Callback<Bean>()}: Bean), or null when clazz extends it raw.
     */
    public static Type getGenericSuperclass(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index >= 0 && index < args.length) {
                return args[index];
            }
        }
        return null;
    }
}
