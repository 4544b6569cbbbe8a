/*
 * Callbacks for the three audio-match messages of the netty client package, start, stop and
 * success, with one method per message bean.
 */
package com.dalvevio.match.listener;

import com.dalvevio.netty.client.bean.AudioMatchStartMessage;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;

public interface MatchingListener {
    void matchStartMessage(AudioMatchStartMessage matchStartMessage);
    void matchStopMessage(AudioMatchStopMessage matchStopMessage);
    void matchSuccessMessage(AudioMatchSuccessMessage matchSuccessMessage);
}
