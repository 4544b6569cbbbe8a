// Stand-in for OkGo 3's CacheMode: the one mode the code asks for.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
