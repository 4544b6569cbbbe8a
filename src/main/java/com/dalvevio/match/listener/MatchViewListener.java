/*
 * Callbacks from the match screens: the chosen match type, a finished call and a report of a user.
 */
package com.dalvevio.match.listener;

public interface MatchViewListener {
    void matchType(int type);
    void matchFinished();
    void report(long userId);
}
