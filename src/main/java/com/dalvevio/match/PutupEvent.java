package com.dalvevio.match;

/**
 * Posted on EventBus when a voice match is put up (left waiting in the background): ViiMainActivity
 * then shows its fl_audio_match overlay and waits for the CMD_ACTION_AUDIOMATCH broadcast.
 */
public class PutupEvent {
}
