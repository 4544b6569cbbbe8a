/*
 * An event with a public flag and a map of string parameters, which stays null until set.
 */
package com.dalvevio.bean.event;

import java.util.Map;

public class MatchEvent {
    public boolean enterMatch;
    public Map<String, String> params;
}
