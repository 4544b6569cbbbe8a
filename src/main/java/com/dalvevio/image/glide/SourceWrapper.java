package com.dalvevio.image.glide;

/**
 * Tags an image source with a type, as "type://name". LoadStep turns the "asset" and "res" types into
 * Uris Glide can load.
 */
public class SourceWrapper {
    private static final String SEPARATOR = "://";

    /**
     * A file in the app's assets folder.
     */
    public static String assets(String name) {
        return "asset" + SEPARATOR + name;
    }

    /**
     * The part before "://", or "" when there is none.
     */
    public static String getType(String source) {
        int index = source.indexOf(SEPARATOR);
        return index < 0 ? "" : source.substring(0, index);
    }

    /**
     * The part after "://", or the whole source when there is none.
     */
    public static String get(String source) {
        int index = source.indexOf(SEPARATOR);
        return index < 0 ? source : source.substring(index + SEPARATOR.length());
    }
}
