package com.dalvevio.bean;

import java.util.List;

/**
 * Search suggestions for the typed word.
 */
public class SearchReflectModel {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
