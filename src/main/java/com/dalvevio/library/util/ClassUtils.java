package com.dalvevio.library.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * The index-th type argument of the nearest generic superclass of clazz (for an anonymous
     * {@code new Callback<Bean>()}: Bean), or null when there is none.
     */
    public static Type getGenericSuperclass(Class<?> clazz, int index) {
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= 0 && index < args.length) {
                    return args[index];
                }
                return null;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
